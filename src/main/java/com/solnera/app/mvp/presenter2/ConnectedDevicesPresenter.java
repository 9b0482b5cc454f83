/*
 * Lists the components connected to a device through ConnectedComponentsModel for a
 * ConnectedDeviceContract.View2. loadConnectedDevices shows the loading view, then sends the
 * device id and type to the model. On success the view receives a list, and on failure it shows
 * the error view and then a toast. When the view has detached, neither path touches it.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.ConnectedDeviceContract;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.model.device.ConnectedComponentsModel;
import com.solnera.common.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that lists the components connected to a device for the given device id and type, for
 * a ConnectedDeviceContract.View2.
 */
public class ConnectedDevicesPresenter extends BasePresenter
        implements ConnectedDeviceContract.Presenter {

    @Override
    protected ConnectedComponentsModel createModel() {
        return new ConnectedComponentsModel();
    }

    @Override
    public void loadConnectedDevices(int deviceId, int type) {
        if (getView() != null) ((ConnectedDeviceContract.View2) getView()).showLoadingView();
        ((ConnectedComponentsModel) getModel()).getConnectedComponents(deviceId, type, new LoginAwareCallback<BaseBean<List<ConnectedDeviceBean>>>() {
            @Override
            protected void onSuccess(BaseBean<List<ConnectedDeviceBean>> data) {
                if (getView() == null) return;
                // A null list is replaced by a new empty ArrayList, so showConnectedDevices always
                // gets a list it can iterate, for example one of size 0.
                List<ConnectedDeviceBean> list = data.getData();
                ((ConnectedDeviceContract.View2) getView()).showConnectedDevices(list == null ? new ArrayList<>() : list);
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                // This positive check has the same effect as the early-return guards used in the
                // other callbacks.
                if (getView() != null) {
                    ((ConnectedDeviceContract.View2) getView()).showErrorView();
                    ((ConnectedDeviceContract.View2) getView()).showToast(errorMessage);
                }
            }
        });
    }
}
