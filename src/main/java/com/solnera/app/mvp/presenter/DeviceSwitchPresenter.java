/*
 * Sends one setting change through the VerifyCodeModel sendVerifyCodeTo call and mirrors the
 * result on the view. Loading is shown first. Success hides loading, shows the server message and
 * calls onDone. Failure hides loading and toasts the message.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.SaveContract;
import com.solnera.app.mvp.model.helper.VerifyCodeModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class DeviceSwitchPresenter extends BasePresenter implements SaveContract.Presenter {

    @Override
    protected Model createModel() {
        return createVerifyCodeModel();
    }

    protected VerifyCodeModel createVerifyCodeModel() {
        return new VerifyCodeModel();
    }

    /**
     * type and checked are both passed to the model as given. The view learns the outcome only
     * through onDone or the toast, never through the checked value.
     */
    public void requestSetting(String type, boolean checked) {
        if (getView() != null) {
            ((SaveContract.View2) getView()).showLoading();
        }
        VerifyCodeModel model = (VerifyCodeModel) getModel();
        model.sendVerifyCodeTo(type, checked, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((SaveContract.View2) getView()).hideLoading();
                    ((SaveContract.View2) getView()).showMessage(response.getMsg());
                    ((SaveContract.View2) getView()).onDone();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((SaveContract.View2) getView()).hideLoading();
                    ((SaveContract.View2) getView()).showToast(message);
                }
            }
        });
    }

}
