/*
 * Sends a device rename request and reports the outcome to a RefreshContract.View2. The view gets
 * showLoading before the request. On success it hides loading, shows the server message, calls
 * onDone and posts a Text event with the new name on the default EventBus. On failure it hides
 * loading and toasts the error. createModel goes through the protected createDeviceNameModel
 * factory, and renameDevice casts getModel() to ModifyDeviceNameModel, so an override of the
 * factory must still return that type.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.event.Text;
import com.solnera.app.mvp.contract2.RefreshContract;
import com.solnera.app.mvp.model.device.ModifyDeviceNameModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备重命名的 Presenter，负责管理设备改名请求。
 */
public class DeviceNamePresenter extends BasePresenter
		implements RefreshContract.Presenter {

	@Override
	protected Model createModel() {
		return createDeviceNameModel();
	}

	/**
	 * 创建设备改名 Model 实例
	 */
	protected ModifyDeviceNameModel createDeviceNameModel() {
		return new ModifyDeviceNameModel();
	}

	@Override
	public void renameDevice(int deviceId, String name) {
		if (getView() != null) {
			((RefreshContract.View2) getView()).showLoading();
		}
		// 提交设备名称修改
		((ModifyDeviceNameModel) getModel()).modifyName(deviceId, name, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onSuccess(BaseBean response) {
				if (getView() != null) {
					((RefreshContract.View2) getView()).hideLoading();
					((RefreshContract.View2) getView()).showMessage(response.getMsg());
					((RefreshContract.View2) getView()).onDone();
					// 携带新名称的事件
					Text text = new Text();
					// The name posted is the argument passed to renameDevice, not a value read
					// from the response.
					text.setValue(name);
					// This post sits inside the view check, so no Text event goes out if getView()
					// is null when the callback runs.
					EventBus.getDefault().post(text);
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((RefreshContract.View2) getView()).hideLoading();
					((RefreshContract.View2) getView()).showToast(msg);
				}
			}
		});
	}

}
