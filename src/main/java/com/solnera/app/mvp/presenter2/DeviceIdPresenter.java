/*
 * Presenter that sends two device requests through a DeviceControlModel and reports back to a
 * SimpleContract.View2. bindDevice shows a loading state and calls the model's upgradeFirmware
 * with the caller's values. When that call succeeds, it hides loading, shows the server message
 * and signals onDone. submitDeviceCode calls setSwitch without any loading state and only reports
 * errors. Every callback re-checks getView() because it can be null when the reply arrives, and
 * every view call casts to View2, so the attached view must implement it.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.SimpleContract;
import com.solnera.app.mvp.model.bean.DeviceIdParamBean;
import com.solnera.app.mvp.model.device.DeviceControlModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

public class DeviceIdPresenter
        extends BasePresenter
        implements SimpleContract.Presenter {

    /**
     * createModel delegates to newModel, and the casts of getModel() to DeviceControlModel below
     * depend on the model created here.
     */
    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * Subclasses can override this to supply another DeviceControlModel, and its return type keeps
     * the casts below valid.
     */
    protected DeviceControlModel newModel() {
        return new DeviceControlModel();
    }

    @Override
    public void bindDevice(DeviceIdParamBean param, boolean targetMode, String storeLevel, int isAes) {
        if (getView() != null) {
            ((SimpleContract.View2) getView()).showLoading();
        }
        ((DeviceControlModel) getModel()).upgradeFirmware(param, targetMode, storeLevel, isAes, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean result) {
                if (getView() != null) {
                    ((SimpleContract.View2) getView()).hideLoading();
                    ((SimpleContract.View2) getView()).showMessage(result.getMsg());
                    ((SimpleContract.View2) getView()).onDone();
                }
            }

            // On failure, loading is hidden and only bizCode is shown to the user, as a toast.
            @Override
            protected void onError(String httpCode, String bizCode) {
                if (getView() != null) {
                    ((SimpleContract.View2) getView()).hideLoading();
                    ((SimpleContract.View2) getView()).showToast(bizCode);
                }
            }
        });
    }

    @Override
    public void submitDeviceCode(int deviceId, String device, int bindOrUnbind) {
        ((DeviceControlModel) getModel()).setSwitch(deviceId, device, bindOrUnbind, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onError(String httpCode, String bizCode) {
                if (getView() != null) {
                    ((SimpleContract.View2) getView()).showToast(bizCode);
                }
            }

            // Success is silent: nothing on the view changes, and no loading indicator was shown
            // for this request.
            @Override
            protected void onSuccess(BaseBean result) {

            }
        });
    }
}
