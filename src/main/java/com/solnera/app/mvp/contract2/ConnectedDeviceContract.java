/*
 * Declares a presenter request by device id and type, with a view that receives the devices as a
 * List of ConnectedDeviceBean.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.common.mvp.BaseView;

import java.util.List;

public interface ConnectedDeviceContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadConnectedDevices(int deviceId, int type);
    }

    interface View2 extends BaseView {

        void showConnectedDevices(List<ConnectedDeviceBean> data);
    }

}
