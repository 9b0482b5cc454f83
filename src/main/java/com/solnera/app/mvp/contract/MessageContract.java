/*
 * Builds on NameContract, so its view must handle onName as well as showMessage2.
 */
package com.solnera.app.mvp.contract;

public interface MessageContract {

    interface Presenter extends NameContract.Presenter {

    }

    interface View2 extends NameContract.View2 {
        void showMessage2(String message);
    }

}
