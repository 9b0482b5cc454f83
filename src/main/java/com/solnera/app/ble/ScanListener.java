package com.solnera.app.ble;

import com.solnera.app.mvp.model.bean.BleRssiDevice;

import java.util.List;

/**
 * BleManager 扫描回调
 */
public interface ScanListener {

    void onStart();

    void onStop();

    void onError(int errorCode);

    /** list is BleManager's live list of every device found in this scan. */
    void onDeviceFound(List<BleRssiDevice> list, BleRssiDevice device, int rssi, byte[] scanRecord);
}
