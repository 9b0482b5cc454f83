// Stand-in for the socket library (named com.socketlib in the code): its debug log switch.
package com.socketlib.base.core.utils;

import android.util.Log;

public final class SocketLog {
    private static boolean debug = true;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String message) {
        if (debug) {
            Log.d("SocketLib", message);
        }
    }
}
