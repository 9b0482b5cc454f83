/*
 * Model for received device shares. getDeviceReceiveList pages through accepted share records, and
 * agreeOrCancelShare answers one share by id. The paging values go directly into the API call,
 * while the answer is wrapped in an AgreeOrCancelShareParamBean; both replies reach the caller's
 * callback.
 */
package com.solnera.app.mvp.model.helper;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.AgreeOrCancelShareParamBean;
import com.solnera.app.mvp.model.bean.DeviceReceiveListBean;
import com.solnera.common.mvp.EmptyModel;

public class DeviceReceiveModel
        extends EmptyModel {

    /**
     * current and size are passed through unchanged, so the caller must supply the page numbering
     * the API call expects.
     */
    public void getDeviceReceiveList(
            int current,
            int size,
            LoginAwareCallback<BaseBean<DeviceReceiveListBean>> callback
    ) {
        ApiFactory.solneraApi().getAcceptedShareRecords(current, size).enqueue(callback);
    }

    /**
     * Both id and flag are forwarded without any checks.
     */
    public void agreeOrCancelShare(int id, String flag, LoginAwareCallback<BaseBean> callback) {
        AgreeOrCancelShareParamBean param = new AgreeOrCancelShareParamBean();
        param.setId(id);
        param.setFlag(flag);
        ApiFactory.solneraApi().agreeOrCancelShare(param).enqueue(callback);
    }

}
