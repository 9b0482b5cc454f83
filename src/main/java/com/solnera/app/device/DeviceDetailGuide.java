/*
 * Shows a guide popup on the device detail screen, placed using the on-screen positions of two
 * views. showGuide checks a stored first-launch flag and then posts showGuidePopup, which reads
 * both views' global rects and passes their top-left corners to the popup.
 */
package com.solnera.app.device;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.FrameLayout;

import com.lihang.ShadowLayout;
import com.lxj.xpopup.XPopup;
import com.solnera.app.mvp.ui.widget.SbpDeviceDetailGuidePopup;
import com.solnera.common.util.SpUtils;

/**
 * 设备详情页引导弹窗
 * 负责逻辑判断及 Popup 展示
 */
public class DeviceDetailGuide {

    public static void showGuide(Activity activity, FrameLayout fyContent, ShadowLayout  fyHidden) {
        // 检查是否首次进入设备详情
        if (!SpUtils.getInstance().getBoolean("is_first_launch_device_detail", true)) {
            // Only a stored false skips the guide; a missing key counts as a first launch.
            return;
        }

        // 在布局完成后计算位置并展示
        fyContent.post(() -> showGuidePopup(fyContent,fyHidden, activity));
    }

    /**
     * Runs after layout because it is posted, so the rects hold measured positions; back presses
     * and outside touches do not close the popup.
     */
    private static void showGuidePopup(FrameLayout fyContent,ShadowLayout  fyHidden, Activity activity) {
        if (fyContent == null) return;

        // 获取目标 View 的位置信息
        Rect rect = new Rect();
        fyContent.getGlobalVisibleRect(rect);
        int targetY = rect.top;
        int targetX = rect.left;

        Rect rect2 = new Rect();
        fyHidden.getGlobalVisibleRect(rect2);
        int targetY2 = rect2.top;
        int targetX2 = rect2.left;
        // 创建 XPopup 弹窗
        new XPopup.Builder(activity)
                .isDestroyOnDismiss(true)
                .hasStatusBar(false)
                .dismissOnBackPressed(Boolean.valueOf(false))
                .dismissOnTouchOutside(Boolean.valueOf(false))
                .asCustom(new SbpDeviceDetailGuidePopup(activity,targetY,targetX,targetY2,targetX2))
                .show();
    }
}
