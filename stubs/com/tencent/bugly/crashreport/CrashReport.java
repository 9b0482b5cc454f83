// Stand-in for Bugly's CrashReport (crash-report service): nothing is collected or uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    /** Crashes the app on purpose, as the crash-report test button asks. */
    public static void testJavaCrash() {
        throw new RuntimeException("Bugly test Java crash");
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
        }
    }
}
