/*
 * Deletes the account through ServiceStatusModel.getServiceStatus, passing the nickname, and
 * drives the view's loading, message and toast calls around that one request. A success shows the
 * server message and then ends the local session through App.loginOut; an error only hides the
 * loading state and toasts the message.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.app.App;
import com.solnera.app.mvp.contract.EmptyContract;
import com.solnera.app.mvp.model.helper.ServiceStatusModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class AccountDeletePresenter extends BasePresenter implements EmptyContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * createModel returns whatever this gives, and deleteAccount casts the model to
     * ServiceStatusModel, so an override must still return that type or a subclass.
     */
    protected ServiceStatusModel newModel() {
        return new ServiceStatusModel();
    }

    /**
     * The view can be detached at any point, so each view call is guarded by a null check; the
     * request is sent either way.
     */
    public void deleteAccount(String nickname) {
        if (getView() != null) {
            ((EmptyContract.View2) getView()).showLoading();
        }
        ((ServiceStatusModel) getModel()).getServiceStatus(nickname, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((EmptyContract.View2) getView()).hideLoading();
                    ((EmptyContract.View2) getView()).showMessage(response.getMsg());
                }
                // Logout happens on success, with or without a view. On error, the session stays.
                App.loginOut();
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((EmptyContract.View2) getView()).hideLoading();
                    ((EmptyContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
