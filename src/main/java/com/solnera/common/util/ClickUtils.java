/*
 * Throttles repeated clicks by comparing the current time with one shared timestamp. The overloads
 * that take a View also require the view id to match the last accepted click before a click counts
 * as fast.
 */
package com.solnera.common.util;

import android.view.View;

/**
 * 用作防重复点击的工具类
 */
public class ClickUtils {
    private static long lastClickTime;
    private static int lastClickViewId;

    //是否是快速点击
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(1000);
    }

    //是否是快速点击
    public static boolean isFastDoubleClick(long time) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        // A rejected click does not update lastClickTime, so the window runs from the last
        // accepted click. With time 1000 and an accepted click at 5000, clicks at 5600 and 5900
        // both return true.
        if (timeInterval <  time) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isFastDoubleClick(View v) {
        return isFastDoubleClick(1000, v);
    }

    public static boolean isFastDoubleClick(long time, View v) {
        int viewId = v.getId();
        long currentTime = System.currentTimeMillis();
        // Without abs, a clock set backwards would make the interval negative, and every click
        // would count as fast until the clock caught up.
        long timeInterval = Math.abs(currentTime - lastClickTime);
        if (timeInterval <  time && viewId == lastClickViewId) {
            return true;
        }
        // Both overloads share lastClickTime, but only this one records the view id.
        lastClickTime = currentTime;
        lastClickViewId = viewId;
        return false;
    }
}
