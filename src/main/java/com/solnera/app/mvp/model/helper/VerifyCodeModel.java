/*
 * Model that requests a verification code for either an email address or a phone number. Both
 * branches build a GetVerifyCodeParamBean with the same fixed verify type. They differ only in
 * which field is set and which endpoint is queued: getEmailVerifyCode or getPhoneVerifyCode.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.GetVerifyCodeParamBean;
import com.solnera.common.mvp.EmptyModel;

public class VerifyCodeModel
        extends EmptyModel {

    public void sendVerifyCodeTo(String to, boolean isTypeEmail, LoginAwareCallback<BaseBean> callback) {
        // isTypeEmail alone picks the branch and the address is not checked, so a phone number
        // passed with true would go to the email endpoint.
        if (isTypeEmail) {
            GetVerifyCodeParamBean param = new GetVerifyCodeParamBean();
            param.setEmail(to);
            param.setVerifyType("03302");
            ApiFactory.solneraApi().getEmailVerifyCode(param).enqueue(callback);
        } else {
            GetVerifyCodeParamBean param = new GetVerifyCodeParamBean();
            param.setPhone(to);
            param.setVerifyType("03302");
            ApiFactory.solneraApi().getPhoneVerifyCode(param).enqueue(callback);
        }
    }

}
