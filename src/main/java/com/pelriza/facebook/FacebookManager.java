package com.pelriza.facebook;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.pelriza.R;

public class FacebookManager {

    private static Context sContext;

    /**
     * An empty facebook_app_id leaves sContext null, so every later trackEvent call is a no-op.
     */
    public static void init(Application application) {
        String facebookAppId = application.getString(R.string.facebook_app_id);
        if (TextUtils.isEmpty(facebookAppId)) {
            return;
        }

        sContext = application;
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
    }

    public static boolean checkInit() {
        return sContext != null;
    }

    /**
     * Codes without a case here leave eventName empty, and nothing is logged. The same applies
     * before init, or when no Facebook app id is configured.
     */
    public static void trackEvent(int eventType) {
        if (checkInit()) {
            String eventName = "";
            switch (eventType) {
                case 33:
                    eventName = "firstOpen";
                    break;
                case 34:
                    eventName = "login";
                    break;
                case 35:
                    eventName = "register";
                    break;
                case 36:
                    eventName = "novice_guide";
                    break;
                case 37:
                    eventName = "novice_guide_close";
                    break;
                case 38:
                    eventName = "cash_button_click";
                    break;
                case 39:
                    eventName = "cash_window_click";
                    break;
                case 40:
                    eventName = "new_user_btn";
                    break;
                case 41:
                    eventName = "pro_user_btn";
                    break;
                case 48:
                    eventName = "top_up";
                    break;
                case 49:
                    eventName = "Discount_page";
                    break;
                case 50:
                    eventName = "Discount_btn1";
                    break;
                case 51:
                    eventName = "E_wallet_page";
                    break;
                case 52:
                    eventName = "E_wallet_btn2";
                    break;
                case 53:
                    eventName = "Special_offer_page";
                    break;
                case 54:
                    eventName = "Special_offer_btn3";
                    break;
                case 55:
                    eventName = "First_Deposit_upto60";
                    break;
            }

            if (!TextUtils.isEmpty(eventName)) {
                // A new logger is made per call from the stored application context.
                AppEventsLogger logger = AppEventsLogger.newLogger(sContext);
                logger.logEvent(eventName);
            }
        }
    }

}
