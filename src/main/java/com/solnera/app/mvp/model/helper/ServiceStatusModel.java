/*
 * Model whose one method queues the parameterless logoutConsumer request and passes the BaseBean
 * reply to the caller's LoginAwareCallback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.common.mvp.EmptyModel;

public class ServiceStatusModel
        extends EmptyModel {

    public void getServiceStatus(String code, LoginAwareCallback<BaseBean> callback) {
        ApiFactory.solneraApi().logoutConsumer().enqueue(callback);
    }

}
