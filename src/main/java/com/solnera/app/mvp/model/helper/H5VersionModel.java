/*
 * Model that queues the parameterless getH5Versions call and passes the resulting BaseBean,
 * holding a List of H5VersionBean, to the caller's LoginAwareCallback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.H5VersionBean;
import com.solnera.common.mvp.EmptyModel;

import java.util.List;

public class H5VersionModel
        extends EmptyModel {

    public void getH5Versions(LoginAwareCallback<BaseBean<List<H5VersionBean>>> callback) {
        ApiFactory.solneraApi().getH5Versions().enqueue(callback);
    }

}
