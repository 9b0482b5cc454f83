/*
 * Binds a BLE device by packing its device key and serial number into a NetBleBindParamBean and
 * sending it to the solnera API; no name is set here, unlike DeviceManageModel.bindBleDevice.
 */
package com.solnera.app.mvp.model.device;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.BleBindBean;
import com.solnera.app.mvp.model.bean.NetBleBindParamBean;
import com.solnera.common.mvp.EmptyModel;

public class BleBindModel extends EmptyModel {

    public void bindBle(String deviceKey, String sn,
                                     LoginAwareCallback<BaseBean<BleBindBean>> callback) {
        NetBleBindParamBean paramBean = new NetBleBindParamBean();
        paramBean.setDeviceKey(deviceKey);
        paramBean.setSn(sn);
        ApiFactory.solneraApi()
                .bindBleDevice(paramBean)
                .enqueue(callback);
    }
}
