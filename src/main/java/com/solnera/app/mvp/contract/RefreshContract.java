/*
 * Pairs a presenter that adds no methods with a view that has one callback, onDone.
 */
package com.solnera.app.mvp.contract;

public interface RefreshContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }

    interface View2 extends com.solnera.common.mvp.BaseView {
        void onDone();
    }
}
