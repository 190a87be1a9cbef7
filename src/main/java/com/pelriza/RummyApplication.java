/*
 * Application entry that keeps a static reference to itself and starts the app's SDKs when the
 * process starts. These are Facebook, Adjust analytics, Sentry, a crash helper, the Retrofit
 * client and messaging tied to AppActivity. sApplication is set before any init call, so code that
 * runs during setup can already use getApp(). The Adjust setup maps TrackEvent ids to event tokens
 * kept in string resources.
 */
package com.pelriza;

import static com.pelriza.TrackEvent.CASH_BUTTON_CLICK;
import static com.pelriza.TrackEvent.CASH_WINDOW_CLICK;
import static com.pelriza.TrackEvent.FIRST_OPEN_EVENT;
import static com.pelriza.TrackEvent.LOGIN_EVENT;
import static com.pelriza.TrackEvent.NEW_USER_BTN;
import static com.pelriza.TrackEvent.NOVICE_GUIDE;
import static com.pelriza.TrackEvent.NOVICE_GUIDE_CLOSE;
import static com.pelriza.TrackEvent.PRO_USER_BTN;
import static com.pelriza.TrackEvent.REGISTER_EVENT;
import static com.pelriza.TrackEvent.TOP_UP;

import com.pelriza.BugCollect.ExceptionHelper;
import com.pelriza.Sentry.SentryManager;
import com.pelriza.adjust.AdjustConfig;
import com.pelriza.adjust.AdjustManager;
import com.pelriza.adjust.IProvider;
import com.pelriza.adjust.TrackingSuccessReport;
import com.pelriza.facebook.FacebookManager;
import com.pelriza.http.RetrofitManger;
import com.pelriza.message.MessageManager;
import com.pelriza.platform.BaseApplication;
import com.module.commonutils.AppContext;

public class RummyApplication extends BaseApplication {

    /**
     * Null until onCreate runs; getApp() returns whatever is stored here.
     */
    private static RummyApplication sApplication;

    public static RummyApplication getApp() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        AppContext.init(this);

        initFaceBook();
        initAdjust();

        initSentry();
        ExceptionHelper.getInstance().init();
        RetrofitManger.getInstance().init();
        MessageManager.init(this, false, AppActivity.class);
    }


    private void initSentry() {
        SentryManager.init(this, BuildConfig.Sentry_Url);
    }

    /**
     * 初始化统计平台
     */
    protected void initAdjust() {
        // Each addTrackEvent pairs a TrackEvent id with its token from resources. Ten ids get a
        // token here, while the seven ids from DISCOUNT_PAGE to FIRST_DEPOSIT_UPTO60 that
        // StatisticalUtil also sends have none. To give an event an Adjust token, add a line here.
        AdjustConfig adjustConfig = new AdjustConfig.Builder()
                .adjustAppToken(getString(R.string.adjust_app_token))
                .addTrackEvent(LOGIN_EVENT, getString(R.string.adjust_event_login))
                .addTrackEvent(FIRST_OPEN_EVENT, getString(R.string.adjust_event_first_open))
                .addTrackEvent(REGISTER_EVENT, getString(R.string.adjust_event_register_success))
                .addTrackEvent(NOVICE_GUIDE, getString(R.string.adjust_event_guide))
                .addTrackEvent(NOVICE_GUIDE_CLOSE, getString(R.string.adjust_event_guide_close))
                .addTrackEvent(CASH_BUTTON_CLICK, getString(R.string.cash_button_click))
                .addTrackEvent(CASH_WINDOW_CLICK, getString(R.string.cash_window_click))
                .addTrackEvent(NEW_USER_BTN, getString(R.string.new_user_btn))
                .addTrackEvent(PRO_USER_BTN, getString(R.string.pro_user_btn))
                .addTrackEvent(TOP_UP, getString(R.string.top_up))
                .report(new TrackingSuccessReport())
                .provider(new IProvider() {
                    // The sequence id supplied to AdjustManager is always the empty string.
                    @Override
                    public String getSequenceId() {
                        return "";
                    }
                })
                .build();

        AdjustManager.getInstance().init(this, adjustConfig);
    }

    protected void initFaceBook() {
        FacebookManager.init(this);
    }
}
