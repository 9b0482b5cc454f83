/*
 * Presenter and view both add nothing to the common MVP base types.
 */
package com.solnera.app.mvp.contract;

public interface EmptyContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {
    }


    interface View2 extends com.solnera.common.mvp.BaseView {
    }

}
