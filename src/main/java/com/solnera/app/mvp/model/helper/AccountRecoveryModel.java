/*
 * Model for the forgotten-password flow. sendVerifyCode builds a verify-code request from a single
 * account string, and resetPassword submits an already filled ForgotPasswordParamBean. Both
 * methods only build request beans and queue one ApiFactory call, so success and error handling
 * stay with the LoginAwareCallback passed in. resetPassword picks its endpoint from whether the
 * bean's phone field is filled.
 */
package com.solnera.app.mvp.model.helper;

import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ForgotPasswordParamBean;
import com.solnera.app.mvp.model.bean.GetVerifyCodeParamBean;
import com.solnera.common.mvp.EmptyModel;

public class AccountRecoveryModel
        extends EmptyModel {

    /**
     * Accounts that RegexUtils.isMobileSimple accepts go in the phone field and all others go in
     * the email field, so only one of the two is set.
     */
    public void sendVerifyCode(String account, LoginAwareCallback<BaseBean> callback) {
        GetVerifyCodeParamBean param = new GetVerifyCodeParamBean();
        if (RegexUtils.isMobileSimple(account)) {
            param.setPhone(account);
        } else {
            param.setEmail(account);
        }
        // The same fixed verify type is sent whether the phone or the email field was set.
        param.setVerifyType("03303");
        ApiFactory.solneraApi().forgetPassword(param).enqueue(callback);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a bean whose phone is null or "" goes to
     * resetForgottenPassword and one with any non-empty phone goes to resetPassword; whichever
     * call is chosen is then queued with the callback.
     */
    public void resetPassword(ForgotPasswordParamBean param, LoginAwareCallback<BaseBean> callback) {
        (!TextUtils.isEmpty(param.getPhone())
                ? ApiFactory.solneraApi().resetPassword(param)
                : ApiFactory.solneraApi().resetForgottenPassword(param)).enqueue(callback);
    }

}
