/*
 * Sends info-level messages to Android's log under one fixed tag.
 */
package com.app.sdk.base.log;

import android.util.Log;

/**
 * The SDK's log.
 */
public class Logger {
    private static final String TAG = "AppSdk";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
