/*
 * Pairs a presenter with no added methods with a view that receives a LoginBean through onLogin.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.LoginBean;

public interface LoginContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onLogin(LoginBean loginBean);
    }

}
