/*
 * Static helpers for reading and updating the login record kept in preferences under "login_info",
 * formatting minute counts, Kelvin temperatures and wattages for display, and gating an activity
 * launch behind checks. Each login helper reloads the record from SpUtils and falls back to a
 * default when none is stored. A launch goes through startWithLocationCheck, then
 * startWithPermissionCheck, and only then starts the intent. The duration views depend on
 * splitDuration's three slots: day, hour and minute.
 */
package com.solnera.app.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.common.util.AndroidSdkChecker;
import com.solnera.common.util.MessageIdGenerator;
import com.solnera.common.util.NumberFormatter;
import com.solnera.common.util.SpUtils;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;
import com.solnera.wifi.LocationUtils;

import java.util.List;

public class AppUtils {

    /**
     * Returns an empty string when no login record is stored; otherwise it returns whatever token
     * the record holds.
     */
    public static String getAccessToken() {
        LoginBean loginBean = SpUtils.getInstance().get("login_info", LoginBean.class);
        if (loginBean != null) {
            return loginBean.getAccessToken();
        }
        return "";
    }

    public static String getUserId() {
        LoginBean loginBean = SpUtils.getInstance().get("login_info", LoginBean.class);
        if (loginBean != null) {
            return loginBean.getUserId();
        }
        return "";
    }

    /**
     * A missing login record counts as China and gives true; with a record, only the exact code
     * "CN" gives true.
     */
    public static boolean isChinaRegion() {
        LoginBean loginBean = SpUtils.getInstance().get("login_info", LoginBean.class);
        if (loginBean != null) {
            return "CN".equals(loginBean.getCountryCode());
        }
        return true;
    }

