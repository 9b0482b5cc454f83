/*
 * The presenter accepts six device requests: settings, switch, unbind, end share, firmware lookup
 * and SIM lookup. Its view receives three results: firmware, device settings and SIM details.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareParamBean;
import com.solnera.app.mvp.model.bean.SetDeviceBean;
import com.solnera.app.mvp.model.bean.SetSwitchParamBean;
import com.solnera.app.mvp.model.bean.SimDetailBean;

public interface DeviceDetailContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void updateDevice(SetDeviceBean bean);
        void updateSwitch(SetSwitchParamBean bean);
        /**
         * unbindDevice takes both the numeric id and the full DeviceDetailBean, finishShare needs
         * only the id, and getSimDetail is keyed by the string sn.
         */
        void unbindDevice(int deviceId, DeviceDetailBean detail);
        void finishShare(int deviceId);
        void getFirmwareInfo(FirmwareParamBean bean);
        void getSimDetail(String sn);
    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onFirmware(FirmwareBean firmwareBean);
        void onSetDevice(SetDeviceBean setDeviceBean);
        void onSimDetail(SimDetailBean simDetailBean);
    }

}
