/*
 * Extends UploadFilePresenter with two session actions backed by UserInfoModel2: changing the
 * profile picture and logging out. changeAvatar reports the saved link to the view and to EventBus
 * subscribers. logout shows a loading state and, on success, ends the local session through
 * App.loginOut whether or not a view is attached.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.app.App;
import com.solnera.app.event.ProfileData;
import com.solnera.app.mvp.contract.MessageContract;
import com.solnera.app.mvp.model.helper.UserInfoModel2;
import com.solnera.common.mvp.Model;

import org.greenrobot.eventbus.EventBus;

public class SessionPresenter extends UploadFilePresenter implements MessageContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * createModel returns this, and both methods cast the model to UserInfoModel2, so an override
     * must return that type or a subclass.
     */
    protected UserInfoModel2 newModel() {
        return new UserInfoModel2();
    }

    /**
     * On success, posts a ProfileData event with the avatar link set as account, then passes the
     * link to showMessage2.
     */
    public void changeAvatar(String avatar) {
        ((UserInfoModel2) getModel()).updateProfilePicture(avatar, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                // hideLoading runs on both outcomes even though changeAvatar itself never calls
                // showLoading. Everything in this branch, the event post included, is skipped when
                // no view is attached, so subscribers miss the new avatar in that case.
                if (getView() != null) {
                    ((MessageContract.View2) getView()).hideLoading();
                    ((MessageContract.View2) getView()).showMessage(response.getMsg());
                    ProfileData data = new ProfileData();
                    data.setAccount(avatar);
                    // Subscribers find the avatar link in the account field of ProfileData, not in
                    // a field of its own.
                    EventBus.getDefault().post(data);
                    ((MessageContract.View2) getView()).showMessage2(avatar);
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((MessageContract.View2) getView()).hideLoading();
                    ((MessageContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    public void logout() {
        if (getView() != null) {
            ((MessageContract.View2) getView()).showLoading();
        }
        ((UserInfoModel2) getModel()).logout(new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((MessageContract.View2) getView()).hideLoading();
                    ((MessageContract.View2) getView()).showMessage(response.getMsg());
                }
                // Runs when the request succeeds, with or without a view. On error the session is
                // kept.
                App.loginOut();
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((MessageContract.View2) getView()).hideLoading();
                    ((MessageContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
