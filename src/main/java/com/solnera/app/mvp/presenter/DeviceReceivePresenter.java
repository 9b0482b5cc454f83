/*
 * Drives a received-device list screen and the agreeOrCancelShare action on one entry, sending
 * each request through DeviceReceiveModel and reporting back to the DeviceReceiveContract view.
 * Each public method first puts the view into a loading state, then starts the model call with a
 * LoginAwareCallback whose onSuccess or onError updates the view. Each use of getView() is
 * null-checked, both before the request and inside the callbacks.
 */
package com.solnera.app.mvp.presenter;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.event.Marker;
import com.solnera.app.mvp.contract.DeviceReceiveContract;
import com.solnera.app.mvp.model.bean.DeviceReceiveListBean;
import com.solnera.app.mvp.model.helper.DeviceReceiveModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import org.greenrobot.eventbus.EventBus;

public class DeviceReceivePresenter extends BasePresenter implements DeviceReceiveContract.Presenter {

    @Override
    protected Model createModel() {
        return newModel();
    }

    /**
     * Returns DeviceReceiveModel rather than Model, so any override still yields a
     * DeviceReceiveModel and the casts of getModel() below cannot fail.
     */
    protected DeviceReceiveModel newModel() {
        return new DeviceReceiveModel();
    }

    public void loadReceiveList(int offset, int limit) {
        if (getView() != null) {
            ((DeviceReceiveContract.View2) getView()).showLoadingView();
        }
        ((DeviceReceiveModel) getModel()).getDeviceReceiveList(offset, limit, new LoginAwareCallback<BaseBean<DeviceReceiveListBean>>() {
            @Override
            protected void onSuccess(BaseBean<DeviceReceiveListBean> response) {
                if (getView() != null) {
                    // A null payload becomes an empty DeviceReceiveListBean, so onDeviceReceives
                    // is never handed null.
                    DeviceReceiveListBean data = response.getData();
                    ((DeviceReceiveContract.View2) getView()).onDeviceReceives(data == null ? new DeviceReceiveListBean() : data);
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((DeviceReceiveContract.View2) getView()).showErrorView();
                    ((DeviceReceiveContract.View2) getView()).showToast(message);
                }
            }
        });
    }

    /**
     * count is only handed back through onCount on success and is never computed or changed here;
     * for example, updateDevice(7, action, 3) ends with onCount(3).
     */
    public void updateDevice(int id, String action, final int count) {
        if (getView() != null) {
            ((DeviceReceiveContract.View2) getView()).showLoading();
        }
        ((DeviceReceiveModel) getModel()).agreeOrCancelShare(id, action, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (getView() != null) {
                    ((DeviceReceiveContract.View2) getView()).hideLoading();
                    ((DeviceReceiveContract.View2) getView()).showMessage(baseBean.getMsg());
                    ((DeviceReceiveContract.View2) getView()).onCount(count);
                    // The post follows the view callbacks and sits inside the null check, so no
                    // Marker is posted once getView() returns null.
                    EventBus.getDefault().post(new Marker());
                }
            }

            @Override
            protected void onError(String code, String message) {
                if (getView() != null) {
                    ((DeviceReceiveContract.View2) getView()).hideLoading();
                    ((DeviceReceiveContract.View2) getView()).showToast(message);
                }
            }
        });
    }
}
