/*
 * Pairs a presenter that adds no methods with a view whose only callback is onDone.
 */
package com.solnera.app.mvp.contract;

public interface PageContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onDone();

    }
}
