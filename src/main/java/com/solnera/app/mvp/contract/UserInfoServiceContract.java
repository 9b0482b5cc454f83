/*
 * Pairs a presenter that adds no methods with a view that receives a UserInfoBean through
 * onUserInfo and, separately, a list of MoreServiceBean through onMoreServices.
 */
package com.solnera.app.mvp.contract;

import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.app.mvp.model.bean.UserInfoBean;

import java.util.List;

public interface UserInfoServiceContract {

    interface Presenter extends com.solnera.common.mvp.Presenter {

    }


    interface View2 extends com.solnera.common.mvp.BaseView {
        void onUserInfo(UserInfoBean userInfoBean);

        void onMoreServices(List<MoreServiceBean> services);
    }

}
