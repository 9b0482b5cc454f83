/*
 * Declares a presenter call taking phone and password, and a view callback onDone that takes no
 * arguments.
 */
package com.solnera.app.mvp.contract.general;

import com.solnera.common.mvp.BaseView;

public interface ActionContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
        void login(String phone, String password);
    }

    interface View2 extends BaseView {
        void onDone();

    }

}
