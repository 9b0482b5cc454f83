/*
 * The presenter is generic over its view type; the view receives a name string through onName.
 */
package com.solnera.app.mvp.contract;

public interface NameContract {

    interface Presenter<V extends com.solnera.common.mvp.BaseView> extends com.solnera.common.mvp.Presenter<V> {

    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onName(String name);
    }
}
