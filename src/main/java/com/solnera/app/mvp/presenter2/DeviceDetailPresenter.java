/*
 * Loads the detail of one device by id through DeviceDetailModel and shows it on a
 * DeviceDetailContract.View2. loadDeviceDetail shows the loading view. The callback then either
 * passes the detail to showDeviceDetail or shows the error view and a toast. A reply that arrives
 * after the view has detached is dropped.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.DeviceDetailContract;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.device.DeviceDetailModel;
import com.solnera.common.mvp.BasePresenter;

/**
 * Presenter that loads the detail of one device by id for a DeviceDetailContract.View2.
 */
public class DeviceDetailPresenter extends BasePresenter
        implements DeviceDetailContract.Presenter {

    @Override
    protected DeviceDetailModel createModel() {
        return new DeviceDetailModel();
    }

    @Override
    public void loadDeviceDetail(int deviceId) {
        if (getView() != null) ((DeviceDetailContract.View2) getView()).showLoadingView();
        ((DeviceDetailModel) getModel()).getDeviceDetail(deviceId, new LoginAwareCallback<BaseBean<DeviceDetailBean>>() {
            @Override
            protected void onSuccess(BaseBean<DeviceDetailBean> bean) {
                if (getView() == null) return;
                DeviceDetailBean data = bean.getData();
                // Both branches pass true as the second argument to showDeviceDetail. A null
                // payload is swapped for an empty DeviceDetailBean, so the view never receives
                // null.
                if (data == null) {
                    ((DeviceDetailContract.View2) getView()).showDeviceDetail(new DeviceDetailBean(), true);
                } else {
                    ((DeviceDetailContract.View2) getView()).showDeviceDetail(data, true);
                }
            }

            // showErrorView comes before showToast, and both are skipped once the view has detached.
            @Override
            protected void onError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                ((DeviceDetailContract.View2) getView()).showErrorView();
                ((DeviceDetailContract.View2) getView()).showToast(errorMessage);
            }
        });
    }
}
