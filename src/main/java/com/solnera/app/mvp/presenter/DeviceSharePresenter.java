/*
 * Loads the list of device shares through DeviceShareModel and hands it to the DeviceShareContract
 * view. The view shows its loading view first, and on failure shows the error view plus a toast.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract.DeviceShareContract;
import com.solnera.app.mvp.model.bean.DeviceShareBean;
import com.solnera.app.mvp.model.helper.DeviceShareModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import java.util.ArrayList;
import java.util.List;

public class DeviceSharePresenter extends BasePresenter implements DeviceShareContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * Typed as DeviceShareModel, so the cast in loadDeviceShares holds for any override.
     */
    protected DeviceShareModel newModel() {
        return new DeviceShareModel();
    }

    public void loadDeviceShares() {
        if (getView() != null) {
            ((DeviceShareContract.View2) getView()).showLoadingView();
        }
        ((DeviceShareModel) getModel()).getDeviceShareList(new LoginAwareCallback<BaseBean<List<DeviceShareBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<DeviceShareBean>> response) {
                if (getView() != null) {
                    // Null data becomes a new empty ArrayList, so onDeviceShares always receives a
                    // list.
                    List<DeviceShareBean> data = response.getData();
                    ((DeviceShareContract.View2) getView()).onDeviceShares(data == null ? new ArrayList<>() : data);
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((DeviceShareContract.View2) getView()).showErrorView();
                    ((DeviceShareContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
