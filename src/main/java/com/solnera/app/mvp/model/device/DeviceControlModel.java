/*
 * Controls a device through the solnera API: a firmware upgrade picks one of three endpoints from
 * the type and the online flag, and switch setting sends a fresh SetSwitchParamBean on each call.
 * Results go to a LoginAwareCallback.
 */
package com.solnera.app.mvp.model.device;

import android.text.TextUtils;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.app.mvp.model.bean.FirmwareUpgradeParamBean;
import com.solnera.app.mvp.model.bean.SetSwitchParamBean;
import com.solnera.common.mvp.EmptyModel;

import retrofit2.Call;

public class DeviceControlModel extends EmptyModel {

    /**
     * 升级固件
     */
    public void upgradeFirmware(DeviceIdParamBean bean, boolean deviceOnline, String type,
                                int firmwareId, LoginAwareCallback<BaseBean> callback) {
        Call<BaseBean> observable;
        // TextUtils.equals accepts null, so a null type counts as not "1" and takes the
        // firmware-id path. For "1", the online flag picks noticeAcUpgrade when true or
        // noticeUpgrade when false, and firmwareId is ignored.
        if (TextUtils.equals(type, "1")) {
            if (deviceOnline) {
                observable = ApiFactory.solneraApi().noticeAcUpgrade(bean);
            } else {
                observable = ApiFactory.solneraApi().noticeUpgrade(bean);
            }
        } else {
            // Only the device id is read from the caller's bean, which must therefore be non-null
            // on this path; firmwareId is added alongside it.
            FirmwareUpgradeParamBean upgradeParamBean = new FirmwareUpgradeParamBean();
            upgradeParamBean.setDeviceId(bean.getDeviceId());
            upgradeParamBean.setFirmwareId(firmwareId);
            observable = ApiFactory.solneraApi().upgradeFirmware(upgradeParamBean);
        }
        observable.enqueue(callback);
    }

    /**
     * 设置开关状态
     */
    public void setSwitch(int deviceId, String type, int value,
                          LoginAwareCallback<BaseBean> callback) {
        SetSwitchParamBean paramBean = new SetSwitchParamBean();
        paramBean.setDeviceId(deviceId);
        paramBean.setType(type);
        paramBean.setValue(value);
        ApiFactory.solneraApi()
                .setSwitch(paramBean)
                .enqueue(callback);
    }
}