    /**
     * Does nothing when no login record exists; otherwise it writes the whole record back with the
     * new code.
     */
    public static void setCountryCode(String countryCode) {
        LoginBean loginBean = SpUtils.getInstance().get("login_info", LoginBean.class);
        if (loginBean != null) {
            loginBean.setCountryCode(countryCode);
            SpUtils.getInstance().put("login_info", loginBean);
        }
    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The minute count must not be null because it is unboxed. Up to 60 it stays in minutes, below
     * one day it becomes hours and minutes, and from there days and leftover hours with minutes
     * dropped: 60 gives "60MIN", 90 gives "1H30MIN", 1500 gives "1D1H".
     */
    public static String formatDuration(Integer duration) {
        if (duration.intValue() <= 60) {
            return duration + "MIN";
        } else if (duration.intValue() < 60 * 24) {
            return duration.intValue() / 60 + "H" + duration.intValue() % 60 + "MIN";
        } else {
            return duration.intValue() / (60 * 24) + "D" + duration.intValue() % (60 * 24) / 60 + "H";
        }
    }

    /**
     * Uses the same bands as formatDuration, fills {day, hour, minute} and leaves unused slots
     * empty, so the day band has no minutes. With isAddZero, single digits get a leading zero: 75
     * gives {"", "01", "15"}, 3000 gives {"02", "02", ""}, and 60 stays {"", "", "60"}.
     */
    public static String[] splitDuration(int residueTimeInt, boolean isAddZero) {
        String[] array = {"", "", ""};
        if (residueTimeInt <= 60) {
            String min = String.valueOf(residueTimeInt);
            if (isAddZero) {
                if (min.length() == 1) {
                    min = "0" + min;
                }
            }
            array[2] = min;
        } else if (residueTimeInt < 60 * 24) {
            String hour = String.valueOf(residueTimeInt / 60);
            String min = String.valueOf(residueTimeInt % 60);
            if (isAddZero) {
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
                if (min.length() == 1) {
                    min = "0" + min;
                }
            }
            array[1] = hour;
            array[2] = min;
        } else {
            String day = String.valueOf(residueTimeInt / (60 * 24));
            String hour = String.valueOf(residueTimeInt % (60 * 24) / 60);
            if (isAddZero) {
                if (day.length() == 1) {
                    day = "0" + day;
                }
                if (hour.length() == 1) {
                    hour = "0" + hour;
                }
            }
            array[0] = day;
            array[1] = hour;
        }
        return array;
    }

    /**
     * Generates the id once and stores it under "clientId", so later calls reuse it, including for
     * the MQTT client id.
     */
    public static String getClientId() {
        String clientId = SpUtils.getInstance().getString("clientId");
        if (TextUtils.isEmpty(clientId)) {
            clientId = MessageIdGenerator.generate();
            SpUtils.getInstance().put("clientId", (Object) clientId);
        }
        return clientId;
    }

    /**
     * Treats temp as Kelvin. Flag 0 subtracts 273.15 for Celsius, and any other flag computes (K -
     * 273.15) * 1.8 + 32 for Fahrenheit. For example, 298.15 gives 25 or 77, followed by the unit
     * that the same flag selects.
     */
    public static String formatTemperature(Context context, double temp, int temperatureFlag) {
        String unit = context.getString(temperatureFlag == 0 ? R.string.temp_c : R.string.temp_f);
        String temperature;
        if (temperatureFlag == 0) {
            temperature = NumberFormatter.subtract(String.valueOf(temp), String.valueOf(273.15), 1);
        } else {
            double value0 = NumberFormatter.multiply(NumberFormatter.subtract(temp, 273.15), 1.8);
            String value1 = String.valueOf(value0);
            temperature = NumberFormatter.add(value1, "32", 1);
        }
        return temperature + unit;
    }

    /**
     * Below 1000 the value is shown in watts. From 1000 it is divided by 1000 and shown in
     * kilowatts, so 1500 shows as 1.5.
     */
    public static String formatPower(Context context, int power) {
        if (power < 1000) {
            return power + context.getString(R.string.w2);
        } else {
            String kw = String.valueOf(NumberFormatter.divide(power, 1000.0, 1));
            // Drops ".0" so that whole kilowatts show no decimals: 2000 gives "2.0", which becomes
            // "2".
            if (kw.contains(".0")) {
                kw = kw.replace(".0", "");
            }
            return kw + context.getString(R.string.kw);
        }
    }

    /**
     * A negative minute count means no data and shows the placeholder in both values. Otherwise
     * the labels are day/hour when a day part exists, and hour/minute when it does not.
     */
    public static void setDurationViews(TextView tv1, TextView tv2, TextView tvValue1, TextView tvValue2, int residueTime) {
        if (residueTime < 0) {
            tv1.setText(R.string.hours);
            tv2.setText(R.string.minutes);
            tvValue1.setText(R.string.no_data_tag);
            tvValue2.setText(R.string.no_data_tag);
        } else {
            String[] array = splitDuration(residueTime, true);
            if (!TextUtils.isEmpty(array[0])) {
                tv1.setText(R.string.day);
                tv2.setText(R.string.hours);
                tvValue1.setText(array[0]);
                tvValue2.setText(array[1]);
            } else if (!TextUtils.isEmpty(array[1])) {
                tv1.setText(R.string.hours);
                tv2.setText(R.string.minutes);
                tvValue1.setText(array[1]);
                tvValue2.setText(array[2]);
            } else {
                tv1.setText(R.string.hours);
                tv2.setText(R.string.minutes);
                tvValue1.setText("00");
                tvValue2.setText(array[2]);
            }
        }
    }

    /**
     * The intent starts only when the check returns 1000. Otherwise a dialog offers the location
     * settings, which open with request code 100, and the intent is not started on that path.
     */
    public static void startWithLocationCheck(Activity activity, Intent intent) {
        int checkResult = LocationUtils.checkLocationAvailability(activity);
        // 1000: location services are available
        if (checkResult == 1000) {
            startWithPermissionCheck(activity, intent);
        } else {
            new MessageDialog.Builder(activity)
                    .setMessage(R.string.scan_ble_open_location)
                    .setConfirmText(activity.getString(R.string.go_open))
                    .setCancelText(activity.getString(R.string.common_cancel))
                    .setAutoDismiss(false)
                    .setListener(new MessageDialog.ButtonListener() {
                        @Override
                        public void onConfirm(CommonDialog2 dialog) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onCancel(CommonDialog2 dialog) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * On Android 12 and later, the three Bluetooth runtime permissions are needed; earlier
     * versions need the location group. If they are already granted, the intent starts at once;
     * otherwise the request runs and onGranted starts it.
     */
    public static void startWithPermissionCheck(Activity activity, Intent intent) {
        if (AndroidSdkChecker.isAndroid12OrLater()) {
            String[] permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE};
            if (PermissionUtils.isGranted(permissions)) {
                activity.startActivity(intent);
            } else {
                PermissionUtils.permission(permissions)
                        .rationale((transActivity, shouldRequest) -> showBluetoothRationale(transActivity, shouldRequest))
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {
                                // Only a denial with do-not-ask-again shows the dialog; an
                                // ordinary denial leaves the user where they are, without a
                                // message.
                                if (!deniedForever.isEmpty()) {
                                    PermissionDialogs.showPermissionDeniedForever(activity);
                                }
                            }
                        }).request();
            }
        } else {
            // "LOCATION" is a PermissionUtils group name, which that library expands into the
            // location permissions.
            String[] permissions = new String[]{"LOCATION"};
            if (PermissionUtils.isGranted(permissions)) {
                activity.startActivity(intent);
            } else {
                PermissionUtils.permission(permissions)
                        .rationale((transActivity, shouldRequest) -> showLocationRationale(transActivity, shouldRequest))
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {
                                if (!deniedForever.isEmpty()) {
                                    PermissionDialogs.showPermissionDeniedForever(activity);
                                }
                            }
                        }).request();
            }
        }
    }

    /**
     * Both rationale handlers make the same call, so the two branches show the same rationale.
     */
    private static void showBluetoothRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        PermissionDialogs.showPermissionDenied(shouldRequest, activity);
    }

    private static void showLocationRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        PermissionDialogs.showPermissionDenied(shouldRequest, activity);
    }
}
