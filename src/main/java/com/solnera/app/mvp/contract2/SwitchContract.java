/*
 * Declares a BLE device bind by product key and device key, with a view that receives either a
 * success flag or an int code.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.common.mvp.BaseView;

public interface SwitchContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void bindBleDevice(String productKey, String deviceKey);
    }

    interface View2 extends BaseView {
        void showSwitchFlag(boolean success);

        void showSwitchCode(int code);
    }

}
