/*
 * Location helpers: getLocation reads the last known fix from the best enabled coarse, low-power
 * provider; getCountryCode2 and getLocality2 reverse-geocode one address; isChinaRegion chains
 * them and falls back to a ping test when there is no fix; isLoggedIn checks the app's token.
 * getLocation returns longitude first while Geocoder.getFromLocation takes latitude first, which
 * is why both geocoding helpers pass their arguments swapped.
 */
package com.solnera.common.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.solnera.common.app.BaseApp;

import java.util.List;
import java.util.Locale;

public class AccountUtils {
    /**
     * Pinged to tell whether the outside network is reachable when there is no location; runs and
     * tests point it at 127.0.0.1.
     */
    public static String pingHost = "64.13.192.74";

    /**
     * 获取最后已知位置的经纬度信息，依次为经度、纬度；无位置时返回空数组
     *
     * @param context 上下文
     */
    public static double[] getLocation(Context context) {
        // An empty array is the no-location signal; isChinaRegion tests for length 2.
        double[] data = new double[0];
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE); //设置为较低精度
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW); //设置为低功耗
        // With enabledOnly true this returns null when no enabled provider fits; TextUtils.isEmpty
        // treats null and "" alike, so location then stays null.
        String provider = lm.getBestProvider(criteria, true); //获取满足条件的最好的provider
        LogUtils.logObject2("provider: " + provider);
        Location location = null;
        if (!TextUtils.isEmpty(provider)) {
            // Returns a cached fix, possibly null or stale; nothing here requests a fresh one.
            location = lm.getLastKnownLocation(provider);
        }
        if (location != null) {
            //获取经度信息
            double longitude = location.getLongitude();
            //获取纬度信息
            double latitude = location.getLatitude();
            data = new double[]{longitude, latitude};
            LogUtils.logObject2("longitude: " + longitude);
            LogUtils.logObject2("latitude: " + latitude);
        }
        return data;
    }

    /**
     * 获取国家代码
     *
     * @param context       上下文内容
     * @param longitude     经度
     * @param latitude      纬度
     */

    public static String getCountryCode2(Context context, double longitude, double latitude) {
        String location = "";
        // 初始化地理编码（经、纬度反编译）
        Geocoder gc = new Geocoder(context, Locale.CHINESE);
        try {
            // 根据经纬度获取地址
            List<Address> addresses = gc.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                location = addresses.get(0).getCountryCode();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * 有位置时根据国家代码判断是否在中国；
     * 无位置时根据能否 ping 通外部地址判断
     * @param activity
     */

    public static boolean isChinaRegion(Context activity){
        LogUtils.logInfo("LocationUtils", "isCn");

        boolean isCn;
        double[] lacation = getLocation(activity);
        if (lacation.length == 2) {
            String countryCode = getCountryCode2(activity, lacation[0], lacation[1]);
            // Exact, case-sensitive match on "CN"; a failed geocode returns "" and so counts as
            // not China.
            if (!TextUtils.isEmpty(countryCode) && "CN".equals(countryCode)) {
                isCn = true;
            } else {
                isCn = false;
            }
        } else {
            LogUtils.logInfo("LocationUtils", "isAvailableByPing1");
            boolean available = NetworkUtils.isAvailableByPing(pingHost);
            LogUtils.logInfo("LocationUtils", "isAvailableByPing2" + available);
            // Reachable means false and unreachable means true, so any other reason the ping
            // fails, such as no network at all, also yields true.
            isCn = !available;
        }

        return isCn;
    }
    public static boolean isLoggedIn(Context context) {
        // The application context must be a BaseApp, otherwise the cast throws ClassCastException;
        // a null or empty token means logged out.
        return !TextUtils.isEmpty(((BaseApp) context.getApplicationContext()).getToken());
    }

    public static String getLocality2(Context context, double longitude, double latitude) {
        String location = "";
        // 初始化地理编码（经、纬度反编译）
        Geocoder gc = new Geocoder(context, Locale.CHINESE);
        try {
            // 根据经纬度获取地址
            List<Address> addresses = gc.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                // Address.getLocality may return null, so the result can be null as well as "".
                location = addresses.get(0).getLocality();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return location;
    }
}
