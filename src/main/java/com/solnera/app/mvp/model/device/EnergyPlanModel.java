/*
 * Reads and saves a device's energy plans: reading sends the device id to getDeviceComponents, and
 * saving posts the whole plan list as a JSON body to addComponents.
 */
package com.solnera.app.mvp.model.device;

import com.blankj.utilcode.util.GsonUtils;
import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.app.mvp.model.bean.EnergyPlanBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EnergyPlanModel extends EmptyModel {

    public void getEnergyPlans(int deviceId, LoginAwareCallback<BaseBean<List<EnergyPlanBean>>> callback) {
        DeviceIdParamBean bean = new DeviceIdParamBean();
        bean.setDeviceId(deviceId);
        ApiFactory.solneraApi()
                .getDeviceComponents(bean)
                .enqueue(callback);
    }

    public void saveEnergyPlans(List<EnergyPlanBean> list, LoginAwareCallback<BaseBean> callback) {
        // Gson serializes the list into one JSON array, sent as a UTF-8 JSON body; an empty list
        // becomes "[]", so the request is still sent.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                GsonUtils.toJson(list));
        ApiFactory.solneraApi()
                .addComponents(body)
                .enqueue(callback);
    }
}
