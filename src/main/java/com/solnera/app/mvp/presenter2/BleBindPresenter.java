package com.solnera.app.mvp.presenter2;

import com.solnera.app.R;
import com.solnera.app.api.callback.LoginAwareCallback;
import com.solnera.app.api.response.BaseBean;
import com.solnera.app.mvp.contract2.SwitchContract;
import com.solnera.app.mvp.model.bean.BleBindBean;
import com.solnera.app.mvp.model.device.BleBindModel;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.mvp.Model;
import com.solnera.common.util.ToastUtil;

/**
 * Presenter for managing BLE device binding operations.
 * Handles the communication with the backend to bind BLE devices.
 */
public class BleBindPresenter extends BasePresenter
		implements SwitchContract.Presenter {

	@Override
	protected Model createModel() {
		return createBleBindModel();
	}

	/**
	 * Creates an instance of BleBindModel.
	 */
	protected BleBindModel createBleBindModel() {
		return new BleBindModel();
	}

	/**
	 * Binds a BLE device using the provided product and device keys.
	 */
	@Override
	public void bindBleDevice(String productKey, String deviceKey) {
		((BleBindModel) getModel()).bindBle(productKey, deviceKey, new LoginAwareCallback<BaseBean<BleBindBean>>() {
			@Override
			protected void onSuccess(BaseBean<BleBindBean> response) {
				if (getView() != null) {
					BleBindBean bean = response.getData();
					// A null payload ends silently, with no toast and no view callback.
					if (bean == null) {
						return;
					}
					// Handle the response based on binding result
					if (bean.getResult() == 0 || bean.getResult() == 3) {
						((SwitchContract.View2) getView()).showSwitchCode(bean.getDeviceId());
					} else {
						// Every result other than 0 and 3 shows the failure toast. 6 sets the flag
						// true; 1, 2, 4 and 5 set it false; any other value shows only the toast.
						ToastUtil.showToast(R.string.offline_add_fail_hint);
						if (bean.getResult() == 6) {
							((SwitchContract.View2) getView()).showSwitchFlag(true);
						} else if (bean.getResult() == 1 || bean.getResult() == 2 ||
								bean.getResult() == 4 || bean.getResult() == 5) {
							((SwitchContract.View2) getView()).showSwitchFlag(false);
						}
					}
				}
			}

			@Override
			protected void onError(String code, String msg) {
				if (getView() != null) {
					((SwitchContract.View2) getView()).showToast(msg);
				}
			}
		});
	}

}
