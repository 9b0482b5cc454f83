package com.solnera.app.ble;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/**
 * BleManager 连接回调，子类按需覆写
 */
public class BleCallbackAdapter {

    public void onConnecting() {
    }

    public void onConnected() {
    }

    /** Every connection state change, not only readiness. */
    public void onDeviceReady(BleDevice device) {
    }

    public void onDisconnected() {
    }

    /** Carries the deviceId of a BLEReady reply. */
    public void onFailure(String message) {
    }

    public void onFailure() {
    }

    public void onMessage(String message) {
    }

    public void onComplete() {
    }

    public void onTimeout() {
    }
}
