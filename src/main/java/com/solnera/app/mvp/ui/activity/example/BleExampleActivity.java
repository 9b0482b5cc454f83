package com.solnera.app.mvp.ui.activity.example;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.heaton.blelibrary.ble.OOOO_2;

import com.blankj.utilcode.util.OO0OO;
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
        observeBleState();
        requestLocationPermission();
    }

    public void turnOnBlueTooth(View view) {
        if (!OOOO_2.OOOO().OO0O()) {
            OOOO_2.OOOO().OOOO(this);
        }
    }

    public void turnOffBlueTooth(View view) {
        if (OOOO_2.OOOO().OO0O()) {
            OOOO_2.OOOO().OO00();
        }
    }

    public void scan(View view) {
        startScan();
    }

    public void requestLocationPermission() {
        OO0OO
                .OOOo("LOCATION")
                .OOOO((activity, shouldRequest) -> {
                    //定位权限说明，可在此处向用户解释应用获取定位权限的用途
                    onLocationRationale(activity, shouldRequest);
                })
                .OOOO(new OO0OO.OOOO() {
                    @Override
                    public void OOOO(List<String> permissionsGranted) {
                        //定位权限已开启，若未打开蓝牙则弹出打开蓝牙请求
                        if (!OOOO_2.OOOO().OO0O()) {
                            OOOO_2.OOOO().OOOO(BleExampleActivity.this);
                        } else {
                            //若已开启蓝牙，则开始搜索
                            startScan();
                        }
                    }

                    @Override
                    public void OOOO(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        LogUtils.w("");
                        if (!permissionsDeniedForever.isEmpty()) {
                            //定位权限已被永久拒绝，可提示并引导用户去应用设置页修改权限
                        }
                    }
                }).OOoo();
    }

    private static void onLocationRationale(UtilsTransActivity activity, OO0OO.OO0O.OOOO shouldRequest) {
        LogUtils.w("");
        //定位权限说明，可在此处向用户解释应用获取定位权限的用途
    }

    private void observeBleState() {
        OOOO_2.OOOO().OOOO(this::handleBleState);
    }

    private void handleBleState(boolean bluetoothEnabled) {
        if (bluetoothEnabled) {
            startScan();
        } else {
            if (OOOO_2.OOOO().OOoo()) {
                OOOO_2.OOOO().OOOo();
            }
            OOOO_2.OOOO().OOOO(this);
        }
    }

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
