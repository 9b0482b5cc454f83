/*
 * Runs two account requests through AccountModel. Each shows a loading state, then reports the
 * server message or the error text. login asks getVerifyCode for a code for the account, passing
 * isMobile through unchanged, and register submits a RegisterParamBean. The two successes end in
 * different view callbacks, onDone and onLoadMore.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.PageListContract;
import com.solnera.app.mvp.model.bean.RegisterParamBean;
import com.solnera.app.mvp.model.helper.AccountModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class RegisterPresenter extends BasePresenter implements PageListContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    protected AccountModel newModel() {
        return new AccountModel();
    }

    /**
     * The account and flag go to getVerifyCode as given. This presenter does no checking, so empty
     * input reaches the model.
     */
    public void login(String account, boolean isMobile) {
        if (getView() != null) {
            ((PageListContract.View2) getView()).showLoading();
        }
        ((AccountModel) getModel()).getVerifyCode(account, isMobile, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((PageListContract.View2) getView()).hideLoading();
                    ((PageListContract.View2) getView()).showMessage(response.getMsg());
                    ((PageListContract.View2) getView()).onDone();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((PageListContract.View2) getView()).hideLoading();
                    ((PageListContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    /**
     * The bean is passed as given. Success calls onLoadMore rather than onDone, so a view that
     * only handles onDone will not see a finished registration.
     */
    public void register(RegisterParamBean bean) {
        if (getView() != null) {
            ((PageListContract.View2) getView()).showLoading();
        }
        ((AccountModel) getModel()).register(bean, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((PageListContract.View2) getView()).hideLoading();
                    ((PageListContract.View2) getView()).showMessage(response.getMsg());
                    ((PageListContract.View2) getView()).onLoadMore();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((PageListContract.View2) getView()).hideLoading();
                    ((PageListContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
