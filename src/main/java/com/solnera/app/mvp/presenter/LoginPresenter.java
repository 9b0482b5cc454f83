/*
 * Sends an account and password through ModifyEmailOrPhoneModel and reports the outcome to a
 * RefreshContract view. The view shows a loading indicator before the request. On success it hides
 * the indicator, shows the server message and gets onDone; on error it hides the indicator and
 * shows the message as a toast.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.RefreshContract;
import com.solnera.app.mvp.model.helper.ModifyEmailOrPhoneModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

/**
 * Presenter for RefreshContract; the request goes through ModifyEmailOrPhoneModel with byEmail
 * passed on unchanged.
 */
public class LoginPresenter extends BasePresenter implements RefreshContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * Declared as ModifyEmailOrPhoneModel, so the cast in login stays valid for any override.
     */
    protected ModifyEmailOrPhoneModel newModel() {
        return new ModifyEmailOrPhoneModel();
    }

    public void login(String account, String pwd, boolean byEmail) {
        if (getView() != null) {
            ((RefreshContract.View2) getView()).showLoading();
        }
        ((ModifyEmailOrPhoneModel) getModel()).modifyEmailOrPhone(account, pwd, byEmail, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (getView() != null) {
                    ((RefreshContract.View2) getView()).hideLoading();
                    ((RefreshContract.View2) getView()).showMessage(baseBean.getMsg());
                    ((RefreshContract.View2) getView()).onDone();
                }
            }

            @Override
            protected void onError(String code, String message) {
                // getView() is checked again here because the callback runs after the request
                // returns, when getView() may yield null.
                if (getView() != null) {
                    ((RefreshContract.View2) getView()).hideLoading();
                    ((RefreshContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
