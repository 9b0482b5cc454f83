package com.solnera.app.mvp.presenter2;

import com.blankj.utilcode.util.ActivityUtils;
import com.solnera.app.event.Marker;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.EmptyContract;
import com.solnera.app.mvp.model.device.ModifyDeviceNameModel;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.mvp.BasePresenter;

/**
 * Presenter that saves a device name after binding, reporting to an EmptyContract.View2.
 */
public class BindPresenter extends BasePresenter
        implements EmptyContract.Presenter {
    @Override
    protected ModifyDeviceNameModel createModel() {
        return new ModifyDeviceNameModel();
    }

    @Override
    public void bindDevice(int deviceId, String devName) {

        if (getView() != null) ((EmptyContract.View2) getView()).showLoading();

        ((ModifyDeviceNameModel) getModel()).modifyName(deviceId, devName, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean wanAndroidLoginBean) {
            	if (getView() == null) return;
            	((EmptyContract.View2) getView()).showMessage(wanAndroidLoginBean.getMsg());
            	((EmptyContract.View2) getView()).hideLoading();

            	// The Marker post and the finishToActivity call with MainActivity.class run only on
            	// success, only while the view is attached, and after the message has been shown.
            	org.greenrobot.eventbus.EventBus.getDefault().post(new Marker());
            	ActivityUtils.finishToActivity(MainActivity.class, false);
            }

            @Override
            protected void onError(String errorCode, String message) {
                // On failure no event is posted and no MainActivity call is made.
                if (getView() == null) return;
                ((EmptyContract.View2) getView()).hideLoading();
                ((EmptyContract.View2) getView()).showToast(message);
            }
        });
    }
}
