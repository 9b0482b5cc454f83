/*
 * Runs two account recovery steps against AccountRecoveryModel, each reporting to a
 * DoubleActionContract view. checkCode passes the code to sendVerifyCode and ends with onDone,
 * while resetPassword sends a ForgotPasswordParamBean and ends with onFinish, so the view can tell
 * which step completed. Both show a loading indicator first and hide it in either callback. On
 * success the server message is shown, and on error the message appears as a toast. Nothing here
 * enforces that checkCode runs before resetPassword.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.DoubleActionContract;
import com.solnera.app.mvp.model.bean.ForgotPasswordParamBean;
import com.solnera.app.mvp.model.helper.AccountRecoveryModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class ForgotPasswordPresenter extends BasePresenter implements DoubleActionContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * Declared as AccountRecoveryModel, so the casts of getModel() in both requests hold for any
     * override.
     */
    protected AccountRecoveryModel newModel() {
        return new AccountRecoveryModel();
    }

    public void checkCode(String verifyCode) {
        if (getView() != null) {
            ((DoubleActionContract.View2) getView()).showLoading();
        }
        ((AccountRecoveryModel) getModel()).sendVerifyCode(verifyCode, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (getView() != null) {
                    ((DoubleActionContract.View2) getView()).hideLoading();
                    ((DoubleActionContract.View2) getView()).showMessage(baseBean.getMsg());
                    ((DoubleActionContract.View2) getView()).onDone();
                }
            }

            @Override
            protected void onError(String code, String message) {
                // hideLoading comes first in every callback, so the indicator is cleared on both
                // the success and error paths.
                if (getView() != null) {
                    ((DoubleActionContract.View2) getView()).hideLoading();
                    ((DoubleActionContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    public void resetPassword(ForgotPasswordParamBean param) {
        if (getView() != null) {
            ((DoubleActionContract.View2) getView()).showLoading();
        }
        ((AccountRecoveryModel) getModel()).resetPassword(param, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (getView() != null) {
                    ((DoubleActionContract.View2) getView()).hideLoading();
                    ((DoubleActionContract.View2) getView()).showMessage(baseBean.getMsg());
                    ((DoubleActionContract.View2) getView()).onFinish();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((DoubleActionContract.View2) getView()).hideLoading();
                    ((DoubleActionContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
