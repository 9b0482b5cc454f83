/*
 * Renames a device: the id and, when non-empty, the new name go into a ModifyDeviceNameParamBean
 * sent to the solnera API. A null or empty name is left off the bean, and the result reaches the
 * callback.
 */
package com.solnera.app.mvp.model.device;

import android.text.TextUtils;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ModifyDeviceNameParamBean;
import com.solnera.common.mvp.EmptyModel;

public class ModifyDeviceNameModel extends EmptyModel {

    public void modifyName(int deviceId, String name, LoginAwareCallback<BaseBean> callback) {
        ModifyDeviceNameParamBean bean = new ModifyDeviceNameParamBean();
        bean.setDeviceId(deviceId);
        if (!TextUtils.isEmpty(name)) {
            bean.setName(name);
        }
        ApiFactory.solneraApi()
                .modifyDeviceName(bean)
                .enqueue(callback);
    }
}
