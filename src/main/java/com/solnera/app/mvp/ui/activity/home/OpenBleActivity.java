/*
 * Asks the user to turn on Bluetooth, with the product name from NetConfigHolder in the hint.
 * initData registers a Bluetooth status callback on the shared Ble instance. When that callback
 * reports Bluetooth is on, the device selection screen opens. The button asks Ble to switch
 * Bluetooth on, and onDestroy removes the callback.
 */
package com.solnera.app.mvp.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.heaton.blelibrary.ble.Ble;

import com.solnera.app.device.NetConfigHolder;
import com.solnera.app.R;
import com.solnera.common.base.BaseActivity;

public class OpenBleActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView mTvHint;

    private String deviceName;

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenBleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_ble;
    }

    @Override
    protected void initView() {
        deviceName = NetConfigHolder.getInstance().getProductName();
        // The hint string is a format pattern that takes the product name as its one argument.
        mTvHint.setText(String.format(getString(R.string.open_bluetooth_hint), deviceName));
    }

    @Override
    protected void initData() {
        onDone();
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    /**
     * Tied to the open-Bluetooth button by the generated binding class, not by an id given here.
     */
    @OnClick
    void openBlueTooth() {
        Ble.getInstance().turnOnBlueTooth(this);
    }

    private void onDone() {
        // The callback is set on the shared Ble instance and cleared in onDestroy, so it does not
        // outlive this activity.
        Ble.getInstance().setBleStatusCallback(enabled -> onBluetoothEnabled(enabled));
    }

    private void onBluetoothEnabled(boolean enabled) {
        // A false report does nothing, so the screen stays until Bluetooth is on.
        if (enabled) {
            SelectBleDeviceActivity.launch(this);
        }
    }

    @Override
    protected void onDestroy() {
        Ble.getInstance().setBleStatusCallback(null);
        super.onDestroy();
    }
}
