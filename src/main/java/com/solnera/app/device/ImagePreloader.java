/*
 * Fills the image cache for devices on the home list. preloadDeviceImages keeps devices whose
 * product type is "3". For each one it queues a fixed set of front and port images under a path
 * built from the device's standard, then requests that device's AC output modes. When the reply
 * arrives it queues each mode's images. Failures of the mode request are dropped silently.
 */
package com.solnera.app.device;

import android.text.TextUtils;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.AcOutputModeBean;
import com.solnera.app.mvp.model.bean.HomeDeviceBean;
import com.solnera.app.mvp.model.device.AcOutputModeModel;
import com.solnera.common.image.ImageLoader;

import java.util.List;

/**
 * 负责预加载设备相关图片（正面及接口图片、输出模式图片）
 */
public class ImagePreloader {

    /**
     * 预加载设备列表中的所有相关图片
     *
     * @param deviceList 设备列表
     */
    public static void preloadDeviceImages(List<HomeDeviceBean> deviceList) {
        for (int i = 0; i < deviceList.size(); i++) {
            HomeDeviceBean deviceBean = deviceList.get(i);

            // TextUtils.equals returns false when only one side is null, so a device with a null
            // product type is skipped.
            if (TextUtils.equals(deviceBean.getProductType(), "3")) {
                // 预加载正面及接口图片
                preloadDoorImages(deviceBean.getStandard());
                // 预加载交流输出模式图片
                preloadAcOutputModes(deviceBean.getId());
            }
        }
    }

    /**
     * 预加载交流输出模式相关图片
     *
     * @param deviceId 设备ID
     */
    public static void preloadAcOutputModes(int deviceId) {
        new AcOutputModeModel().getAcOutputMode(deviceId, new LoginAwareCallback<BaseBean<AcOutputModeBean>>() {
            @Override
            protected void onSuccess(BaseBean<AcOutputModeBean> data) {
                // Runs asynchronously, after preloadDeviceImages has already returned; a reply
                // with no data bean preloads nothing.
                AcOutputModeBean acOutputMode = data.getData();
                if (acOutputMode == null) {
                    return;
                }

                List<AcOutputModeBean.ModeListBean> modeList = acOutputMode.getModeList();

                // 遍历并预加载模式图片
                for (int i = 0; i < modeList.size(); i++) {
                    // Each mode adds two URLs, its device image and its selected image, so three
                    // modes queue six preloads.
                    ImageLoader.getInstance().preload(modeList.get(i).getDeviceImg());
                    ImageLoader.getInstance().preload(modeList.get(i).getSelectImg());
                }
            }

            @Override
            protected void onError(String code, String message) {
                // 忽略错误
            }
        });
    }

    /**
     * 预加载设备正面及接口图片
     *
     * @param standard 设备标准
     */
    public static void preloadDoorImages(String standard) {
        // 构建图片URL基础路径
        String baseUrl = String.format("https://assets.example/device/inout/front/%1$s/", standard);

        // 预加载正面及各接口图片
        ImageLoader.getInstance().preload(baseUrl + "img_front_dooropen.png");
        // The standard value is inserted as one path segment, so each standard reads its own
        // folder while the ten file names stay the same across standards.
        ImageLoader.getInstance().preload(baseUrl + "img_front.png");
        ImageLoader.getInstance().preload(baseUrl + "img_acports.png");
        ImageLoader.getInstance().preload(baseUrl + "img_usba1.png");
        ImageLoader.getInstance().preload(baseUrl + "img_usba2.png");
        ImageLoader.getInstance().preload(baseUrl + "img_usbc1.png");
        ImageLoader.getInstance().preload(baseUrl + "img_usbc2.png");
        ImageLoader.getInstance().preload(baseUrl + "img_usbc3.png");
        ImageLoader.getInstance().preload(baseUrl + "img_usbc4.png");
        ImageLoader.getInstance().preload(baseUrl + "img_anderson.png");
    }
}
