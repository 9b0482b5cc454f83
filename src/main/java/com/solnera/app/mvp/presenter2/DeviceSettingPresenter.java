/*
 * Loads a device's detail and sends single setting changes through DeviceConfigModel for a
 * DeviceDetailRefreshContract.View2. The settings are switch fields, ambient light, AMP UP mode
 * and battery-full level. Only the detail load changes view state. Each setter does nothing on
 * success and toasts the server message on failure.
 */
package com.solnera.app.mvp.presenter2;

import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.DeviceDetailRefreshContract;
import com.solnera.app.mvp.model.bean.AmbientLightParamBean;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceModeAmpUpParamBean;
import com.solnera.app.mvp.model.device.DeviceConfigModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

/**
 * 设备设置页的 Presenter，管理设备详情、开关、模式设置等。
 */
public class DeviceSettingPresenter extends BasePresenter
		implements DeviceDetailRefreshContract.Presenter {

	@Override
	protected Model createModel() {
		return createSettingModel();
	}

	/**
	 * 创建 DeviceConfigModel 实例
	 */
	protected DeviceConfigModel createSettingModel() {
		return new DeviceConfigModel();
	}

	@Override
	public void loadDeviceDetail(int deviceId) {
		// showLoadingView is called before the request. Failure answers with showErrorView and a toast,
		// while success only delivers the detail.
		if (getView() != null) {
			((DeviceDetailRefreshContract.View2) getView()).showLoadingView();
		}
		// 加载设备详情
		((DeviceConfigModel) getModel()).getDetail(deviceId, new LoginAwareCallback<BaseBean<DeviceDetailBean>>() {
			@Override
			protected void onSuccess(BaseBean<DeviceDetailBean> response) {
				// This path always passes true as the second argument to
				// showRefreshedDeviceDetail.
				if (getView() != null) {
					// 回传数据，为空时给默认空对象
					DeviceDetailBean bean = response.getData();
					((DeviceDetailRefreshContract.View2) getView()).showRefreshedDeviceDetail((bean == null) ? new DeviceDetailBean() : bean, true);
				}
			}

			// On failure the error view replaces the loading view before the message is toasted.
			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailRefreshContract.View2) getView()).showErrorView();
					((DeviceDetailRefreshContract.View2) getView()).showToast(msg);
				}
			}
		});
	}

	/**
	 * fieldName selects the switch and status is its new value. Both go to setSwitch as given,
	 * with no local check of either.
	 */
	@Override
	public void updateDeviceSetting(int deviceId, String fieldName, int status) {
		// 更新设备开关状态
		((DeviceConfigModel) getModel()).setSwitch(deviceId, fieldName, status, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailRefreshContract.View2) getView()).showToast(msg);
				}
			}

			@Override
			protected void onSuccess(BaseBean response) {
				// 设置成功，无需处理
			}
		});
	}

	/**
	 * Like the other setters here, the view hears back only when the request fails.
	 */
	@Override
	public void setAmbientLight(AmbientLightParamBean bean) {
		// 设置设备环境灯状态
		((DeviceConfigModel) getModel()).setAmbientLight(bean, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailRefreshContract.View2) getView()).showToast(msg);
				}
			}

			@Override
			protected void onSuccess(BaseBean response) {
				// 环境灯设置成功，无需处理
			}
		});
	}

	/**
	 * The parameter bean is sent as given, and only an error toast can follow.
	 */
	@Override
	public void setAmpUpMode(DeviceModeAmpUpParamBean bean) {
		// 设置 AMP UP 模式
		((DeviceConfigModel) getModel()).setModeAmpUp(bean, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailRefreshContract.View2) getView()).showToast(msg);
				}
			}

			@Override
			protected void onSuccess(BaseBean response) {
				// 模式切换成功，无需处理
			}
		});
	}

	/**
	 * The mode argument is passed to setBatteryFullLevel unchanged, so here it carries the
	 * battery-full level.
	 */
	@Override
	public void updateDeviceMode(int deviceId, int mode) {
		((DeviceConfigModel) getModel()).setBatteryFullLevel(deviceId, mode, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailRefreshContract.View2) getView()).showToast(msg);
				}
			}

			@Override
			protected void onSuccess(BaseBean response) {
				// 设置成功，无需处理
			}
		});
	}

}
