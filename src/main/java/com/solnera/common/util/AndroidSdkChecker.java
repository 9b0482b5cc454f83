package com.solnera.common.util;

import android.os.Build;

public class AndroidSdkChecker {
    public static boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
