/*
 * Shows the result of a successful bind or network reconfiguration and ends the flow from its one
 * button. initView reads the holder's Wi-Fi flag. When the flag is set, the screen reports a
 * reconfiguration and hides the naming field. Otherwise it pre-fills the field with the holder's
 * product name and asks the user to name the device. modifyDeviceName then either posts a Marker
 * event and returns to MainActivity, or sends the trimmed name with the intent's device id to the
 * BindPresenter.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.solnera.app.device.DeviceStateHolder;
import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.event.Marker;
import com.solnera.app.R;
import com.solnera.app.mvp.contract2.EmptyContract;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.presenter2.BindPresenter;
import com.solnera.app.mvp.ui.activity.MainActivity;
import com.solnera.common.mvp.BasePresenter;
import com.solnera.common.base.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:绑定成功
 */
public class BindSuccessActivity extends BaseMvpActivity implements EmptyContract.View2 {
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.tv_bind_success_hint)
    TextView mTvBindSuccessHint;
    @BindView(R.id.tv_give_name_hint)
    TextView mTvGiveNameHint;

    private int deviceId;
    private String deviceName;

    private boolean isReconfigured;

    private BleRssiDevice bleDevice;

    /**
     * Unlike BindFailActivity.launch, this leaves the caller running.
     */
    public static void launch(Context context, int deviceId) {
        Intent intent = new Intent(context, BindSuccessActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createBindPresenter();
    }

    /**
     * Hook for subclasses. Whatever it returns must be a BindPresenter, because modifyDeviceName
     * casts presenter back to that type.
     */
    protected BindPresenter createBindPresenter() {
        return new BindPresenter();
    }

    @Override
    protected void initWithBundle(Bundle savedInstanceState) {
        super.initWithBundle(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_success;
    }

    @Override
    protected void initView() {
        isReconfigured = NetConfigHolder.getInstance().isWifiConnected();
        // A missing extra gives 0, which is passed on to bindDevice unchanged.
        deviceId = getIntent().getIntExtra("deviceId", 0);
        deviceName = NetConfigHolder.getInstance().getProductName();
        bleDevice = DeviceStateHolder.getInstance().getBleRssiDevice();
        // The field is filled in both branches but is only visible in the binding branch.
        mEtDeviceName.setText(deviceName);

        if (isReconfigured) {
            setTitle(R.string.config_net_success);
            mTvBindSuccessHint.setText(R.string.reconfig_net_success_hint);
            mEtDeviceName.setVisibility(View.GONE);
            mTvGiveNameHint.setVisibility(View.GONE);
        } else {
            setTitle(R.string.bind_success);
            mTvBindSuccessHint.setText(R.string.bind_success_hint);
            mEtDeviceName.setVisibility(View.VISIBLE);
            mTvGiveNameHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick
    void modifyDeviceName() {
        if (isReconfigured) {
            EventBus.getDefault().post(new Marker());
            ActivityUtils.finishToActivity(MainActivity.class, false);
        } else {
            // Trimming means input of only spaces counts as empty: "  " becomes "", shows the
            // toast and never reaches the presenter.
            String newName = mEtDeviceName.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                showToast(getString(R.string.device_name_not_empty));
                return;
            }
            ((BindPresenter) presenter).bindDevice(deviceId, newName);
        }
    }
}
