/*
 * Fetches the AC output mode for one user through AcOutputModeModel and shows it on an
 * AcOutputModeContract.View2. loadAcOutputMode shows the loading view before the request. The
 * callback then either shows the mode or shows the error view followed by a toast. Nothing happens
 * on either path once the view has detached.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.AcOutputModeContract;
import com.solnera.app.mvp.model.bean.AcOutputModeBean;
import com.solnera.app.mvp.model.device.AcOutputModeModel;
import com.solnera.common.mvp.BasePresenter;

/**
 * Presenter that loads the AC output mode for a user and passes it to an
 * AcOutputModeContract.View2.
 */
public class AcOutputModePresenter extends BasePresenter
        implements AcOutputModeContract.Presenter {

    @Override
    protected AcOutputModeModel createModel() {
        return new AcOutputModeModel();
    }

    @Override
    public void loadAcOutputMode(int userId) {
        // The loading view is replaced by what showAcOutputMode or showErrorView does, because no
        // explicit hide call is made here.
        if (getView() != null) ((AcOutputModeContract.View2) getView()).showLoadingView();
        ((AcOutputModeModel) getModel()).getAcOutputMode(userId, new LoginAwareCallback<BaseBean<AcOutputModeBean>>() {
            @Override
            protected void onSuccess(BaseBean<AcOutputModeBean> bean) {
                if (getView() == null) return;
                AcOutputModeBean data = bean.getData();
                // A null payload becomes a fresh AcOutputModeBean, so the view always receives a
                // non-null object on success.
                if (data == null) {
                    ((AcOutputModeContract.View2) getView()).showAcOutputMode(new AcOutputModeBean());
                } else {
                    ((AcOutputModeContract.View2) getView()).showAcOutputMode(data);
                }
            }

            // showErrorView runs before showToast, and both are skipped once the view has detached.
            @Override
            protected void onError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                ((AcOutputModeContract.View2) getView()).showErrorView();
                ((AcOutputModeContract.View2) getView()).showToast(errorMessage);
            }
        });
    }
}
