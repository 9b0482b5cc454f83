/*
 * Model that forwards an account-link status bean unchanged to the getAlexaToken API call and lets
 * the given LoginAwareCallback receive the BaseBean reply.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.AccountLinkStatusParamBean;
import com.solnera.common.mvp.EmptyModel;

public class AccountLinkModel
        extends EmptyModel {

    public void updateAccountLinkStatus(AccountLinkStatusParamBean param, LoginAwareCallback<BaseBean> callback) {
        ApiFactory.solneraApi().getAlexaToken(param).enqueue(callback);
    }

}
