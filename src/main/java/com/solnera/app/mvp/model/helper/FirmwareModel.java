/*
 * Model that forwards a FirmwareParamBean unchanged to the getFirmware API call and delivers the
 * reply, a BaseBean wrapping FirmwareBean, to the caller's LoginAwareCallback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareParamBean;
import com.solnera.common.mvp.EmptyModel;

public class FirmwareModel
        extends EmptyModel {

    public void getFirmware(FirmwareParamBean param, LoginAwareCallback<BaseBean<FirmwareBean>> callback) {
        ApiFactory.solneraApi().getFirmware(param).enqueue(callback);
    }

}
