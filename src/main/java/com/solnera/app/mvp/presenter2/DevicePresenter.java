/*
 * Runs the device detail screen's server calls through DeviceSettingsModel and pushes results to a
 * DeviceDetailContract.View2. These calls update settings and switch parameters, unbind a device
 * or end a share, and fetch firmware and SIM details. Unbinding and ending a share both finish by
 * posting a Marker on EventBus and closing activities back to MainActivity. Unbinding a non-WiFi
 * device also sends it an unregister message, over BLE when the connected device held by
 * DeviceStateHolder matches its serial number and over MQTT otherwise. Every callback checks
 * getView() first and does nothing when it is null.
 */
package com.solnera.app.mvp.presenter2;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.blankj.utilcode.util.ActivityUtils;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.device.DeviceMessageHelper;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.MqttHelper;
import com.solnera.app.ble.BleManager;
import com.solnera.app.event.Marker;
import com.solnera.app.mvp.contract.DeviceDetailContract;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.FirmwareBean;
import com.solnera.app.mvp.model.bean.FirmwareParamBean;
import com.solnera.app.mvp.model.bean.SetDeviceBean;
import com.solnera.app.mvp.model.bean.SetSwitchParamBean;
import com.solnera.app.mvp.model.bean.SimDetailBean;
import com.solnera.app.mvp.model.device.DeviceSettingsModel;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备详情页的 Presenter，管理设备设置和解绑等操作。
 */
