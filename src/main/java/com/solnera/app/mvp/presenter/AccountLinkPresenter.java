/*
 * Sends an account link status update through AccountLinkModel and shows the outcome on the
 * attached view. A loading indicator is shown first. Success hides it, shows the server message,
 * calls onDone and posts an AccountLinkEvent on the default EventBus. Failure hides it and calls
 * onClose without showing the error text.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.event.AccountLinkEvent;
import com.solnera.app.mvp.contract.NavigateContract;
import com.solnera.app.mvp.model.bean.AccountLinkStatusParamBean;
import com.solnera.app.mvp.model.helper.AccountLinkModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import org.greenrobot.eventbus.EventBus;

public class AccountLinkPresenter extends BasePresenter implements NavigateContract.Presenter {

    @Override
    protected Model createModel() {
        return createAccountLinkModel();
    }

    /**
     * Protected factory behind createModel, so a subclass can supply a different AccountLinkModel.
     * queryAccountLinkStatus casts getModel() to this type.
     */
    protected AccountLinkModel createAccountLinkModel() {
        return new AccountLinkModel();
    }

    public void queryAccountLinkStatus(AccountLinkStatusParamBean bean) {
        if (getView() != null) {
            ((NavigateContract.View2) getView()).showLoading();
        }
        AccountLinkModel model = (AccountLinkModel) getModel();
        model.updateAccountLinkStatus(bean, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((NavigateContract.View2) getView()).hideLoading();
                    ((NavigateContract.View2) getView()).showMessage(response.getMsg());
                    ((NavigateContract.View2) getView()).onDone();
                    // Posted only while a view is attached, so a response that arrives with no
                    // view posts no event.
                    EventBus.getDefault().post(new AccountLinkEvent());
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((NavigateContract.View2) getView()).hideLoading();
                    ((NavigateContract.View2) getView()).onClose();
                }
            }
        });
    }

}
