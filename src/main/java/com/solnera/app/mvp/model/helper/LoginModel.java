/*
 * Model for password login: it fills a LoginParamBean from the account and password plus fixed
 * request fields and queues the login call, with the LoginBean reply going to the caller's
 * callback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.model.bean.LoginParamBean;
import com.solnera.common.mvp.EmptyModel;

public class LoginModel
        extends EmptyModel {

    public void login(String account, String password, LoginAwareCallback<BaseBean<LoginBean>> callback) {
        LoginParamBean param = new LoginParamBean();
        // Grant type, tenant id and app type are constants here; only the account and password
        // change from call to call.
        param.setGrantType("password");
        param.setTenantId("");
        param.setAccount(account);
        param.setPassword(password);
        param.setAppType("Android");
        ApiFactory.solneraApi().login(param).enqueue(callback);
    }

}
