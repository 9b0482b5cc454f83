/*
 * Sends device configuration requests to the solnera API (detail lookup, switch, ambient light,
 * mode and battery full level), each result going to a LoginAwareCallback. Switch and battery
 * requests reuse one param bean per model instance, created on first use and kept in a field; the
 * other calls build a fresh bean or send the caller's bean as it is.
 */
package com.solnera.app.mvp.model.device;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.AmbientLightParamBean;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceDetailParamBean;
import com.solnera.app.mvp.model.bean.DeviceModeAmpUpParamBean;
import com.solnera.app.mvp.model.bean.SetBatteryParamBean;
import com.solnera.app.mvp.model.bean.SetSwitchParamBean;
import com.solnera.common.mvp.EmptyModel;

public class DeviceConfigModel extends EmptyModel {

    /**
     * Created lazily by setSwitch and reused on every later call; each call overwrites device id,
     * type and value, so nothing from an earlier call is carried into the next request.
     */
    private SetSwitchParamBean switchParam;
    /**
     * Same lazy reuse as switchParam, for setBatteryFullLevel, which overwrites both device id and
     * full level each time.
     */
    private SetBatteryParamBean batteryParam;

    public void getDetail(int deviceId,
                          LoginAwareCallback<BaseBean<DeviceDetailBean>> callback) {
        DeviceDetailParamBean paramBean = new DeviceDetailParamBean();
        paramBean.setDeviceId(deviceId);
        ApiFactory.solneraApi()
                .getDeviceDetail(paramBean)
                .enqueue(callback);
    }

    public void setSwitch(int deviceId, String switchType, int switchValue,
                          LoginAwareCallback<BaseBean> callback) {
        if (switchParam == null) {
            switchParam = new SetSwitchParamBean();
        }
        switchParam.setDeviceId(deviceId);
        switchParam.setType(switchType);
        switchParam.setValue(switchValue);
        ApiFactory.solneraApi()
                .setSwitch(switchParam)
                .enqueue(callback);
    }

    public void setAmbientLight(AmbientLightParamBean paramBean,
                                LoginAwareCallback<BaseBean> callback) {
        ApiFactory.solneraApi()
                .setAmbientLight(paramBean)
                .enqueue(callback);
    }

    /**
     * The caller's bean goes to the setDeviceMode endpoint unchanged; nothing here fills or checks
     * it.
     */
    public void setModeAmpUp(DeviceModeAmpUpParamBean paramBean,
                             LoginAwareCallback<BaseBean> callback) {
        ApiFactory.solneraApi()
                .setDeviceMode(paramBean)
                .enqueue(callback);
    }

    public void setBatteryFullLevel(int deviceId, int fullLevel,
                                    LoginAwareCallback<BaseBean> callback) {
        if (batteryParam == null) {
            batteryParam = new SetBatteryParamBean();
        }
        batteryParam.setDeviceId(deviceId);
        batteryParam.setFullLevel(fullLevel);
        ApiFactory.solneraApi()
                .setBatterySetting(batteryParam)
                .enqueue(callback);
    }
}
