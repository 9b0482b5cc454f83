// Stand-in for GrowingIO (analytics service): starting it sends nothing anywhere.
package com.growingio.android.sdk.collection;

import android.app.Application;

public class GrowingIO {

    public static void startWithConfiguration(Application application, Configuration configuration) {
    }
}
