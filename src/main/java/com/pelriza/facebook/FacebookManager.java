/*
 * Initialises the Facebook SDK when the app defines a non-empty facebook_app_id string, and logs
 * app events by translating TrackEvent integer constants into Facebook event names. sContext
 * doubles as the initialised flag: it is set only after the ID check passes, so with no ID every
 * trackEvent call does nothing. Event types outside the switch keep the empty name and are not
 * logged.
 */
package com.pelriza.facebook;

import static com.pelriza.TrackEvent.CASH_BUTTON_CLICK;
import static com.pelriza.TrackEvent.CASH_WINDOW_CLICK;
import static com.pelriza.TrackEvent.DISCOUNT_BTN1;
import static com.pelriza.TrackEvent.DISCOUNT_PAGE;
import static com.pelriza.TrackEvent.E_WALLET_BTN2;
import static com.pelriza.TrackEvent.E_WALLET_PAGE;
import static com.pelriza.TrackEvent.FIRST_DEPOSIT_UPTO60;
import static com.pelriza.TrackEvent.FIRST_OPEN_EVENT;
import static com.pelriza.TrackEvent.LOGIN_EVENT;
import static com.pelriza.TrackEvent.NEW_USER_BTN;
import static com.pelriza.TrackEvent.NOVICE_GUIDE;
import static com.pelriza.TrackEvent.NOVICE_GUIDE_CLOSE;
import static com.pelriza.TrackEvent.PRO_USER_BTN;
import static com.pelriza.TrackEvent.REGISTER_EVENT;
import static com.pelriza.TrackEvent.SPECIAL_OFFER_BTN3;
import static com.pelriza.TrackEvent.SPECIAL_OFFER_PAGE;
import static com.pelriza.TrackEvent.TOP_UP;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.pelriza.R;

public class FacebookManager {

    /**
     * Holds the Application, so it lives as long as the process; non-null means init passed the
     * app ID check.
     */
    private static Context sContext;

    public static void init(Application application) {
        // An empty string resource disables Facebook entirely, since init returns before touching
        // the SDK.
        String facebookAppId = application.getString(R.string.facebook_app_id);
        if (TextUtils.isEmpty(facebookAppId)) {
            return;
        }

        sContext = application;
        // sdkInitialize comes first so that activateApp and later newLogger calls find the SDK
        // configured.
        FacebookSdk.sdkInitialize(application);
        AppEventsLogger.activateApp(application);
    }

    public static boolean checkInit() {
        return sContext != null;
    }

    /**
     * Maps the event type to a fixed Facebook name; for example NOVICE_GUIDE becomes novice_guide,
     * while a constant with no case leaves eventName empty and logs nothing.
     */
    public static void trackEvent(int eventType) {
        if (checkInit()) {
            String eventName = "";
            // Each name is sent exactly as written, including its casing, so editing a string
            // changes the event name logged from then on.
            switch (eventType) {
                case FIRST_OPEN_EVENT:
                    eventName = "firstOpen";
                    break;
                case LOGIN_EVENT:
                    eventName = "login";
                    break;
                case REGISTER_EVENT:
                    eventName = "register";
                    break;
                case NOVICE_GUIDE:
                    eventName = "novice_guide";
                    break;
                case NOVICE_GUIDE_CLOSE:
                    eventName = "novice_guide_close";
                    break;
                case CASH_BUTTON_CLICK:
                    eventName = "cash_button_click";
                    break;
                case CASH_WINDOW_CLICK:
                    eventName = "cash_window_click";
                    break;
                case NEW_USER_BTN:
                    eventName = "new_user_btn";
                    break;
                case PRO_USER_BTN:
                    eventName = "pro_user_btn";
                    break;
                case TOP_UP:
                    eventName = "top_up";
                    break;
                case DISCOUNT_PAGE:
                    eventName = "Discount_page";
                    break;
                case DISCOUNT_BTN1:
                    eventName = "Discount_btn1";
                    break;
                case E_WALLET_PAGE:
                    eventName = "E_wallet_page";
                    break;
                case E_WALLET_BTN2:
                    eventName = "E_wallet_btn2";
                    break;
                case SPECIAL_OFFER_PAGE:
                    eventName = "Special_offer_page";
                    break;
                case SPECIAL_OFFER_BTN3:
                    eventName = "Special_offer_btn3";
                    break;
                case FIRST_DEPOSIT_UPTO60:
                    eventName = "First_Deposit_upto60";
                    break;
            }

            if (!TextUtils.isEmpty(eventName)) {
                // A new logger is created per event from the stored Application context; no logger
                // is kept between calls.
                AppEventsLogger logger = AppEventsLogger.newLogger(sContext);
                logger.logEvent(eventName);
            }
        }
    }

}
