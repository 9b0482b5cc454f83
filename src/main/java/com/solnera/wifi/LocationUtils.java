/*
 * Reports whether the system location service is on, returning the code 1000 or 1001.
 */
package com.solnera.wifi;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

public class LocationUtils {

    /**
     * 检测系统定位服务：1000 可用，1001 定位开关关闭
     */
    public static int checkLocationAvailability(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled;
        // From Android 9 one system switch decides; before that, location counts as on when either
        // the GPS or the network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            enabled = manager.isLocationEnabled();
        } else {
            enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return enabled ? 1000 : 1001;
    }
}
