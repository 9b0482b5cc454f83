/*
 * Fetches one device's detail by wrapping its id in a DeviceDetailParamBean and calling the
 * solnera API; DeviceConfigModel.getDetail builds the same request, and the BaseBean result goes
 * to the callback.
 */
package com.solnera.app.mvp.model.device;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceDetailParamBean;
import com.solnera.common.mvp.EmptyModel;

public class DeviceDetailModel extends EmptyModel {

    public void getDeviceDetail(int deviceId, LoginAwareCallback<BaseBean<DeviceDetailBean>> callback) {
        DeviceDetailParamBean paramBean = new DeviceDetailParamBean();
        paramBean.setDeviceId(deviceId);
        ApiFactory.solneraApi()
                .getDeviceDetail(paramBean)
                .enqueue(callback);
    }
}
