/*
 * Changes the password through PasswordModel.changePassword, passing the old and new values, and
 * mirrors the request on the view: loading while it runs, then the server message and onDone on
 * success, or a toast of the error text on failure.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.ClearContract;
import com.solnera.app.mvp.model.helper.PasswordModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class ResetPasswordPresenter extends BasePresenter implements ClearContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    protected PasswordModel newModel() {
        return new PasswordModel();
    }

    /**
     * Both strings go to the model as given, with no check that they are non-empty or differ. With
     * no view attached the request still runs, but its outcome is dropped.
     */
    public void resetPassword(String oldPwd, String newPwd) {
        if (getView() != null) {
            ((ClearContract.View2) getView()).showLoading();
        }
        ((PasswordModel) getModel()).changePassword(oldPwd, newPwd, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((ClearContract.View2) getView()).hideLoading();
                    ((ClearContract.View2) getView()).showMessage(response.getMsg());
                    ((ClearContract.View2) getView()).onDone();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((ClearContract.View2) getView()).hideLoading();
                    ((ClearContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
