/*
 * Signs in with an account and password through LoginModel, showing a loading state while the
 * request runs. On success the returned LoginBean is saved with SpUtils under 'login_info' and
 * handed to the view; on error the message is toasted.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.LoginContract;
import com.solnera.app.mvp.model.bean.LoginBean;
import com.solnera.app.mvp.model.helper.LoginModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;
import com.solnera.common.util.SpUtils;

public class LoginPresenter2 extends BasePresenter implements LoginContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    protected LoginModel newModel() {
        return new LoginModel();
    }

    public void login(String account, String pwd) {
        if (getView() != null) {
            ((LoginContract.View2) getView()).showLoading();
        }
        ((LoginModel) getModel()).login(account, pwd, new LoginAwareCallback<BaseBean<LoginBean>>() {
            @Override
            protected void onSuccess(BaseBean<LoginBean> response) {
                if (getView() != null) {
                    ((LoginContract.View2) getView()).hideLoading();
                    LoginBean bean = response.getData();
                    // The save happens only while a view is attached. It stores response.getData()
                    // as returned, before the null fallback below, so only the view sees the empty
                    // LoginBean.
                    SpUtils.getInstance().put("login_info", bean);
                    ((LoginContract.View2) getView()).onLogin(bean != null ? bean : new LoginBean());
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((LoginContract.View2) getView()).hideLoading();
                    ((LoginContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
