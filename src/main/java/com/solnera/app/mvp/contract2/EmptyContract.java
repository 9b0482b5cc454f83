/*
 * Declares a presenter call taking a device id and name; its view adds nothing to BaseView.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.common.mvp.BaseView;

public interface EmptyContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void bindDevice(int deviceId, String devName);
    }

    interface View2 extends BaseView {
    }

}
