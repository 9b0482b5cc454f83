/*
 * Fetches device information for a caller-built DeviceIdParamBean, sending it to the solnera API
 * unchanged and passing the BaseBean<DeviceInfoBean> response to the LoginAwareCallback.
 */
package com.solnera.app.mvp.model.device;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.app.mvp.model.bean.DeviceInfoBean;
import com.solnera.common.mvp.EmptyModel;

public class DeviceInfoModel extends EmptyModel {

    public void getDeviceInfo(DeviceIdParamBean bean, LoginAwareCallback<BaseBean<DeviceInfoBean>> callback) {
        ApiFactory.solneraApi()
                .getDeviceInfo(bean)
                .enqueue(callback);
    }
}
