/*
 * Changes a user's contact address in two steps. sendVerifyCodeForModify asks the server to send a
 * code to the new email or phone, and modifyEmailOrPhone submits that address with the code
 * received. In both methods, isEmail picks which field carries the account.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.GetVerifyCodeParamBean;
import com.solnera.app.mvp.model.bean.ModifyEmailOrPhoneParamBean;
import com.solnera.common.mvp.EmptyModel;

public class ContactModifyModel extends EmptyModel {
    /**
     * Unlike AccountModel.getVerifyCode, the channel here is chosen only by isEmail, not by the
     * account's format. Both branches use the same verify type code.
     */
    public void sendVerifyCodeForModify(String account, boolean isEmail, LoginAwareCallback<BaseBean> callback) {
        if(isEmail){
            GetVerifyCodeParamBean param = new GetVerifyCodeParamBean();
            param.setEmail(account);
            param.setVerifyType("03302");
            ApiFactory.solneraApi().getEmailVerifyCode(param)
                    .enqueue(callback);
        }else{
            GetVerifyCodeParamBean param = new GetVerifyCodeParamBean();
            param.setPhone(account);
            param.setVerifyType("03302");
            ApiFactory.solneraApi().getPhoneVerifyCode(param)
                    .enqueue(callback);
        }
    }

    public void modifyEmailOrPhone(String account, String verifyCode, boolean isEmail, LoginAwareCallback<BaseBean> callback) {
        ModifyEmailOrPhoneParamBean param = new ModifyEmailOrPhoneParamBean();
        if(isEmail){
            param.setEmail(account);
        }else{
            param.setPhone(account);
        }
        param.setVerifyCode(verifyCode);
        ApiFactory.solneraApi().modifyEmailOrPhone(param)
                .enqueue(callback);
    }
}
