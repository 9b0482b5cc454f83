/*
 * Declares a presenter that loads device detail by id and sends settings changes: a named field
 * with an int status, ambient light and amp-up parameter beans, and a mode number. The view has a
 * single method, which receives a DeviceDetailBean with a refresh flag.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.AmbientLightParamBean;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceModeAmpUpParamBean;
import com.solnera.common.mvp.BaseView;

public interface DeviceDetailRefreshContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadDeviceDetail(int deviceId);
        void updateDeviceSetting(int deviceId, String fieldName, int status);
        void setAmbientLight(AmbientLightParamBean bean);
        void setAmpUpMode(DeviceModeAmpUpParamBean bean);
        void updateDeviceMode(int deviceId, int mode);
    }

    interface View2 extends BaseView {
        void showRefreshedDeviceDetail(DeviceDetailBean data, boolean refresh);
    }

}