public class DevicePresenter extends BasePresenter
		implements DeviceDetailContract.Presenter {

	@Override
	protected Model createModel() {
		return createDeviceModel();
	}

	/**
	 * 创建 DeviceSettingsModel 实例
	 */
	protected DeviceSettingsModel createDeviceModel() {
		return new DeviceSettingsModel();
	}

	/**
	 * A null temperature unit makes this a silent update: there is no loading indicator and no
	 * message, only the onSetDevice call.
	 */
	@SuppressWarnings("DuplicatedCode")
	@Override
	public void updateDevice(SetDeviceBean bean) {
		// showLoading here pairs with hideLoading in onSuccess, and both are guarded by the same
		// temperature-unit check.
		if (getView() != null && bean.getTemperatureUnit() != null) {
			((DeviceDetailContract.View2) getView()).showLoading();
		}
		// 更新设备设置
		((DeviceSettingsModel) getModel()).setDevice(bean, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onSuccess(BaseBean response) {
				// onSetDevice is handed the request bean rather than response data, so the view
				// applies the values it sent.
				if (getView() != null) {
					if (bean.getTemperatureUnit() != null) {
						((DeviceDetailContract.View2) getView()).hideLoading();
						((DeviceDetailContract.View2) getView()).showMessage(response.getMsg());
					}
					((DeviceDetailContract.View2) getView()).onSetDevice(bean);
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailContract.View2) getView()).hideLoading();
					((DeviceDetailContract.View2) getView()).showToast(msg);
				}
			}
		});
	}

	/**
	 * Only failure reaches the view, as a toast. Success leaves the view untouched.
	 */
	@Override
	public void updateSwitch(SetSwitchParamBean bean) {
		((DeviceSettingsModel) getModel()).setSwitchParam(bean, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailContract.View2) getView()).showToast(msg);
				}
			}

			@Override
			protected void onSuccess(BaseBean response) {
				// 开关设置成功，暂无需处理
			}
		});
	}

	@SuppressWarnings("DuplicatedCode")
	@Override
	public void unbindDevice(int deviceId, DeviceDetailBean detail) {
		// Both callbacks call hideLoading to close this showLoading call. Any new exit path must
		// do the same.
		if (getView() != null) {
			((DeviceDetailContract.View2) getView()).showLoading();
		}
		// 解绑设备
		((DeviceSettingsModel) getModel()).unbindDevice(deviceId, new LoginAwareCallback<BaseBean>() {
			@Override
			protected void onSuccess(BaseBean response) {
				if (getView() != null) {
					((DeviceDetailContract.View2) getView()).hideLoading();
					((DeviceDetailContract.View2) getView()).showMessage(response.getMsg());
					// 非 WIFI 设备：已连接蓝牙时经蓝牙通知设备，否则经 MQTT 通知
					if (!detail.isSbpWifi()) {
						// The BLE device cached in DeviceStateHolder may be a different unit, so
						// isSameDevice checks it against this detail's serial number before
						// anything is written.
						BleRssiDevice device = DeviceStateHolder.getInstance().getBleRssiDevice();
						if (BleManager.getInstance().isSameDevice(device, detail.getSnNumber())) {
							// The cached device is cast to BleDevice for the write, and the
							// unregister request carries this detail's device key.
							BleManager.getInstance().writeMessage((BleDevice) device, DeviceMessageHelper.buildUnregisterRequest(detail.getDeviceKey()));
						} else {
							// With no matching BLE connection, the notice goes over MQTT on a
							// topic built from the product and device keys, with the message from
							// buildHeaderMessage.
							MqttHelper.publish2(MqttHelper.buildUnregisterTopic(detail.getProductKey(), detail.getDeviceKey()), DeviceMessageHelper.buildHeaderMessage(detail.getDeviceKey()));
						}
					}
					// The Marker goes out on EventBus before the activities above MainActivity are
					// finished. The false argument leaves MainActivity itself in place.
					EventBus.getDefault().post(new Marker());
					ActivityUtils.finishToActivity(MainActivity.class, false);
				}
			}

			// This failure path reports the error with showMessage, where most other failure paths
			// in this class use showToast.
			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailContract.View2) getView()).hideLoading();
					((DeviceDetailContract.View2) getView()).showMessage(msg);
				}
			}
		});
	}

	@SuppressWarnings("DuplicatedCode")
	@Override
	public void finishShare(int deviceId) {
		// Unlike unbindDevice, this path calls finishShare and sends nothing to the device over
		// BLE or MQTT.
		if (getView() != null) {
			((DeviceDetailContract.View2) getView()).showLoading();
		}
		// 解绑设备
		((DeviceSettingsModel) getModel()).finishShare(deviceId, new LoginAwareCallback<BaseBean>() {
			// Success ends the same way as unbindDevice: a message, then the Marker event, then a
			// return to MainActivity.
			@Override
			protected void onSuccess(BaseBean response) {
				if (getView() != null) {
					((DeviceDetailContract.View2) getView()).hideLoading();
					((DeviceDetailContract.View2) getView()).showMessage(response.getMsg());
					EventBus.getDefault().post(new Marker());
					ActivityUtils.finishToActivity(MainActivity.class, false);
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailContract.View2) getView()).hideLoading();
					((DeviceDetailContract.View2) getView()).showMessage(msg);
				}
			}
		});
	}

	/**
	 * No loading indicator is shown. The view hears back only through onFirmware or an error
	 * toast.
	 */
	@Override
	public void getFirmwareInfo(FirmwareParamBean bean) {
		// 获取固件信息
		((DeviceSettingsModel) getModel()).getFirmware(bean, new LoginAwareCallback<BaseBean<FirmwareBean>>() {
			@Override
			protected void onSuccess(BaseBean<FirmwareBean> response) {
				// The local bean declared inside this callback shadows the method parameter of the
				// same name, so here it refers to the response data.
				if (getView() != null) {
					// 回传固件信息，为空时给默认空对象
					FirmwareBean bean = response.getData();
					((DeviceDetailContract.View2) getView()).onFirmware((bean == null) ? new FirmwareBean() : bean);
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((DeviceDetailContract.View2) getView()).showToast(msg);
				}
			}
		});
	}

	/**
	 * SIM details load with no loading feedback, and failures are dropped because onError is
	 * empty.
	 */
	@Override
	public void getSimDetail(String sn) {
		// 获取 SIM 卡详情
		((DeviceSettingsModel) getModel()).getSimDetail(sn, new LoginAwareCallback<BaseBean<SimDetailBean>>() {
			@Override
			protected void onSuccess(BaseBean<SimDetailBean> response) {
				if (getView() != null) {
					// A null payload is replaced by an empty SimDetailBean, so onSimDetail always
					// receives an object.
					SimDetailBean bean = response.getData();
					((DeviceDetailContract.View2) getView()).onSimDetail(bean == null ? new SimDetailBean() : bean);
				}
			}

			@Override
			protected void onError(String code, String msg) {

			}
		});
	}

}
