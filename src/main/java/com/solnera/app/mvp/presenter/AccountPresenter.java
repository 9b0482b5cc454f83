/*
 * Runs four account-setting requests through AccountSettingsModel, and all four follow one
 * pattern. Each shows loading on the view and calls one model method. On success it hides loading,
 * shows the server message and runs a follow-up of its own. On failure it hides loading and toasts
 * the error text. The follow-ups are onDone, onShow, posting a ProfileData event, or onToggle.
 * Every callback first checks getView() for null, so a response that arrives with no attached view
 * changes nothing on screen.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.event.ProfileData;
import com.solnera.app.mvp.contract.ToggleContract;
import com.solnera.app.mvp.model.bean.SwitchLanguageParamBean;
import com.solnera.app.mvp.model.helper.AccountSettingsModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import org.greenrobot.eventbus.EventBus;

public class AccountPresenter extends BasePresenter implements ToggleContract.Presenter {

    @Override
    protected Model createModel() {
        return createAccountSettingsModel();
    }

    /**
     * Protected factory behind createModel. Each request method casts getModel() to
     * AccountSettingsModel, so a model of another type fails there with ClassCastException.
     */
    protected AccountSettingsModel createAccountSettingsModel() {
        return new AccountSettingsModel();
    }

    /**
     * Only regionId is sent, through the model's updateRegion. On success the view gets the
     * response message and onDone, but no other data from the response.
     */
    public void loadLanguages(int regionId) {
        if (getView() != null) {
            ((ToggleContract.View2) getView()).showLoading();
        }
        AccountSettingsModel model = (AccountSettingsModel) getModel();
        model.updateRegion(regionId, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((ToggleContract.View2) getView()).hideLoading();
                    ((ToggleContract.View2) getView()).showMessage(response.getMsg());
                    ((ToggleContract.View2) getView()).onDone();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((ToggleContract.View2) getView()).hideLoading();
                    ((ToggleContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    /**
     * language and timezone go to updateTimeZone together. Success ends with onShow rather than
     * onDone.
     */
    public void updateUserInfo(String language, String timezone) {
        if (getView() != null) {
            ((ToggleContract.View2) getView()).showLoading();
        }
        AccountSettingsModel model = (AccountSettingsModel) getModel();
        model.updateTimeZone(language, timezone, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((ToggleContract.View2) getView()).hideLoading();
                    ((ToggleContract.View2) getView()).showMessage(response.getMsg());
                    ((ToggleContract.View2) getView()).onShow();
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((ToggleContract.View2) getView()).hideLoading();
                    ((ToggleContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    /**
     * loginState is never sent to the model. It is only copied into the ProfileData event posted
     * after getZoneList succeeds, so subscribers learn the value only on success.
     */
    public void setLoginState(boolean loginState) {
        if (getView() != null) {
            ((ToggleContract.View2) getView()).showLoading();
        }
        AccountSettingsModel model = (AccountSettingsModel) getModel();
        model.getZoneList(new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((ToggleContract.View2) getView()).hideLoading();
                    ((ToggleContract.View2) getView()).showMessage(response.getMsg());
                    // A new event is built for each success, and its enabled flag mirrors the
                    // loginState argument captured by the callback.
                    ProfileData profileData = new ProfileData();
                    profileData.setEnabled(loginState);
                    EventBus.getDefault().post(profileData);
                }
            }

            @Override
            protected void onError(String code, String message) {
                // Failure also calls onHide and posts no event.
                if (getView() != null) {
                    ((ToggleContract.View2) getView()).hideLoading();
                    ((ToggleContract.View2) getView()).showToast(message);
                    ((ToggleContract.View2) getView()).onHide();
                }
            }
        });
    }

    /**
     * checked is not part of the request. The view gets it back through onToggle only when the
     * call succeeds, so on failure the view is told nothing beyond the toast.
     */
    public void switchLanguage(SwitchLanguageParamBean bean, boolean checked) {
        if (getView() != null) {
            ((ToggleContract.View2) getView()).showLoading();
        }
        AccountSettingsModel model = (AccountSettingsModel) getModel();
        model.switchLanguage(bean, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((ToggleContract.View2) getView()).hideLoading();
                    ((ToggleContract.View2) getView()).showMessage(response.getMsg());
                    ((ToggleContract.View2) getView()).onToggle(checked);
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((ToggleContract.View2) getView()).hideLoading();
                    ((ToggleContract.View2) getView()).showToast(message);
                }
            }
        });
    }

}
