package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's failure listener.
 */
public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure);
}
