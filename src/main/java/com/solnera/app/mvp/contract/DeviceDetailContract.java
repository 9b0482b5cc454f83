package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.SetDeviceBean;
import com.solnera.app.mvp.model.bean.SimDetailBean;

/**
 * Firmware, device settings and SIM details each arrive through their own callback.
 */
public interface DeviceDetailContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onFirmware(FirmwareBean firmwareBean);
        void onSetDevice(SetDeviceBean setDeviceBean);
        void onSimDetail(SimDetailBean simDetailBean);
    }

}
