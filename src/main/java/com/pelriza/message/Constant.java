/*
 * String keys and values shared by push payload parsing, notification extras and intents, plus
 * numeric message subtypes and the notification channel id.
 */
package com.pelriza.message;

/**
 * 常量
 */

public final class Constant {

    public final static String BODY = "body";
    public final static String TITLE = "title";
    public final static String CONTENT = "content";
    public final static String NOTIFICATION_ID = "notificationId";

    // 推送指令
    public final static String TYPE_COMMAND = "command";
    public final static String PUSH = "push";
    public final static String TRUE = "true";
    public final static String FALSE = "false";
    public final static String TYPE = "type";
    public final static String URL = "url";
    public final static int BASE_COMMON_0 = 0; // base: 消息通知 子类型 0
    public final static int BASE_COMMON_1 = 1; // base: 消息通知 子类型 1
    public final static int BASE_COMMON_2 = 2; // base: 消息通知 子类型 2
    /**
     * Used as the notification channel id on Android O and later.
     */
    public final static String COMMON = "common";
    public final static String SEQUENCEID = "sequence_id";
    public static final String TYPE_MSG = "msg";
    private Constant() {
        // Throwing here keeps the class from being instantiated, even through reflection.
        throw new UnsupportedOperationException();
    }

    public static final String TYPE_CUSTOM = "custom";
    public static final String GOOGLE_MESSAGE_ID = "google.message_id";
    public static final String KEY_COMMAND_TYPE = "key_command_type";
    /**
     * Key under which the payload carries the link; it is also reused as the extra key for the
     * rebuilt link.
     */
    public static final String URI = "uri";
}
