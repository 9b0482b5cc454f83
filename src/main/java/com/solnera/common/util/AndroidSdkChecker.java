package com.solnera.common.util;

import android.os.Build;

public class AndroidSdkChecker {
    public static boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Android 13 and later confirm a clipboard copy themselves. */
    public static boolean isHighSdkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
