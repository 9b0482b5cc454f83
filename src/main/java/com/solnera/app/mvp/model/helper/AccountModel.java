/*
 * Starts asynchronous account requests: registration, and sending a verification code to a phone
 * number or an email address. Each method builds its request from the arguments and enqueues it
 * through ApiFactory.solneraApi(), so the result reaches the caller only through the
 * LoginAwareCallback.
 */
package com.solnera.app.mvp.model.helper;

import com.blankj.utilcode.util.RegexUtils;
import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.GetVerifyCodeParamBean;
import com.solnera.app.mvp.model.bean.RegisterParamBean;
import com.solnera.common.mvp.EmptyModel;

import retrofit2.Call;

public class AccountModel extends EmptyModel {
    public void register(RegisterParamBean param, LoginAwareCallback<BaseBean> callback) {
        ApiFactory.solneraApi().register(param).enqueue(callback);
    }

    public void getVerifyCode(String account, boolean filterString, LoginAwareCallback<BaseBean> callback) {
        GetVerifyCodeParamBean param = new GetVerifyCodeParamBean();
        Call<BaseBean> sendCall;
        // With filterString true, an account matching RegexUtils.isMobileSimple goes to the phone
        // endpoint and anything else goes to email. With it false, every account is sent as an
        // email, even one that matches the mobile pattern.
        if (filterString) {
            boolean isMobile = RegexUtils.isMobileSimple(account);
            if (isMobile) {
                param.setPhone(account);
                sendCall = ApiFactory.solneraApi().getPhoneVerifyCode(param);
            } else {
                param.setEmail(account);
                sendCall = ApiFactory.solneraApi().getEmailVerifyCode(param);
            }
        } else {
            param.setEmail(account);
            sendCall = ApiFactory.solneraApi().getEmailVerifyCode(param);
        }
        param.setVerifyType("03301");
        sendCall.enqueue(callback);
    }
}
