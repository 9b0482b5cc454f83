/*
 * Pairs a presenter that adds no methods with a view that has two argument-free callbacks, onDone
 * and onFinish.
 */
package com.solnera.app.mvp.contract;

public interface DoubleActionContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onDone();
        void onFinish();
    }
}
