/*
 * Shows three confirm/cancel message dialogs for denied permissions, all built the same way from
 * the activity's strings. The first passes the user's choice back to a pending permission request.
 * The other two open the app's system settings page on confirm and differ only in what cancel
 * does. Each returns at once when the activity is null, and none of the button listeners closes
 * its dialog.
 */
package com.solnera.app.device;

import android.app.Activity;

import com.blankj.utilcode.util.PermissionUtils;
import com.solnera.app.R;
import com.solnera.common.widget.dialog.CommonDialog2;
import com.solnera.common.widget.dialog.MessageDialog;

/**
 * 权限弹窗工具类
 * 用于显示权限拒绝、永久拒绝等相关对话框
 */
public class PermissionDialogs {

    /**
     * Lets a caller react when the user cancels the dialog in showPermissionDeniedWithCancel
     * instead of opening settings.
     */
    public interface PermissionCallback {
        void onCancel();
    }

    /**
     * 显示权限拒绝弹窗
     *
     * @param permission 是否再次请求权限的回调
     */
    public static void showPermissionDenied(PermissionUtils.OnRationaleListener.ShouldRequest permission, Activity activity) {
        if (activity == null) return;

        // Confirm passes true to again, asking PermissionUtils to request the permission once
        // more, and cancel passes false; because the dialog stays open, each further click answers
        // again.
        new MessageDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_denied_hint))
                .setConfirmText(activity.getString(R.string.common_confirm))
                .setCancelText(activity.getString(R.string.common_cancel))
                .setAutoDismiss(false)
                .setListener(new MessageDialog.ButtonListener() {
                    @Override
                    public void onConfirm(CommonDialog2 dialog) {
                        // 再次请求权限
                        permission.again(true);
                    }

                    @Override
                    public void onCancel(CommonDialog2 dialog) {
                        permission.again(false);
                    }
                })
                .show();
    }

    /**
     * 显示权限永久拒绝弹窗
     *
     * @param activity 当前Activity
     */
    public static void showPermissionDeniedForever(Activity activity) {
        if (activity == null) return;

        // Confirm opens the app's details page in system settings through PermissionUtils; cancel
        // does nothing, and does not close the dialog either.
        new MessageDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_denied_forever_hint))
                .setConfirmText(activity.getString(R.string.common_confirm))
                .setCancelText(activity.getString(R.string.common_cancel))
                .setAutoDismiss(false)
                .setListener(new MessageDialog.ButtonListener() {
                    @Override
                    public void onConfirm(CommonDialog2 dialog) {
                        // 跳转到应用设置页面
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void onCancel(CommonDialog2 dialog) {
                        // 用户取消，不执行任何操作
                    }
                }).show();
    }

    /**
     * 显示权限永久拒绝弹窗（带自定义取消回调）
     *
     * @param activity 当前Activity
     * @param callback  取消回调
     */
    public static void showPermissionDeniedWithCancel(Activity activity, PermissionCallback callback) {
        if (activity == null) return;

        new MessageDialog.Builder(activity)
                .setMessage(activity.getString(R.string.permission_denied_forever_hint))
                .setConfirmText(activity.getString(R.string.common_confirm))
                .setCancelText(activity.getString(R.string.common_cancel))
                .setAutoDismiss(false)
                .setListener(new MessageDialog.ButtonListener() {
                    @Override
                    public void onConfirm(CommonDialog2 dialog) {
                        // 跳转到应用设置页面
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void onCancel(CommonDialog2 dialog) {
                        // A null callback makes cancel a no-op, the same as in
                        // showPermissionDeniedForever.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }).show();
    }
}
