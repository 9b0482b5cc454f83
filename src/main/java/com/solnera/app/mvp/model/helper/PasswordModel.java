/*
 * Sends a password change request holding the old and new passwords as given. No check such as
 * matching or length is done here, and the outcome arrives on the LoginAwareCallback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ModifyPasswordParamBean;
import com.solnera.common.mvp.EmptyModel;

public class PasswordModel extends EmptyModel {
    public void changePassword(String oldPassword, String newPassword, LoginAwareCallback<BaseBean>  callback) {
        ModifyPasswordParamBean param = new ModifyPasswordParamBean();
        param.setOldPassWord(oldPassword);
        param.setNewPassWord(newPassword);
        ApiFactory.solneraApi().updatePassword(param)
                .enqueue(callback);
    }
}
