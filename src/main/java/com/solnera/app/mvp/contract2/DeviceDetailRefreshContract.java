package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.common.mvp.BaseView;

/**
 * Same payload shape as DeviceDetailContract, but delivered through showRefreshedDeviceDetail
 * instead.
 */
public interface DeviceDetailRefreshContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }

    interface View2 extends BaseView {
        void showRefreshedDeviceDetail(DeviceDetailBean data, boolean refresh);
    }

}
