/*
 * Pairs a presenter that adds no methods with a view that has argument-free callbacks onDone and
 * onClose.
 */
package com.solnera.app.mvp.contract;

public interface NavigateContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }

    interface View2 extends com.solnera.common.mvp.BaseView {
        void onDone();
        void onClose();
    }

}
