// Stand-in for JPush's JPushInterface (push service): no push connection, so the device never gets a registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
    }

    /** "" until registered with the push servers, which never happens here. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int num) {
    }
}
