/*
 * Submits a new nickname through NicknameModel.updateNickname and reports the outcome through the
 * view's loading, message, toast and onDone calls. On success it also posts a ProfileData event on
 * the default EventBus so that subscribers learn of the change.
 */
package com.solnera.app.mvp.presenter;

import android.text.TextUtils;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.event.ProfileData;
import com.solnera.app.mvp.contract.ResetContract;
import com.solnera.app.mvp.model.helper.NicknameModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import org.greenrobot.eventbus.EventBus;

public class ProfilePresenter extends BasePresenter implements ResetContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    protected NicknameModel newModel() {
        return new NicknameModel();
    }

    public void updateProfile(String nickname) {
        if (getView() != null) {
            ((ResetContract.View2) getView()).showLoading();
        }
        ((NicknameModel) getModel()).updateNickname(nickname, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((ResetContract.View2) getView()).hideLoading();
                    ((ResetContract.View2) getView()).showMessage(response.getMsg());

                    // An event goes out only for a non-empty nickname and only while a view is
                    // attached. The nickname travels in the ProfileData email field, so
                    // subscribers must read it from there. onDone is called after this check
                    // whether or not an event was posted.
                    if (!TextUtils.isEmpty(nickname)) {
                        ProfileData data = new ProfileData();
                        data.setEmail(nickname);
                        EventBus.getDefault().post(data);
                    }
                    ((ResetContract.View2) getView()).onDone();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((ResetContract.View2) getView()).hideLoading();
                    ((ResetContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
