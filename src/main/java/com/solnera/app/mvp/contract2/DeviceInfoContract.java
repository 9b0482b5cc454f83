/*
 * Declares a presenter request that takes its device id wrapped in a DeviceIdParamBean, and a view
 * that receives a DeviceInfoBean.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.app.mvp.model.bean.DeviceInfoBean;
import com.solnera.common.mvp.BaseView;

public interface DeviceInfoContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void loadDeviceInfo(DeviceIdParamBean param);
    }

    interface View2 extends BaseView {
        void showDeviceInfo(DeviceInfoBean data);
    }

}
