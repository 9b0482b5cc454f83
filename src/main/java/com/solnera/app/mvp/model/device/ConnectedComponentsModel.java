/*
 * Lists the components connected to a device: device id and device type go into a
 * GetConnectedComponentsParamBean, and the solnera API answers with a list of ConnectedDeviceBean
 * inside a BaseBean, delivered to the callback. Both values are passed as given, unchecked.
 */
package com.solnera.app.mvp.model.device;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.model.bean.GetConnectedComponentsParamBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.List;

public class ConnectedComponentsModel extends EmptyModel {

    public void getConnectedComponents(int deviceId, int deviceType,
                                       LoginAwareCallback<BaseBean<List<ConnectedDeviceBean>>> callback) {
        GetConnectedComponentsParamBean paramBean = new GetConnectedComponentsParamBean();
        paramBean.setDeviceId(deviceId);
        paramBean.setDeviceType(deviceType);
        ApiFactory.solneraApi()
                .getConnectedComponents(paramBean)
                .enqueue(callback);
    }
}
