/*
 * Changes the account's email or phone in two steps through ContactModifyModel. sendCode asks for
 * a verification code for the new contact, and verifyCode submits that code together with the
 * contact. Both steps show a loading state and toast errors. Only verifyCode reaches other parts
 * of the app, by posting a ProfileData event on the default EventBus.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.event.ProfileData;
import com.solnera.app.mvp.contract.LoadContract;
import com.solnera.app.mvp.model.helper.ContactModifyModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import org.greenrobot.eventbus.EventBus;

public class VerificationPresenter extends BasePresenter implements LoadContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    protected ContactModifyModel newModel() {
        return new ContactModifyModel();
    }

    /**
     * isEmail goes straight to sendVerifyCodeForModify. Success ends in onDone, while verifyCode
     * ends in onEmpty, so the view receives the two results through separate callbacks.
     */
    public void sendCode(String account, boolean isEmail) {
        if (getView() != null) {
            ((LoadContract.View2) getView()).showLoading();
        }
        ((ContactModifyModel) getModel()).sendVerifyCodeForModify(account, isEmail, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((LoadContract.View2) getView()).hideLoading();
                    ((LoadContract.View2) getView()).showMessage(response.getMsg());
                    ((LoadContract.View2) getView()).onDone();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((LoadContract.View2) getView()).hideLoading();
                    ((LoadContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    /**
     * Submits the code for the new contact. On success, posts a ProfileData event and then calls
     * onEmpty.
     */
    public void verifyCode(String account, String code, boolean modifyToEmail) {
        if (getView() != null) {
            ((LoadContract.View2) getView()).showLoading();
        }
        ((ContactModifyModel) getModel()).modifyEmailOrPhone(account, code, modifyToEmail, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((LoadContract.View2) getView()).hideLoading();
                    ((LoadContract.View2) getView()).showMessage(response.getMsg());
                    ProfileData data = new ProfileData();
                    // The flag picks the ProfileData field: a new email travels in nickname and a
                    // new phone in address, so subscribers must read those fields. For example,
                    // verifyCode(x, code, true) sets nickname to x and does not set address.
                    if (modifyToEmail) {
                        data.setNickname(account);
                    } else {
                        data.setAddress(account);
                    }
                    // The event goes out only with a view attached, and before onEmpty is
                    // called.
                    EventBus.getDefault().post(data);
                    ((LoadContract.View2) getView()).onEmpty();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((LoadContract.View2) getView()).hideLoading();
                    ((LoadContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
