package com.solnera.app.mvp.presenter2;

import com.blankj.utilcode.util.OOOO;
import com.solnera.app.event.Marker;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.EmptyContract;
import com.solnera.app.mvp.model.device.ModifyDeviceNameModel;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.mvp.BasePresenter;

/**
 * Presenter that saves a device name after binding, reporting to an EmptyContract.View.
 */
public class BindPresenter extends BasePresenter
        implements EmptyContract.Presenter {
    @Override
    protected ModifyDeviceNameModel createModel() {
        return new ModifyDeviceNameModel();
    }

    @Override
    public void bindDevice(int deviceId, String devName) {

        if (getView() != null) ((EmptyContract.View) getView()).hideLoading();

        ((ModifyDeviceNameModel) getModel()).modifyName(deviceId, devName, new LoginAwareCallback<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean wanAndroidLoginBean) {
            	if (getView() == null) return;
            	((EmptyContract.View) getView()).showMessage3(wanAndroidLoginBean.getMsg());
            	((EmptyContract.View) getView()).showLoading();

            	// The Marker post and the OOOO.OOOO call with MainActivity.class run only on
            	// success, only while the view is attached, and after the message has been shown.
            	org.greenrobot.eventbus.OO0O.OOOO().OOO0(new Marker());
            	OOOO.OOOO(MainActivity.class, false);
            }

            @Override
            protected void onError(String errorCode, String message) {
                // On failure no event is posted and no MainActivity call is made.
                if (getView() == null) return;
                ((EmptyContract.View) getView()).showLoading();
                ((EmptyContract.View) getView()).showToast(message);
            }
        });
    }
}
