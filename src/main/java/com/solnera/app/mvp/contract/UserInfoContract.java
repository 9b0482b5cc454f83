/*
 * Pairs a presenter with no added methods with a view that receives a UserInfoBean through
 * onUserInfo.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.UserInfoBean;

public interface UserInfoContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onUserInfo(UserInfoBean userInfoBean);
    }

}
