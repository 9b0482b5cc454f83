/*
 * Requests a device's AC output mode by wrapping the integer device id in a DeviceIdParamBean and
 * sending it to the solnera API; the parsed BaseBean reaches the callback rather than being
 * returned.
 */
package com.solnera.app.mvp.model.device;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.AcOutputModeBean;
import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.common.mvp.EmptyModel;

public class AcOutputModeModel extends EmptyModel {

    public void getAcOutputMode(int deviceId, LoginAwareCallback<BaseBean<AcOutputModeBean>> callback) {
        DeviceIdParamBean bean = new DeviceIdParamBean();
        bean.setDeviceId(deviceId);
        ApiFactory.solneraApi()
                .getAcOutputMode(bean)
                .enqueue(callback);
    }
}
