/*
 * Model for the current user's profile. requestUserInfo sends this app's details through
 * updateUserInfo, and loadUserInfo fetches the profile as a UserInfoBean. The upload reads the
 * user id from AppUtils and the push registration id from PushHelper at call time, so it carries
 * whatever those return at that moment.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.PushHelper;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.app.mvp.model.bean.UserInfoParamBean;
import com.solnera.common.app.BaseApp;
import com.solnera.common.mvp.EmptyModel;

public class UserInfoModel
        extends EmptyModel {

    public void requestUserInfo(LoginAwareCallback<BaseBean> callback) {
        UserInfoParamBean param = new UserInfoParamBean();
        param.setId(AppUtils.getUserId());
        // The app type is fixed to Android, while the user id and push key are read fresh on each
        // call.
        param.setAppType("Android");
        param.setMobPushKey(PushHelper.getRegistrationId(BaseApp.getInstance()));
        ApiFactory.solneraApi().updateUserInfo(param).enqueue(callback);
    }

    public void loadUserInfo(LoginAwareCallback<BaseBean<UserInfoBean>> callback) {
        ApiFactory.solneraApi().getUserInfo().enqueue(callback);
    }

}
