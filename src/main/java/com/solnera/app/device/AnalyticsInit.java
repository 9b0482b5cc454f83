/*
 * Starts the analytics SDK with the application instance, but only once the stored
 * protocol-agreement flag is true, so nothing is tracked before that. It tracks all fragments,
 * with debug and test modes off.
 */
package com.solnera.app.device;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.solnera.app.app.App;
import com.solnera.common.util.SpUtils;

public class AnalyticsInit {

    public static void initAnalytics() {
        if (SpUtils.getInstance().getBoolean("is_agree_protocol")) {
            GrowingIO.startWithConfiguration(App.getInstance(), new Configuration()
                        .trackAllFragments()
                        .setChannel("yingyongbao")
                        .setDebugMode(false)
                        .setTestMode(false));
        }
    }
}
