/*
 * Presenter that loads one device's details through a DeviceInfoModel and moves a
 * DeviceInfoContract.View2 through loading, content and error states. loadDeviceInfo shows the
 * loading view first. On success it passes the device info to the view, and on failure it shows
 * the error view plus a toast of bizCode. The callbacks skip all view calls when getView() returns
 * null.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.DeviceInfoContract;
import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.app.mvp.model.bean.DeviceInfoBean;
import com.solnera.app.mvp.model.device.DeviceInfoModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class DeviceInfoPresenter
        extends BasePresenter
        implements DeviceInfoContract.Presenter {

    /**
     * createModel delegates to newModel, whose DeviceInfoModel return type keeps the getModel()
     * cast in loadDeviceInfo valid when a subclass overrides it.
     */
    @Override
    protected Model createModel() {
        return newModel();
    }

    protected DeviceInfoModel newModel() {
        return new DeviceInfoModel();
    }

    @Override
    public void loadDeviceInfo(DeviceIdParamBean param) {
        if (getView() != null) {
            ((DeviceInfoContract.View2) getView()).showLoadingView();
        }
        ((DeviceInfoModel) getModel()).getDeviceInfo(param, new LoginAwareCallback<BaseBean<DeviceInfoBean>>() {
            @Override
            protected void onSuccess(BaseBean<DeviceInfoBean> result) {
                if (getView() != null) {
                    // A null data field is replaced by a new empty DeviceInfoBean, so
                    // showDeviceInfo never receives null.
                    DeviceInfoBean bean = result.getData();
                    ((DeviceInfoContract.View2) getView()).showDeviceInfo(bean == null ? new DeviceInfoBean() : bean);
                }
            }

            @Override
            protected void onError(String httpCode, String bizCode) {
                if (getView() != null) {
                    ((DeviceInfoContract.View2) getView()).showErrorView();
                    ((DeviceInfoContract.View2) getView()).showToast(bizCode);
                }
            }
        });
    }

}
