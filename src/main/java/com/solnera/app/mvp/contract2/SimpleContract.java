/*
 * Declares a device bind that takes a param bean, a targetMode flag, a storeLevel string and an
 * isAes int. It also declares a code submission that takes a bindOrUnbind int.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.common.mvp.BaseView;

public interface SimpleContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void bindDevice(DeviceIdParamBean param, boolean targetMode, String storeLevel, int isAes);
        void submitDeviceCode(int deviceId, String device, int bindOrUnbind);
    }

    interface View2 extends BaseView {
        void onDone();
    }

}
