/*
 * Wraps two independent asynchronous reads: the current user's profile from getUserInfo and the
 * list of more-service entries from getMoreServiceList. Neither takes parameters, and each result
 * arrives only through its own LoginAwareCallback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.MoreServiceBean;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.List;

public class ProfileModel extends EmptyModel {
    public void getUserProfile(LoginAwareCallback<BaseBean<UserInfoBean>> callback) {
        ApiFactory.solneraApi().getUserInfo()
                .enqueue(callback);
    }

    public void getMoreServices(LoginAwareCallback<BaseBean<List<MoreServiceBean>>> callback) {
        ApiFactory.solneraApi().getMoreServiceList()
                .enqueue(callback);
    }
}
