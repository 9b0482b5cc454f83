/*
 * Gathers the solnera API calls a device-management flow uses: a network-configuration token,
 * device status by MAC and serial, renaming, and BLE binding. Each method builds its own request,
 * sends it and hands the response to a LoginAwareCallback; no state is kept between calls.
 */
package com.solnera.app.mvp.model.device;

import android.text.TextUtils;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.BleBindBean;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.app.mvp.model.bean.DevicesStatusBean;
import com.solnera.app.mvp.model.bean.GetConfigNetTokenParamBean;
import com.solnera.app.mvp.model.bean.ModifyDeviceNameParamBean;
import com.solnera.app.mvp.model.bean.NetBleBindParamBean;
import com.solnera.common.mvp.EmptyModel;

public class DeviceManageModel extends EmptyModel {

    public void getConfigNetTokenForManage(int productModelId,
                                           LoginAwareCallback<BaseBean<ConfigNetTokenBean>> callback) {
        GetConfigNetTokenParamBean paramBean = new GetConfigNetTokenParamBean();
        paramBean.setProductModelId(productModelId);
        ApiFactory.solneraApi()
                .getConfigNetToken(paramBean)
                .enqueue(callback);
    }

    /**
     * Device status is queried with the raw MAC and serial strings, with no param bean.
     */
    public void getDeviceStatusForManage(String mac, String sn,
                                         LoginAwareCallback<BaseBean<DevicesStatusBean>> callback) {
        ApiFactory.solneraApi()
                .getDevicesStatus(mac, sn)
                .enqueue(callback);
    }

    public void modifyDeviceName(int deviceId, String name,
                                 LoginAwareCallback<BaseBean> callback) {
        ModifyDeviceNameParamBean bean = new ModifyDeviceNameParamBean();
        bean.setDeviceId(deviceId);
        // As in ModifyDeviceNameModel, a null or empty name is left unset on the bean.
        if (!TextUtils.isEmpty(name)) {
            bean.setName(name);
        }
        ApiFactory.solneraApi()
                .modifyDeviceName(bean)
                .enqueue(callback);
    }

    public void bindBleDevice(String deviceKey, String sn, String name,
                              LoginAwareCallback<BaseBean<BleBindBean>> callback) {
        NetBleBindParamBean paramBean = new NetBleBindParamBean();
        paramBean.setDeviceKey(deviceKey);
        paramBean.setSn(sn);
        // Unlike modifyDeviceName, the name is set with no emptiness check, so null or "" goes
        // onto the bean as given.
        paramBean.setName(name);
        ApiFactory.solneraApi()
                .bindBleDevice(paramBean)
                .enqueue(callback);
    }
}
