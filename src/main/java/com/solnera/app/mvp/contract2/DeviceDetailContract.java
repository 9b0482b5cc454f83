/*
 * Declares a load by device id and a view method taking a DeviceDetailBean plus a refresh flag.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.common.mvp.BaseView;

public interface DeviceDetailContract {
    interface View2 extends BaseView {
        void showDeviceDetail(DeviceDetailBean data, boolean refresh);
    }

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadDeviceDetail(int deviceId);
    }
}
