// Stand-in for JPush's NotificationMessage (push service): a notification as handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
