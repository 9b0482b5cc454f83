/*
 * Declares a status check by device id, sn and device password, and a poll by key and value with
 * an activation flag. The view receives either a boolean flag or an int code.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.common.mvp.BaseView;

public interface StatusContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void checkDeviceStatus(int deviceId, String sn, String devicePwd);
        void pollDeviceStatus(String devIdKey, String devIdValue, boolean isActivation);
    }

    interface View2 extends BaseView {

        void showStatusFlag(boolean refresh);

        void showStatusCode(int code);
    }

}
