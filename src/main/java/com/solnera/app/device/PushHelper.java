/*
 * Connects the JPush SDK to the app, and initPush starts it only after the user has agreed to the
 * protocol. A tapped notification arrives either as an Intent for handleIntent or as a
 * NotificationMessage for handleNotification. Both paths end in handleExtras, which parses the
 * extras JSON into a PushModel and opens a web page for one type or the main screen for all
 * others.
 */
package com.solnera.app.device;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.solnera.app.mvp.model.bean.PushModel;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.app.mvp.ui.activity.SplashActivity;
import com.solnera.app.mvp.ui.activity.ucenter.CommonWebActivity;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHelper {

    private static final String TAG = "OOOOO";


    /**
     * 已同意协议时初始化极光推送
     */
    public static void initPush (Context context){
        boolean agreePolicy = SpUtils.getInstance().getBoolean("is_agree_protocol");
        LogUtils.logInfo("JIGUANG：agreePolicy====="+agreePolicy);
        if (agreePolicy) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(context);
        }

    }


    public static void handleIntent(Context context, Intent intent) {
        String data = null;
        // The data URI is read first; the JMessageExtra extra is used only when that URI is
        // missing or empty.
        if (intent.getData() != null) {
            data = intent.getData().toString();
            LogUtils.logInfo(TAG, "data（华为）: " + data);
        }

        if (TextUtils.isEmpty(data) && intent.getExtras() != null) {
            data = intent.getExtras().getString("JMessageExtra");
            LogUtils.logInfo(TAG, "data（其他）: " + data);
        }

        if (!TextUtils.isEmpty(data)) {
            // Without an access token, the code only finishes the activities above SplashActivity,
            // so the payload is neither reported nor routed.
            if (TextUtils.isEmpty(AppUtils.getAccessToken())) {
                ActivityUtils.finishToActivity(SplashActivity.class, false);
            } else {
                //处理
                try {
                    JSONObject json = new JSONObject(data);
                    String extraString = json.optString("n_extras");
                    // A missing msg_id gives "" and a missing rom_type gives 0; the int is then
                    // narrowed to a byte.
                    JPushInterface.reportNotificationOpened(context, json.optString("msg_id"), (byte) json.optInt("rom_type"));
                    handleExtras(context, extraString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static void handleNotification(Context context, NotificationMessage message) {
        String extraString = message.notificationExtras;
        handleExtras(context, extraString);
    }

    public static void handleExtras(Context context, String extraString) {
        LogUtils.logInfo(TAG, "extras: " + extraString);
        PushModel pushModel = new Gson().fromJson(extraString, PushModel.class);
        // Gson returns null for a null or empty string, which ends here without navigating.
        if (pushModel == null) return;
        String type = pushModel.getType();
        // A null type becomes "", so it falls to the default branch.
        switch (type == null ? "" : type){
            case "03008":
                // Type 03008 opens a web page in a new task with the model's sim value appended as
                // a query parameter.
                String url = "https://app.example/paypal/#/pages/index?sim="+pushModel.getSim();
                CommonWebActivity.startNewTask(context, url,"");
                break;
            default:
                MainActivity.start(context);
                break;
        }
    }

    public static String getRegistrationId(Context context){
        return JPushInterface.getRegistrationID(context);
    }

    public static void onNotificationArrived(Context context, NotificationMessage message){

    }


}
