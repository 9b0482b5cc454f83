/*
 * Fetches a network-configuration token for a product model: the id goes into a
 * GetConfigNetTokenParamBean, the solnera API is called and the BaseBean result reaches the
 * callback. DeviceManageModel.getConfigNetTokenForManage builds the identical request.
 */
package com.solnera.app.mvp.model.device;

import com.solnera.app.api.ApiFactory;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.app.mvp.model.bean.GetConfigNetTokenParamBean;
import com.solnera.common.mvp.EmptyModel;

public class ConfigNetTokenModel extends EmptyModel {

    public void getConfigNetToken(int productModelId,
                                  LoginAwareCallback<BaseBean<ConfigNetTokenBean>> callback) {
        GetConfigNetTokenParamBean paramBean = new GetConfigNetTokenParamBean();
        paramBean.setProductModelId(productModelId);
        ApiFactory.solneraApi()
                .getConfigNetToken(paramBean)
                .enqueue(callback);
    }
}
