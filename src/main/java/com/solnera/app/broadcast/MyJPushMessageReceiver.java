/*
 * Receives JPush SDK events, and most callbacks only log the event under the "PushMessageReceiver"
 * tag. Two callbacks pass the work on with the receiver's context: an arriving notification goes
 * to PushHelper.onNotificationArrived and an opened one to PushHelper.handleNotification.
 * onNotificationSettingsCheck also runs the superclass handling, and alias operation results are
 * ignored.
 */
package com.solnera.app.broadcast;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.solnera.app.device.PushHelper;
import com.solnera.common.util.LogUtils;

public class MyJPushMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.logInfo("PushMessageReceiver", "onMessage: " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogUtils.logInfo("PushMessageReceiver", "onNotifyMessageOpened: " + message);
        PushHelper.handleNotification(context, message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.logInfo("PushMessageReceiver", "onMultiActionClicked: 用户点击了通知栏按钮");
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        LogUtils.logInfo("PushMessageReceiver", "onNotifyMessageArrived: " + message);
        PushHelper.onNotificationArrived(context, message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        LogUtils.logInfo("PushMessageReceiver", "onNotifyMessageDismiss: " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        LogUtils.logInfo("PushMessageReceiver", "onRegister: " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        LogUtils.logInfo("PushMessageReceiver", "onConnected: " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        LogUtils.logInfo("PushMessageReceiver", "onCommandResult: " + cmdMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // super runs first, so the SDK's own handling happens before the log line.
        super.onNotificationSettingsCheck(context, isOn, source);
        LogUtils.logInfo("PushMessageReceiver", "onNotificationSettingsCheck: isOn:" + isOn + ",source:" + source);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {

    }

}
