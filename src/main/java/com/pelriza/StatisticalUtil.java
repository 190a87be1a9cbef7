/*
 * Static helpers that report one TrackEvent id per user action to both Facebook and Adjust,
 * through FacebookManager and AdjustManager. No state is kept here, and each call sends its event
 * once to each SDK. The first three methods call Facebook first and the rest call Adjust first.
 * The ids come from TrackEvent, and only those registered in RummyApplication's Adjust config have
 * an Adjust token there.
 */
package com.pelriza;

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

import com.pelriza.adjust.AdjustManager;
import com.pelriza.facebook.FacebookManager;

public class StatisticalUtil {
    /**
     * 启动应用
     */
    public static void trackFirstOpenEvent() {
        // Nothing here stops a repeat, so callers decide when an open counts as the first one.
        FacebookManager.trackEvent(FIRST_OPEN_EVENT);
        AdjustManager.getInstance().trackEvent(FIRST_OPEN_EVENT);
    }

    /**
     * 登录事件
     */
    public static void trackLoginEvent() {
        FacebookManager.trackEvent(LOGIN_EVENT);
        AdjustManager.getInstance().trackEvent(LOGIN_EVENT);
    }

    /**
     * 注册事件
     */
    public static void trackRegisterEvent() {
        FacebookManager.trackEvent(REGISTER_EVENT);
        AdjustManager.getInstance().trackEvent(REGISTER_EVENT);
    }

    /**
     * 进入新手引导
     */
    public static void trackNoviceGuide() {
        // From here to the end of the class, Adjust is called before Facebook.
        AdjustManager.getInstance().trackEvent(NOVICE_GUIDE);
        FacebookManager.trackEvent(NOVICE_GUIDE);
    }

    /**
     * 退出新手引导
     */
    public static void trackNoviceGuideClose() {
        AdjustManager.getInstance().trackEvent(NOVICE_GUIDE_CLOSE);
        FacebookManager.trackEvent(NOVICE_GUIDE_CLOSE);
    }

    /**
     * cash按钮点击
     */
    public static void trackCashButtonClick() {
        // CASH_BUTTON_CLICK is among the ids RummyApplication gives an Adjust token.
        AdjustManager.getInstance().trackEvent(CASH_BUTTON_CLICK);
        FacebookManager.trackEvent(CASH_BUTTON_CLICK);
    }

    /**
     * cash窗口点击
     */
    public static void trackWindowButtonClick() {
        // Sends CASH_WINDOW_CLICK, the cash window event, not a generic window button id.
        AdjustManager.getInstance().trackEvent(CASH_WINDOW_CLICK);
        FacebookManager.trackEvent(CASH_WINDOW_CLICK);
    }

    /**
     * 新用户按钮点击
     */
    public static void trackNewUserBtnClick() {
        AdjustManager.getInstance().trackEvent(NEW_USER_BTN);
        FacebookManager.trackEvent(NEW_USER_BTN);
    }

    /**
     * 老手按钮点击
     */
    public static void trackProUserBtnClick() {
        AdjustManager.getInstance().trackEvent(PRO_USER_BTN);
        FacebookManager.trackEvent(PRO_USER_BTN);
    }

    /**
     * top up按钮点击
     */
    public static void trackTopUpClick() {
        AdjustManager.getInstance().trackEvent(TOP_UP);
        FacebookManager.trackEvent(TOP_UP);
    }

    /**
     * discount界面点击
     */
    public static void trackDiscountPageClick() {
        // This method and the six after it send ids that RummyApplication's Adjust config gives no
        // token.
        AdjustManager.getInstance().trackEvent(DISCOUNT_PAGE);
        FacebookManager.trackEvent(DISCOUNT_PAGE);
    }

    /**
     * discount1按钮点击
     */
    public static void trackDiscountBtnClick() {
        AdjustManager.getInstance().trackEvent(DISCOUNT_BTN1);
        FacebookManager.trackEvent(DISCOUNT_BTN1);
    }

    /**
     * e-wallet界面点击
     */
    public static void trackEWalletPageClick() {
        AdjustManager.getInstance().trackEvent(E_WALLET_PAGE);
        FacebookManager.trackEvent(E_WALLET_PAGE);
    }

    /**
     * e-wallet2按钮点击
     */
    public static void trackEWalletBtnClick() {
        AdjustManager.getInstance().trackEvent(E_WALLET_BTN2);
        FacebookManager.trackEvent(E_WALLET_BTN2);
    }

    /**
     * special offer界面点击
     */
    public static void trackSpecialOfferPageClick() {
        AdjustManager.getInstance().trackEvent(SPECIAL_OFFER_PAGE);
        FacebookManager.trackEvent(SPECIAL_OFFER_PAGE);
    }

    /**
     * special offer3按钮点击
     */
    public static void trackSpecialOfferBtnClick() {
        AdjustManager.getInstance().trackEvent(SPECIAL_OFFER_BTN3);
        FacebookManager.trackEvent(SPECIAL_OFFER_BTN3);
    }

    /**
     * 首充60商品界面点击
     */
    public static void trackFirstDepositUptoClick() {
        // Sends FIRST_DEPOSIT_UPTO60, the highest id in TrackEvent.
        AdjustManager.getInstance().trackEvent(FIRST_DEPOSIT_UPTO60);
        FacebookManager.trackEvent(FIRST_DEPOSIT_UPTO60);
    }


}
