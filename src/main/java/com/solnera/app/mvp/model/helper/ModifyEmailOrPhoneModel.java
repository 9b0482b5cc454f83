/*
 * Model that submits a new email or phone together with its verification code; isTypeEmail decides
 * which single field of the ModifyEmailOrPhoneParamBean holds the value.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ModifyEmailOrPhoneParamBean;
import com.solnera.common.mvp.EmptyModel;

public class ModifyEmailOrPhoneModel
        extends EmptyModel {

    public void modifyEmailOrPhone(
            String emailOrPhone,
            String verifyCode,
            boolean isTypeEmail,
            LoginAwareCallback<BaseBean> callback
    ) {
        ModifyEmailOrPhoneParamBean param = new ModifyEmailOrPhoneParamBean();
        // Only one of email and phone is set per request, so the flag has to match the value
        // passed, for example false for a phone number.
        if (isTypeEmail) {
            param.setEmail(emailOrPhone);
        } else {
            param.setPhone(emailOrPhone);
        }
        param.setVerifyCode(verifyCode);
        ApiFactory.solneraApi().modifyEmailOrPhone(param).enqueue(callback);
    }

}
