package com.solnera.app.mvp.model.account;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.BaseCallback;
import com.solnera.app.api.response.ErrorBean;
import com.solnera.app.mvp.model.bean.WanAndroidLoginBean;
import com.solnera.common.mvp.EmptyModel;

public class LoginModel extends EmptyModel {

    /**
     * Goes through wanAndroidApi with a BaseCallback and ErrorBean, not the solnera API and
     * LoginAwareCallback that the other models use.
     */
    public void login(String name, String password, BaseCallback<ErrorBean<WanAndroidLoginBean>> callback) {
        ApiFactory.wanAndroidApi()
                .loginWanAndroid(name, password)
                .enqueue(callback);
    }
}
