/*
 * Fetches the network configuration token for a bind id through ConfigNetTokenModel and hands it
 * to a ConfigNetTokenContract.View2. loadConfigNetToken shows a loading indicator. The callback
 * hides that indicator on both outcomes before it shows either the token or an error toast. Once
 * the view has detached, the reply is ignored.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.ConfigNetTokenContract;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.app.mvp.model.device.ConfigNetTokenModel;
import com.solnera.common.mvp.BasePresenter;

/**
 * Presenter that fetches the network configuration token for a bind id and passes it to a
 * ConfigNetTokenContract.View2.
 */
public class ConfigNetTokenPresenter extends BasePresenter
        implements ConfigNetTokenContract.Presenter {

    @Override
    protected ConfigNetTokenModel createModel() {
        return new ConfigNetTokenModel();
    }

    @Override
    public void loadConfigNetToken(int bindId) {
        if (getView() != null) ((ConfigNetTokenContract.View2) getView()).showLoading();
        ((ConfigNetTokenModel) getModel()).getConfigNetToken(bindId, new LoginAwareCallback<BaseBean<ConfigNetTokenBean>>() {
            @Override
            protected void onSuccess(BaseBean<ConfigNetTokenBean> bean) {
                // The indicator is hidden before the null check on the data, so it is cleared even
                // when the payload is empty.
                if (getView() == null) return;
                ((ConfigNetTokenContract.View2) getView()).hideLoading();
                ConfigNetTokenBean data = bean.getData();
                // A missing payload is sent to showNetToken as an empty ConfigNetTokenBean rather
                // than null.
                if (data == null) {
                    ((ConfigNetTokenContract.View2) getView()).showNetToken(new ConfigNetTokenBean());
                } else {
                    ((ConfigNetTokenContract.View2) getView()).showNetToken(data);
                }
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                ((ConfigNetTokenContract.View2) getView()).hideLoading();
                ((ConfigNetTokenContract.View2) getView()).showToast(errorMessage);
            }
        });
    }
}
