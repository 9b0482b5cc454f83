/*
 * Model that fetches shareable devices with a parameterless ApiFactory call and delivers a
 * BaseBean wrapping a List of DeviceShareBean to the caller's callback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.DeviceShareBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.List;

public class DeviceShareModel
        extends EmptyModel {

    public void getDeviceShareList(LoginAwareCallback<BaseBean<List<DeviceShareBean>>> callback) {
        ApiFactory.solneraApi().getShareableDevices().enqueue(callback);
    }

}
