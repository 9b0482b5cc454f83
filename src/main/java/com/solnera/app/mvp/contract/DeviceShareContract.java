/*
 * Pairs a presenter that adds no methods with a view handed a list of DeviceShareBean through
 * onDeviceShares.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.DeviceShareBean;

import java.util.List;

public interface DeviceShareContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }

    interface View2 extends com.solnera.common.mvp.BaseView {
        void onDeviceShares(List<DeviceShareBean> shares);
    }
}
