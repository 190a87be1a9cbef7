/*
 * Integer ids for analytics events, grouped by the Event annotation so Android lint can flag a
 * plain int passed where an @Event value is expected. The ids run from 33 to 41 and from 48 to 55,
 * and no two share a value. They serve as keys in RummyApplication's Adjust mapping and are passed
 * to FacebookManager and AdjustManager by StatisticalUtil.
 */
package com.pelriza;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TrackEvent {

    /**
     * Every constant below must be listed here for lint to accept it as an Event; source retention
     * means the annotation is gone after compilation and costs nothing at run time.
     */
    @IntDef({
            FIRST_OPEN_EVENT,
            LOGIN_EVENT,
            REGISTER_EVENT,
            NOVICE_GUIDE,
            NOVICE_GUIDE_CLOSE,
            CASH_BUTTON_CLICK,
            CASH_WINDOW_CLICK,
            NEW_USER_BTN,
            PRO_USER_BTN,
            TOP_UP,
            DISCOUNT_PAGE,
            DISCOUNT_BTN1,
            E_WALLET_PAGE,
            E_WALLET_BTN2,
            SPECIAL_OFFER_PAGE,
            SPECIAL_OFFER_BTN3,
            FIRST_DEPOSIT_UPTO60,

    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Event {

    }

    /**
     * 启动应用
     */
    public static final int FIRST_OPEN_EVENT = 33;

    /**
     * 登录事件
     */
    public static final int LOGIN_EVENT = 34;

    /**
     * 注册事件
     */
    public static final int REGISTER_EVENT = 35;

    /**
     * 进入新手引导
     */
    public static final int NOVICE_GUIDE = 36;

    /**
     * 退出新手引导
     */
    public static final int NOVICE_GUIDE_CLOSE = 37;

    /**
     * cash按钮点击
     */
    public static final int CASH_BUTTON_CLICK = 38;

    /**
     * cash窗口点击
     */
    public static final int CASH_WINDOW_CLICK = 39;

    /**
     * 新用户按钮点击
     */
    public static final int NEW_USER_BTN = 40;

    /**
     * 老手按钮点击
     */
    public static final int PRO_USER_BTN = 41;

    /**
     * top up按钮点击
     */
    public static final int TOP_UP = 48;

    /**
     * discount界面点击
     */
    public static final int DISCOUNT_PAGE = 49;

    /**
     * discount1按钮点击
     */
    public static final int DISCOUNT_BTN1 = 50;

    /**
     * e-wallet界面点击
     */
    public static final int E_WALLET_PAGE = 51;

    /**
     * e-wallet2按钮点击
     */
    public static final int E_WALLET_BTN2 = 52;

    /**
     * special offer界面点击
     */
    public static final int SPECIAL_OFFER_PAGE = 53;

    /**
     * special offer3按钮点击
     */
    public static final int SPECIAL_OFFER_BTN3 = 54;

    /**
     * 首充60商品界面
     */
    public static final int FIRST_DEPOSIT_UPTO60 = 55;

}
