/*
 * Drives device setup steps: fetching a network-config token, polling a device's status until it
 * reaches a final result or a two-minute window ends, renaming a BLE device, and binding an
 * offline device. Polling shares timedOut and the statusTimeout timer. A call with setTimeout true
 * arms a new window. Each retry runs two seconds after an undecided or failed response and calls
 * back in with setTimeout false, so the window is not extended. In both polling and offline
 * binding, result 6 reports true and results 1, 2, 4 and 5 report false to the view.
 */
package com.solnera.app.mvp.presenter;

import com.blankj.utilcode.util.ThreadUtils;
import com.solnera.app.R;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.event.Marker;
import com.solnera.app.mvp.contract.NetConfigContract;
import com.solnera.app.mvp.model.bean.BleBindBean;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;
import com.solnera.app.mvp.model.bean.DevicesStatusBean;
import com.solnera.app.mvp.model.device.DeviceManageModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;
import com.solnera.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class DeviceBindPresenter extends BasePresenter implements NetConfigContract.Presenter {

    /**
     * Set only by statusTimeout once the window elapses, and cleared when a new window is armed.
     * Each poll response reads it to choose between retrying and reporting failure.
     */
    private boolean timedOut = false;

    /**
     * Removed before it is posted again, so only the timer armed last can set timedOut.
     */
    private final Runnable statusTimeout = this::onStatusTimeout;

    @Override
    protected Model createModel() {
        return createDeviceManageModel();
    }

    protected DeviceManageModel createDeviceManageModel() {
        return new DeviceManageModel();
    }

    /**
     * Shows no loading state. A null token body becomes an empty ConfigNetTokenBean. On failure
     * the view gets a toast and then onDone.
     */
    public void fetchConfigNetToken(int productId) {
        DeviceManageModel model = (DeviceManageModel) getModel();
        model.getConfigNetTokenForManage(productId, new LoginAwareCallback<BaseBean<ConfigNetTokenBean>>() {

            @Override
            protected void onSuccess(BaseBean<ConfigNetTokenBean> response) {
                if (getView() != null) {
                    ConfigNetTokenBean bean = response.getData();
                    ((NetConfigContract.View2) getView()).onConfigNetToken(bean == null ? new ConfigNetTokenBean() : bean);
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((NetConfigContract.View2) getView()).showToast(message);
                    ((NetConfigContract.View2) getView()).onDone();
                }
            }
        });
    }

    /**
     * message is never sent to the server. It is carried through every retry and handed to the
     * view with the final result.
     */
    public void queryDeviceStatus(String productKey, String sn, boolean setTimeout, String message) {
        // A retry that finds no model ends the loop silently, with no call to the view.
        if (getModel() == null) {
            return;
        }
        if (setTimeout) {
            // Cleared before rearming, so a flag left true by an earlier run cannot end this run's
            // polling on its first response.
            timedOut = false;
            // Polling stops retrying once this two-minute timer has fired
            ThreadUtils.getMainHandler().removeCallbacks(statusTimeout);
            // 120 * 1000L is 120000 ms. With a 2000 ms pause after each response, the window
            // allows at most 60 retries, and fewer because each request also takes time.
            ThreadUtils.runOnUiThreadDelayed(statusTimeout, 120 * 1000L);
        }
        DeviceManageModel model = (DeviceManageModel) getModel();
        model.getDeviceStatusForManage(productKey, sn, new LoginAwareCallback<BaseBean<DevicesStatusBean>>() {
            @Override
            protected void onSuccess(BaseBean<DevicesStatusBean> response) {
                if (getView() != null) {
                    DevicesStatusBean bean = response.getData();
                    // No data ends polling, with no retry and no call to the view.
                    if (bean == null) {
                        return;
                    }
                    // Example: result 3 with activationStatus 1 reports a net-config error for
                    // that device id. Result 3 with activationStatus 0 matches none of the
                    // branches below, so it is polled again.
                    if ((bean.getResult() == 0 || bean.getResult() == 3) && bean.getActivationStatus() == 1) {
                        ((NetConfigContract.View2) getView()).onNetConfigError(bean.getDeviceId(), message);
                        return;
                    }
                    if (bean.getResult() == 6) {
                        ((NetConfigContract.View2) getView()).onCheckResultMessage(true, message);
                        return;
                    }
                    if (bean.getResult() == 1 || bean.getResult() == 2 || bean.getResult() == 4 || bean.getResult() == 5) {
                        ((NetConfigContract.View2) getView()).onCheckResultMessage(false, message);
                        return;
                    }
                    // Any other result: query again until the timeout is reached
                    if (timedOut) {
                        ((NetConfigContract.View2) getView()).onCheckResultMessage(false, message);
                    } else {
                        // Inside the lambda, this is the callback object. Its retryQuery re-enters
                        // queryDeviceStatus with setTimeout false.
                        ThreadUtils.runOnUiThreadDelayed(() -> this.retryQuery(productKey, sn, message), 2000L);
                    }
                }
            }

            private void retryQuery(String productKey, String sn, String message) {
                queryDeviceStatus(productKey, sn, false, message);
            }

            // Named errorMessage so that message below still refers to the method's parameter,
            // which is what the view and the retries receive.
            @Override
            protected void onError(String code, String errorMessage) {
                if (getView() != null) {
                    ((NetConfigContract.View2) getView()).showToast(errorMessage);
                }
                // A failed request is retried like an undecided result. The retry is scheduled
                // even with no view attached, until the window closes.
                if (timedOut) {
                    if (getView() != null) {
                        ((NetConfigContract.View2) getView()).onCheckResultMessage(false, message);
                    }
                } else {
                    ThreadUtils.runOnUiThreadDelayed(() -> this.retryQuery(productKey, sn, message), 2000L);
                }
            }
        });
    }

    private void onStatusTimeout() {
        timedOut = true;
    }

    /**
     * Calls the model's modifyDeviceName with productId and deviceName. On success the caller's
     * bleDevice gets deviceName as its product name, the view gets onFinished, and a Marker event
     * is posted.
     */
    public void bindBleDevice(int productId, String deviceName, BleRssiDevice bleDevice) {
        if (getView() != null) {
            ((NetConfigContract.View2) getView()).showLoading();
        }
        DeviceManageModel model = (DeviceManageModel) getModel();
        model.modifyDeviceName(productId, deviceName, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean response) {
                if (getView() != null) {
                    ((NetConfigContract.View2) getView()).showMessage(response.getMsg());
                    ((NetConfigContract.View2) getView()).hideLoading();
                    bleDevice.setProductName(deviceName);
                    ((NetConfigContract.View2) getView()).onFinished();
                    EventBus.getDefault().post(new Marker());
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((NetConfigContract.View2) getView()).hideLoading();
                    ((NetConfigContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    public void bindOfflineDevice(String productKey, String sn, String deviceName) {
        if (getView() != null) {
            ((NetConfigContract.View2) getView()).showLoading();
        }

        DeviceManageModel model = (DeviceManageModel) getModel();
        model.bindBleDevice(productKey, sn, deviceName, new LoginAwareCallback<BaseBean<BleBindBean>>() {
            @Override
            protected void onSuccess(BaseBean<BleBindBean> response) {
                if (getView() != null) {
                    BleBindBean bean = response.getData();
                    // No data returns before hideLoading is called, and no result is sent to the
                    // view.
                    if (bean == null) {
                        return;
                    }
                    ((NetConfigContract.View2) getView()).hideLoading();
                    // Result 0 or 3 is the success path: the server message is shown and
                    // onNetConfigStep receives the device id.
                    if (bean.getResult() == 0 || bean.getResult() == 3) {
                        ((NetConfigContract.View2) getView()).showMessage(response.getMsg());
                        ((NetConfigContract.View2) getView()).onNetConfigStep(bean.getDeviceId());
                        return;
                    }
                    // Every other result shows this fixed failure toast through ToastUtil before
                    // the finer checks. A result such as 7 gets only the toast, with loading
                    // already hidden.
                    ToastUtil.showToast(R.string.offline_add_fail_hint);
                    if (bean.getResult() == 6) {
                        ((NetConfigContract.View2) getView()).onCheckResult(true);
                        return;
                    }
                    if (bean.getResult() == 1 || bean.getResult() == 2 || bean.getResult() == 4 || bean.getResult() == 5) {
                        ((NetConfigContract.View2) getView()).onCheckResult(false);
                    }
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((NetConfigContract.View2) getView()).hideLoading();
                    ((NetConfigContract.View2) getView()).showToast(message);
                }
            }
        });
    }

}
