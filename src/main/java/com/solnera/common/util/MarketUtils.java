/*
 * Opens an app's details page in a store app on the device. launchAppMarket reads the device brand
 * and maps it to a store package with getMarketPackage. When that mapping is empty and a fixed
 * fallback store is installed, the fallback is used instead. It then calls launchMarket, which
 * calls startMarketIntent. ActivityNotFoundException is logged and rethrown at each lower level,
 * so launchAppMarket can return false and show a toast. Other exceptions are logged and swallowed
 * in the lower methods, so launchAppMarket still returns true for them.
 */
package com.solnera.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.solnera.common.R;

/**
 * 工具类：用于跳转到应用市场
 *
 */
public class MarketUtils {
    /**
     * The instance is created lazily on the first call, without locking.
     */
    public static MarketUtils getInstance() {
        if (instance == null) {
            instance = new MarketUtils();
        }
        return instance;
    }


    /**
     * 启动到应用商店app详情界面
     *
     * @param packageName 应用的包id
     * @return 是否成功
     */
    public boolean launchAppMarket(Context context, String packageName, String label) {
        boolean success;
        if (TextUtils.isEmpty(packageName)) {
            // An empty or null packageName means the calling app itself.
            packageName = context.getPackageName();
        }
        try {
            String mtype = getBrand();
            // The brand is upper-cased to match the names in getMarketPackage; for example,
            // "Xiaomi" becomes "XIAOMI".
            mtype = mtype.toUpperCase();
            if (TextUtils.isEmpty(mtype)) {
                Log.e("MarketUtils", "没有读取到手机厂商~~");
                return false;
            }
            String packgeName = getMarketPackage(mtype);
            // The fallback store is used only when the brand has no mapped store and that store is
            // installed. Otherwise the mapped value is passed on, even when it is empty.
            if ((packgeName == null || "".equals(packgeName)) && isAppInstalled(context, "com.tencent.android.qqdownloader")) {
                launchMarket(context, packageName, "com.tencent.android.qqdownloader");
            } else {
                launchMarket(context, packageName, packgeName);
            }
            // Reached whenever launchMarket returns, including when a lower level logged and
            // swallowed an exception.
            success = true;
        } catch (ActivityNotFoundException anfe) {
            success = false;
            Log.e("MarketUtils", "要跳转的应用市场不存在!");
            showUpgradeFailHint(context, label);
        } catch (Exception e) {
            success = false;
            Log.e("MarketUtils", "其他错误：" + e.getMessage());
        }
        return success;
    }

    /**
     * Shows a fixed string resource; context and label are not read.
     */
    public void showUpgradeFailHint(Context context, String label) {
        ToastUtil.showToast( R.string.upgrade_fail_hint);
    }


    /**
     * 启动到应用商店app详情界面
     *
     * @param packageName 要跳转的app的包id
     */
    public void launchMarket(Context context, String packageName, String marketPkg) {
        try {
            startMarketIntent(context, packageName, marketPkg);
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketTools", "要跳转的应用市场不存在!");
            throw anfe;
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
    }


    /**
     * 启动到app详情界面
     */
    private void startMarketIntent(Context context, String packageName, String marketPkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage(marketPkg);
            // Needed because context may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Log.e("MarketTools", "要跳转的应用市场不存在!");
            // Rethrown so that launchMarket, and then launchAppMarket, can react to a missing
            // store.
            throw anfe;
        } catch (Exception e) {
            Log.e("MarketTools", "其他错误：" + e.getMessage());
        }
    }

    /**
     * 判断应用是否已经安装
     *
     * @param pkg 要判断应用的包名
     */
    private boolean isAppInstalled(Context context, String pkg) {
        return isPackageInstalled(pkg, context);
    }

    private boolean isPackageInstalled(String packageName, Context context) {
        if(TextUtils.isEmpty(packageName)){
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            PackageManager manager = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // empty catch leaves packageInfo null, so the method returns false.
            packageInfo = manager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private String getMarketPackage(String mtype) {
        // Only HUAWEI, HONOR, XIAOMI, GOOGLE and SAMSUNG map to a store package; every other
        // brand, listed or not, yields "".
        if ("HUAWEI".equals(mtype)) { // 华为
            return "com.huawei.appmarket";
        } else if ("OPPO".equals(mtype)) { // oppo
            return "";
        } else if ("VIVO".equals(mtype)) { // vivo
            return  "";
        }else if ("XIAOMI".equals(mtype)) { //到小米市场
            return  "com.xiaomi.market";
        }else if ("LENOVO".equals(mtype)) { // lenovo
            return  "";
        }else if ("360".equals(mtype)) { //360
            return  "";
        }else if("MEIZU".equals(mtype)) { //meizu
            return  "";
        }else if("HONOR".equals(mtype)) { //honor
            return  "com.huawei.appmarket";
        }else if("XIAOLAJIAO".equals(mtype)) {
            return  "";
        }else if("ZTE".equals(mtype)) { //ZTE
            return  "";
        }else if("NUBIA".equals(mtype)) { //NUBIA
            return  "";
        }else if("ONEPLUS".equals(mtype)) { //ONEPLUS
            return "";
        }else if("MEITU".equals(mtype)) { //MEITU
            return "";
        }else if("SONY".equals(mtype)) { //SONY
            return "";
        }else if("GOOGLE".equals(mtype)) { //GOOGLE
            return "com.android.vending";
        }else if("SAMSUNG".equals(mtype)) { //SAMSUNG
            return "com.sec.android.app.samsungapps";
        }

        return "";
    }


    /**
     * 获取厂商
     */
    private String getBrand() {
        // Build.BRAND is the consumer-visible brand that the device reports.
        return android.os.Build.BRAND;
    }


    private static MarketUtils instance;
}
