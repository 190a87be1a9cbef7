/*
 * Contract for posting push notifications and setting local reminders.
 */
package com.pelriza.message;

public interface NotificationController {

    /**
     *  设置本地提醒
     */
    void setAlarm();

    /**
     * 显示推送通知
     *
     * @param info
     */
    void notify(MessageNotification info);
}
