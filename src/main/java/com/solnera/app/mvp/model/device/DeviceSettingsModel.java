/*
 * Wraps device-settings calls to the solnera API: general or temperature-unit settings, switches,
 * unbinding, ending a share, firmware lookup and SIM detail. Each method sends one request and
 * hands the result to a LoginAwareCallback; no state is kept.
 */
package com.solnera.app.mvp.model.device;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareParamBean;
import com.solnera.app.mvp.model.bean.SetDeviceBean;
import com.solnera.app.mvp.model.bean.SetSwitchParamBean;
import com.solnera.app.mvp.model.bean.SimDetailBean;
import com.solnera.app.mvp.model.bean.UnbindParamBean;
import com.solnera.common.mvp.EmptyModel;

import retrofit2.Call;

public class DeviceSettingsModel extends EmptyModel {

    public void setDevice(SetDeviceBean paramBean, LoginAwareCallback<BaseBean> callback) {
        Call<BaseBean> observable;
        // The temperature unit decides the endpoint: if it is non-null the whole bean goes to
        // updateTemperatureUnit, otherwise to setDeviceSetting. A bean carrying both a unit and
        // other settings therefore reaches only the temperature-unit endpoint.
        if (paramBean.getTemperatureUnit() != null) {
            observable = ApiFactory.solneraApi().updateTemperatureUnit(paramBean);
        } else {
            observable = ApiFactory.solneraApi().setDeviceSetting(paramBean);
        }
        observable.enqueue(callback);
    }

    /**
     * The caller must fill the SetSwitchParamBean; it is forwarded untouched, unlike the id-based
     * setSwitch methods in DeviceConfigModel and DeviceControlModel.
     */
    public void setSwitchParam(SetSwitchParamBean paramBean, LoginAwareCallback<BaseBean> callback) {
        ApiFactory.solneraApi()
                .setSwitch(paramBean)
                .enqueue(callback);
    }

    public void unbindDevice(int deviceId, LoginAwareCallback<BaseBean> callback) {
        UnbindParamBean paramBean = new UnbindParamBean();
        paramBean.setDeviceId(deviceId);
        ApiFactory.solneraApi()
                .unbindDevice(paramBean)
                .enqueue(callback);
    }

    /**
     * Builds the same param as unbindDevice but calls the finishShare endpoint instead.
     */
    public void finishShare(int deviceId, LoginAwareCallback<BaseBean> callback) {
        UnbindParamBean paramBean = new UnbindParamBean();
        paramBean.setDeviceId(deviceId);
        ApiFactory.solneraApi()
                .finishShare(paramBean)
                .enqueue(callback);
    }

    public void getFirmware(FirmwareParamBean paramBean,
                            LoginAwareCallback<BaseBean<FirmwareBean>> callback) {
        ApiFactory.solneraApi()
                .getFirmware(paramBean)
                .enqueue(callback);
    }

    /**
     * The device id is a String here and goes straight to getSimDetail without a param bean, while
     * the other methods take it as an int.
     */
    public void getSimDetail(String deviceId,
                             LoginAwareCallback<BaseBean<SimDetailBean>> callback) {
        ApiFactory.solneraApi()
                .getSimDetail(deviceId)
                .enqueue(callback);
    }
}
