// Stand-in for MobSDK (share service): no Mob account or servers, the policy grant goes nowhere.
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
