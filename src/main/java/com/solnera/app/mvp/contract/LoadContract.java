/*
 * Pairs a presenter that adds no methods with a view that has separate argument-free callbacks,
 * onDone and onEmpty.
 */
package com.solnera.app.mvp.contract;

public interface LoadContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onDone();

        void onEmpty();
    }
}
