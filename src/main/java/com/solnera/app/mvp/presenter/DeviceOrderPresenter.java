/*
 * Sends a device order update through the ShareDeviceModel shareDevice call and reports the
 * outcome to the view. Loading is shown first. Success hides it, shows the server message and
 * calls onDone. Failure hides it and toasts the error text.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.PageContract;
import com.solnera.app.mvp.model.helper.ShareDeviceModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import java.util.ArrayList;

public class DeviceOrderPresenter extends BasePresenter implements PageContract.Presenter {

    @Override
    protected Model createModel() {
        return createShareDeviceModel();
    }

    protected ShareDeviceModel createShareDeviceModel() {
        return new ShareDeviceModel();
    }

    /**
     * orders and snOrder go to the model unchanged, and nothing here checks for null or an empty
     * list.
     */
    public void updateDeviceOrder(ArrayList<Integer> orders, String snOrder) {
        if (getView() != null) {
            ((PageContract.View2) getView()).showLoading();
        }
        ShareDeviceModel model = (ShareDeviceModel) getModel();
        model.shareDevice(orders, snOrder, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((PageContract.View2) getView()).hideLoading();
                    ((PageContract.View2) getView()).showMessage(response.getMsg());
                    ((PageContract.View2) getView()).onDone();
                }
            }

            // The error code is ignored, and onDone is called only on success.
            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((PageContract.View2) getView()).hideLoading();
                    ((PageContract.View2) getView()).showToast(message);
                }
            }
        });
    }

}
