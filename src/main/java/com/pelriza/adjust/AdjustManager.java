/*
 * Wraps the Adjust SDK in a lazily created singleton. init builds the SDK config from an
 * AdjustConfig, forwards every activity's resume and pause to Adjust, starts the SDK and looks up
 * the Google advertising ID on a background thread. trackEvent must follow init, since until then
 * checkInit fails and events are dropped without error. Both tracking listeners store the Adjust
 * ID from each callback, persist it to SpCache and pass it with the Google ID to the configured
 * IReport; mGoogleAdid may still be empty for events tracked soon after init.
 */
package com.pelriza.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.pelriza.platform.sp.SpCache;

import java.util.HashMap;
import java.util.Map;

public class AdjustManager {

    /**
     * Class-loading rules create INSTANCE once, on the first getInstance call.
     */
    private static final class InstanceHolder {
        private static final AdjustManager INSTANCE = new AdjustManager();
    }

    private AdjustConfig mConfig;
    private Context mContext;
    private String mAdid;
    /**
     * volatile because the initGoogleAdid thread writes it while other threads read it.
     */
    private volatile String mGoogleAdid;

    private AdjustManager() {
    }

    public static synchronized AdjustManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Application application, AdjustConfig config) {
        if (config == null) {
            throw new NullPointerException("AdjustConfig can not be null");
        }

        mContext = application.getApplicationContext();
        mConfig = config;

        // The qualified name avoids the clash with this package's AdjustConfig; the environment is
        // always production.
        com.adjust.sdk.AdjustConfig adjustConfig = new com.adjust.sdk.AdjustConfig(application, config.adjustAppToken, com.adjust.sdk.AdjustConfig.ENVIRONMENT_PRODUCTION);

        // 设置日志级别
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        // TextUtils.equals is also true when both values are null, so the default tracker is then
        // applied as well.
        if (TextUtils.equals(config.channel, config.defaultChannel)) {
            // 设置默认渠道
            adjustConfig.setDefaultTracker(config.defaultTracker);
        }

        // 设置事件跟踪监听器
        adjustConfig.setOnEventTrackingSucceededListener(new SucceededTrackingListener(config.report));
        adjustConfig.setOnEventTrackingFailedListener(new FailedTrackingListener(config.report));

        // Activity 恢复/暂停时通知 Adjust
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // 使用中国区域的 URL 策略
        adjustConfig.setUrlStrategy(com.adjust.sdk.AdjustConfig.URL_STRATEGY_CHINA);

        Adjust.onCreate(adjustConfig);
        Adjust.getAdid();

        initGoogleAdid();
    }

    /**
     * Both fields are set only in init, so true means init ran with a non-null config.
     */
    public boolean checkInit() {
        return mContext != null && mConfig != null;
    }

    public void trackEvent(int eventType) {
        if (checkInit() && mConfig.eventTokenMap != null) {
            String eventToken = mConfig.eventTokenMap.get(eventType);
            if (!TextUtils.isEmpty(eventToken)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                // A config with mapped events must also set a provider, as getSequenceId is called
                // on it directly.
                String seqId = mConfig.provider.getSequenceId();
                adjustEvent.addCallbackParameter("sequence_id", seqId);
                // Empty until the background advertising-ID lookup finishes with a non-empty
                // result.
                adjustEvent.addCallbackParameter("google_adid", getGoogleId());
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    /**
     * Asks the SDK each time, unlike getAdid, which returns the ID cached by the last tracking
     * callback.
     */
    public String getAdjustId() {
        return TextUtils.isEmpty(Adjust.getAdid()) ? "" : Adjust.getAdid();
    }

    public String getAdid() {
        return TextUtils.isEmpty(mAdid) ? "" : mAdid;
    }

    public String getGoogleId() {
        return TextUtils.isEmpty(mGoogleAdid) ? "" : mGoogleAdid;
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main thread, so
     * the lookup runs on its own thread.
     */
    private void initGoogleAdid() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                    if (adInfo != null) {
                        mGoogleAdid = adInfo.getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The fallback runs only if the first lookup threw, returned null or gave an empty
                // ID.
                if (TextUtils.isEmpty(mGoogleAdid)) {
                    try {
                        mGoogleAdid = GoogleAdidUtil.getGoogleAdId(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    class SucceededTrackingListener implements OnEventTrackingSucceededListener {

        private IReport report;

        SucceededTrackingListener(IReport report) {
            this.report = report;
        }

        @Override
        public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccess) {
            // Overwritten on every callback, even with null or empty; getAdid then yields an empty
            // string and no report is sent.
            mAdid = eventSuccess.adid;
            if (!TextUtils.isEmpty(mAdid)) {
                SpCache.getInstance().put("adjust_id", mAdid);
            }

            // The singleton is this enclosing instance, so this reads back the mAdid just set.
            final String adId = AdjustManager.getInstance().getAdid();
            if (report != null && !TextUtils.isEmpty(adId)) {
                Map<String, String> map = new HashMap<>();
                map.put("adjust_id", adId);
                map.put("google_adid", AdjustManager.getInstance().getGoogleId());
                report.onReport(map);
            }
        }
    }

    class FailedTrackingListener implements OnEventTrackingFailedListener {

        private IReport report;

        FailedTrackingListener(IReport report) {
            this.report = report;
        }

        @Override
        public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure) {
            // Failures still carry the Adjust ID, so it is stored and reported exactly as in
            // SucceededTrackingListener.
            mAdid = eventFailure.adid;
            if (!TextUtils.isEmpty(mAdid)) {
                SpCache.getInstance().put("adjust_id", mAdid);
            }

            final String adId = AdjustManager.getInstance().getAdid();
            if (report != null && !TextUtils.isEmpty(adId)) {
                Map<String, String> map = new HashMap<>();
                map.put("adjust_id", adId);
                map.put("google_adid", AdjustManager.getInstance().getGoogleId());
                report.onReport(map);
            }
        }
    }
}
