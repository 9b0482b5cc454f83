/*
 * Demo screen that asks for location permission, makes sure Bluetooth is on, and runs a BLE scan
 * whose events are only logged. onCreate registers a Bluetooth state callback before it requests
 * the permission. Once the permission is granted, the screen either asks to enable Bluetooth or
 * starts scanning at once. The state callback starts a scan whenever Bluetooth reports enabled.
 * When Bluetooth reports disabled, it stops any running scan and asks to enable Bluetooth again.
 * The public methods that take a View have click-handler signatures and let the user toggle
 * Bluetooth or start a scan by hand.
 */
package com.solnera.app.mvp.ui.activity.example;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.heaton.blelibrary.ble.Ble;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.solnera.app.ble.BleManager;
import com.solnera.app.ble.ScanListener;
import com.solnera.app.R;
import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.common.util.LogUtils;

import java.util.List;

public class BleExampleActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_example);
        // The callback is registered before the permission request, so a Bluetooth state change
        // that follows the grant is already observed and can start the scan.
        observeBleState();
        requestLocationPermission();
    }

    /**
     * Asks to enable Bluetooth only when it is currently off, so a repeated tap while it is on
     * does nothing.
     */
    public void turnOnBlueTooth(View view) {
        if (!Ble.getInstance().isBleEnable()) {
            Ble.getInstance().turnOnBlueTooth(this);
        }
    }

    public void turnOffBlueTooth(View view) {
        if (Ble.getInstance().isBleEnable()) {
            Ble.getInstance().turnOffBlueTooth();
        }
    }

    public void scan(View view) {
        startScan();
    }

    public void requestLocationPermission() {
        PermissionUtils
                .permission("LOCATION")
                .rationale((activity, shouldRequest) -> {
                    //定位权限说明，可在此处向用户解释应用获取定位权限的用途
                    onLocationRationale(activity, shouldRequest);
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        //定位权限已开启，若未打开蓝牙则弹出打开蓝牙请求
                        if (!Ble.getInstance().isBleEnable()) {
                            // The scan is not started on this path. It starts from handleBleState
                            // once Bluetooth reports that it is enabled.
                            Ble.getInstance().turnOnBlueTooth(BleExampleActivity.this);
                        } else {
                            //若已开启蓝牙，则开始搜索
                            startScan();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        LogUtils.w("");
                        if (!permissionsDeniedForever.isEmpty()) {
                            //定位权限已被永久拒绝，可提示并引导用户去应用设置页修改权限
                        }
                    }
                }).request();
    }

    /**
     * Calls again(true), which continues the permission request straight after the rationale
     * without showing any explanation to the user.
     */
    private static void onLocationRationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
        LogUtils.w("");
        //定位权限说明，可在此处向用户解释应用获取定位权限的用途
        shouldRequest.again(true);
    }

    private void observeBleState() {
        Ble.getInstance().setBleStatusCallback(this::handleBleState);
    }

    /**
     * When Bluetooth goes off, an active scan is stopped first and then enabling is requested
     * again. While this callback is registered, the user is prompted each time Bluetooth is turned
     * off.
     */
    private void handleBleState(boolean bluetoothEnabled) {
        if (bluetoothEnabled) {
            startScan();
        } else {
            if (Ble.getInstance().isScanning()) {
                Ble.getInstance().stopScan();
            }
            Ble.getInstance().turnOnBlueTooth(this);
        }
    }

    /**
     * The scan itself is delegated to BleManager. The listener only logs start, stop, errors and
     * each found device's name; the device list, rssi and scan record are not used.
     */
    private void startScan() {
        BleManager.getInstance().startScan(new ScanListener() {
            @Override
            public void onStart() {
                LogUtils.w("onStart: ");
            }

            @Override
            public void onStop() {
                LogUtils.w("onStop: ");
            }

            @Override
            public void onDeviceFound(List<BleRssiDevice> mLeDevices, BleRssiDevice bleDevice, int rssi, byte[] scanRecord) {
                LogUtils.w("onLeScan, device name: " + bleDevice.getBleName());
            }

            @Override
            public void onError(int errorCode) {
                LogUtils.w("onScanFailed, errorCode: " + errorCode);
            }
        });
    }
}
