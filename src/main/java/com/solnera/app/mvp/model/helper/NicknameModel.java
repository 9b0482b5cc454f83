/*
 * Sends a user-info update carrying the current user's id from AppUtils.getUserId() and the new
 * nickname.
 */
package com.solnera.app.mvp.model.helper;

import android.text.TextUtils;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.device.AppUtils;
import com.solnera.app.mvp.model.bean.UserInfoParamBean;
import com.solnera.common.mvp.EmptyModel;

public class NicknameModel extends EmptyModel {
    public void updateNickname(String newNickName, LoginAwareCallback<BaseBean> callback) {
        UserInfoParamBean param = new UserInfoParamBean();
        param.setId(AppUtils.getUserId());
        // An empty or null nickname leaves the name unset, yet the update is still sent with only
        // the id.
        if(!TextUtils.isEmpty(newNickName)) {
            param.setName(newNickName);
        }
        ApiFactory.solneraApi().updateUserInfo(param)
                .enqueue(callback);
    }
}
