/*
 * Declares a rename of a device by id, and a view that is told through onDone.
 */
package com.solnera.app.mvp.contract2;

import com.solnera.common.mvp.BaseView;

public interface RefreshContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void renameDevice(int deviceId, String name);
    }

    interface View2 extends BaseView {
        void onDone();
    }

}
