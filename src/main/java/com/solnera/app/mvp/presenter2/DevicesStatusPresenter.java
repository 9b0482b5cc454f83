/*
 * Binds a device through BindDeviceModel and then polls its status, reporting to a
 * StatusContract.View2. checkDeviceStatus sends the bind request, and the view gets either the
 * device id or a flag that is derived from the error code. pollDeviceStatus asks for the status
 * and reads it in one of two modes, activation or result. It ends with showStatusCode or
 * showStatusFlag, or it calls itself again after 2000 ms on the UI thread. Repeated polls share
 * nothing but their arguments, which are passed along unchanged on every retry.
 */
package com.solnera.app.mvp.presenter2;

import com.blankj.utilcode.util.ThreadUtils;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.StatusContract;
import com.solnera.app.mvp.model.bean.DevicesStatusBean;
import com.solnera.app.mvp.model.device.BindDeviceModel;
import com.solnera.common.mvp.BasePresenter;

/**
 * Presenter that binds a device and then polls its status until a terminal result, reporting to a
 * StatusContract.View2.
 */
public class DevicesStatusPresenter extends BasePresenter
        implements StatusContract.Presenter {

    @Override
    protected BindDeviceModel createModel() {
        return new BindDeviceModel();
    }

    /**
     * No loading indicator is shown for the bind. On success the deviceId argument, and not a
     * value from the response, is passed to showStatusCode.
     */
    @Override
    public void checkDeviceStatus(int deviceId, String sn, String devicePwd) {
        ((BindDeviceModel) getModel()).bindDevice(deviceId, sn, devicePwd, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean data) {
                if (getView() == null) return;
                ((StatusContract.View2) getView()).showStatusCode(deviceId);
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                if (getView() == null) return;
                ((StatusContract.View2) getView()).showStatusFlag("101".equals(errorCode));
            }
        });
    }

    @Override
    public void pollDeviceStatus(String devIdKey, String devIdValue, boolean isActivation) {

        // A null model stops the poll chain. It is the only stop that the error path reaches,
        // because onError reschedules without checking the view.
        if (getModel() == null) return;

        // Requests the status again every 2 seconds until a final state is reached.
        ((BindDeviceModel) getModel()).getDevicesStatus(devIdKey, devIdValue, new LoginAwareCallback<BaseBean<DevicesStatusBean>>() {
            @Override
            protected void onSuccess(BaseBean<DevicesStatusBean> bean) {
                // When the view has detached, or when data is null, the method returns without
                // rescheduling, and polling stops silently.
                if (getView() == null) return;
                DevicesStatusBean data = bean.getData();
                if (data == null) return;
                // In activation mode only activationStatus 1 ends polling, and any other value,
                // for example 0, retries after 2000 ms.
                if (isActivation){
                    if (data.getActivationStatus() == 1){
                        ((StatusContract.View2) getView()).showStatusCode(data.getDeviceId());
                    } else {
                        ThreadUtils.runOnUiThreadDelayed(() -> pollFromActivation(devIdKey, devIdValue, isActivation), 2000L);
                    }
                } else {
                    // In result mode a result of 0 or 3 ends with showStatusCode only when
                    // activationStatus is also 1. A result of 6 gives flag true, and 1, 2, 4 or 5
                    // give flag false. Anything else retries, so result 3 with activationStatus 0
                    // falls through every test and polls again.
                    if ((data.getResult() == 0 || data.getResult() == 3) && data.getActivationStatus() == 1){
                        ((StatusContract.View2) getView()).showStatusCode(data.getDeviceId());
                    } else if (data.getResult() == 6) {
                        ((StatusContract.View2) getView()).showStatusFlag(true);
                    } else if (data.getResult() == 1
                            || data.getResult() == 2
                            || data.getResult() == 4
                            || data.getResult() == 5){
                        ((StatusContract.View2) getView()).showStatusFlag(false);
                    } else {
                        ThreadUtils.runOnUiThreadDelayed(() -> pollFromResult(devIdKey, devIdValue, isActivation), 2000L);
                    }
                }
            }

            // This helper and the two below all re-enter pollDeviceStatus with the same key, value
            // and mode.
            private void pollFromActivation(String s, String s1, boolean v) {
                pollDeviceStatus(s, s1, v);
            }

            private void pollFromResult(String s, String s1, boolean v) {
                pollDeviceStatus(s, s1, v);
            }

            @Override
            protected void onError(String errorCode, String errorMessage) {
                if (getView() != null) {
                    ((StatusContract.View2) getView()).showToast(errorMessage);
                }
                // The retry is scheduled whether or not a view is attached, so failed requests
                // keep polling until another request succeeds or the model becomes null.
                ThreadUtils.runOnUiThreadDelayed(() -> pollFromError(devIdKey, devIdValue, isActivation), 2000L);
            }

            private void pollFromError(String s, String s1, boolean v) {
                pollDeviceStatus(s, s1, v);
            }
        });
    }
}
