/*
 * Handles two start-up tasks for the main screen. registerPush waits for a push registration id,
 * polling every 3000 ms on the UI thread until one is available, then sends requestUserInfo and
 * reruns the whole method 3000 ms after any error. refreshUserInfo loads the user's info, stores
 * its country code in AppUtils and passes the info to the view; a failure there shows the
 * login_invadate string and logs the user out.
 */
package com.solnera.app.mvp.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.app.App;
import com.solnera.app.device.AppUtils;
import com.solnera.app.device.PushHelper;
import com.solnera.app.mvp.contract.UserInfoContract;
import com.solnera.app.mvp.model.bean.UserInfoBean;
import com.solnera.app.mvp.model.helper.UserInfoModel;
import com.solnera.app.R;
import com.solnera.common.app.BaseApp;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;
import com.solnera.common.util.LogUtils;
import com.solnera.common.util.ToastUtil;

public class MainPresenter extends BasePresenter implements UserInfoContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    protected UserInfoModel newModel() {
        return new UserInfoModel();
    }

    public void registerPush() {
        String registrationID = PushHelper.getRegistrationId(BaseApp.getInstance());
        LogUtils.logObject2("registrationID: " + registrationID);
        // Empty and null both count as not ready. The method returns right after scheduling the
        // retry, so no request is sent without an id.
        if (TextUtils.isEmpty(registrationID)) {
            // The push id is not available yet; try again later.
            ThreadUtils.runOnUiThreadDelayed(() -> retryRegisterPush(), 3000L);
            return;
        }

        // Without a model no request can be sent. This return also ends the retry loop, since
        // nothing is rescheduled.
        if (getModel() == null) {
            return;
        }

        ((UserInfoModel) getModel()).requestUserInfo(new LoginAwareCallback<BaseBean>() {
            private void retry() {
                registerPush();
            }

            @Override
            protected void onError(String code, String message) {
                // Each failure schedules another full pass, which rereads the registration id; no
                // limit on attempts is kept here.
                ThreadUtils.runOnUiThreadDelayed(() -> retry(), 3000L);
            }

            @Override
            protected void onSuccess(BaseBean response) {
            }
        });
    }

    private void retryRegisterPush() {
        registerPush();
    }

    public void refreshUserInfo() {
        ((UserInfoModel) getModel()).loadUserInfo(new LoginAwareCallback<BaseBean<UserInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<UserInfoBean> response) {
                if (getView() != null) {
                    UserInfoBean bean = response.getData();
                    if (bean != null) {
                        // The country code is stored only when a view is attached and the payload
                        // is non-null.
                        AppUtils.setCountryCode(bean.getCountryCode());
                    }
                    ((UserInfoContract.View2) getView()).onUserInfo(bean != null ? bean : new UserInfoBean());
                }
            }

            // Any error here, whatever its code, is treated as an ended session. It runs without a
            // view check, so it logs out even when the screen is gone.
            @Override
            protected void onError(String code, String message) {
                ToastUtil.showToast(App.getInstance().getString(R.string.login_invadate));
                App.loginOut();
            }
        });
    }
}
