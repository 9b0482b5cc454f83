/*
 * Extends FileUploadModel, so it also offers uploadFile, and adds logout plus a profile-picture
 * update for the current user. Both added methods only enqueue a request and report through the
 * LoginAwareCallback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.device.AppUtils;
import com.solnera.app.mvp.model.bean.UserInfoParamBean;

public class UserInfoModel2 extends FileUploadModel {

    public void logout(LoginAwareCallback<BaseBean> callback) {
        // Logout here is only a server request; no local session state is cleared in this method.
        ApiFactory.solneraApi().logoutAuth()
                .enqueue(callback);
    }

    /**
     * Sends updateProfilePicture, which stores bizStr for the id from AppUtils.getUserId() rather than
     * fetching anything.
     */
    public void updateProfilePicture(String bizStr, LoginAwareCallback<BaseBean> callback) {
        UserInfoParamBean beanParam = new UserInfoParamBean();
        beanParam.setId(AppUtils.getUserId());
        beanParam.setBizStr(bizStr);
        ApiFactory.solneraApi().updateProfilePicture(beanParam)
                .enqueue(callback);
    }
}
