/*
 * Pairs a presenter with no methods of its own with a view that takes a DeviceReceiveListBean
 * through onDeviceReceives and a separate int through onCount.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.DeviceReceiveListBean;

public interface DeviceReceiveContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onDeviceReceives(DeviceReceiveListBean deviceListBean);

        void onCount(int count);
    }

}
