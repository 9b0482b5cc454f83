/*
 * Logs in with a phone number and password through LoginModel and drives an ActionContract.View2
 * through loading, completion and error states. login shows the loading indicator first, and the
 * model's callback later hides it and then either signals completion with onDone or shows the
 * server's error message as a toast. Each callback step checks that the view is still attached, so
 * a response that arrives after detach changes nothing on screen.
 */
package com.solnera.app.mvp.presenter.general;

import com.solnera.app.api.callback.BaseCallback;
import com.solnera.app.api.response.ErrorBean;
import com.solnera.app.mvp.contract.general.ActionContract;
import com.solnera.app.mvp.model.account.LoginModel;
import com.solnera.app.mvp.model.bean.WanAndroidLoginBean;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.util.LogUtils;

/**
 * Presenter for the phone and password login, reporting to an ActionContract.View2.
 */
public class LoginPresenter extends BasePresenter
        implements ActionContract.Presenter {
    @Override
    protected LoginModel createModel() {
        return new LoginModel();
    }

    @Override
    public void login(String phone, String password){

        if (getView() != null) ((ActionContract.View2) getView()).showLoading();

        ((LoginModel) getModel()).login(phone, password, new BaseCallback<ErrorBean<WanAndroidLoginBean>>() {
            @Override
            protected void onSuccess(ErrorBean<WanAndroidLoginBean> wanAndroidLoginBean) {
            	// Logging runs before the view check, so the username is logged even after the
            	// view has detached; it is skipped only when the response carries no data.
            	if (wanAndroidLoginBean.getData() != null) LogUtils.logObject2(wanAndroidLoginBean.getData().getUsername());
            	if (getView() == null) return;
            	((ActionContract.View2) getView()).hideLoading();
            	
            	((ActionContract.View2) getView()).onDone();     //登录完成
            }

            @Override
            protected void onError(String errorCode, String message) {
                // On failure the loading indicator is hidden before the toast, so the message is
                // not shown over a spinner.
                if (getView() == null) return;
                ((ActionContract.View2) getView()).hideLoading();
                ((ActionContract.View2) getView()).showToast(message);
            }
        });
    }
}
