/*
 * Pairs a presenter that adds no methods with a view that has onDone, onToggle carrying a boolean,
 * and argument-free onShow and onHide.
 */
package com.solnera.app.mvp.contract;

public interface ToggleContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onDone();
        void onToggle(boolean toggle);
        void onShow();
        void onHide();
    }
}
