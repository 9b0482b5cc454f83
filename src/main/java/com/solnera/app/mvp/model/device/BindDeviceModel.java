/*
 * Binds a device to the account and queries device status through the solnera API, each method
 * building its own request and handing the response to a LoginAwareCallback.
 */
package com.solnera.app.mvp.model.device;

import android.text.TextUtils;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.BindParamBean;
import com.solnera.app.mvp.model.bean.DevicesStatusBean;
import com.solnera.common.mvp.EmptyModel;

public class BindDeviceModel extends EmptyModel {

    public void bindDevice(int deviceId, String imei, String name, LoginAwareCallback<BaseBean> callback) {
        BindParamBean bean = new BindParamBean();
        bean.setDeviceId(deviceId);
        bean.setImei(imei);
        // A null or empty name is never set, so the bean keeps whatever default it has and the
        // request carries no caller-supplied name.
        if (!TextUtils.isEmpty(name)) {
            bean.setName(name);
        }
        ApiFactory.solneraApi()
                .bindDevice(bean)
                .enqueue(callback);
    }

    public void getDevicesStatus(String mac, String sn, LoginAwareCallback<BaseBean<DevicesStatusBean>> callback) {
        ApiFactory.solneraApi()
                .getDevicesStatus(mac, sn)
                .enqueue(callback);
    }
}
