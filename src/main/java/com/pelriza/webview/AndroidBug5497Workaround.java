/*
 * Resizes an activity's content view so it stays above the soft keyboard. A global layout listener
 * on the first child of android.R.id.content compares the visible window height with the root view
 * height on each layout pass and sets the child's height to match. closeViewTreeObserve removes
 * that listener.
 */
package com.pelriza.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    private ViewTreeObserver viewTreeObserver;
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private Activity mActivity;
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;


    /**
     * The content view must already have a child with FrameLayout.LayoutParams, so construct this
     * after setContentView.
     */
    public AndroidBug5497Workaround(Activity activity) {
        mActivity = activity;
        FrameLayout content = mActivity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        };

        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();

    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Work happens only when the visible height changed, so the requestLayout below does not
        // start an endless round of layout passes.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap over a quarter of the root height counts as a keyboard: with a root of 2000
            // and a visible height of 1200, the gap of 800 exceeds 500, so the height becomes
            // 1200.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {

                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This is the height of the window area not covered by system decorations such as the
        // keyboard.
        return (r.bottom - r.top);
    }

    public void closeViewTreeObserve() {
        if (mChildOfContent != null && onGlobalLayoutListener != null) {
            mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }
}
