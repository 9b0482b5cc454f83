/*
 * Keeps the current Bluetooth device and device detail in a lazily created process-wide singleton
 * that screens share through getters and setters.
 */
package com.solnera.app.device;

import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;

/**
 * 设备状态单例，保存蓝牙设备与设备详情
 */
public class DeviceStateHolder {
    private static volatile DeviceStateHolder instance;

    private BleRssiDevice bleRssiDevice; // 蓝牙设备
    private DeviceDetailBean deviceDetail; // 设备详情

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock stops two threads from creating two instances.
     */
    public static DeviceStateHolder getInstance() {
        if (instance == null) {
            synchronized (DeviceStateHolder.class) {
                if (instance == null) {
                    instance = new DeviceStateHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 获取蓝牙设备，为空时创建空设备
     */
    public BleRssiDevice getBleRssiDevice() {
        if (bleRssiDevice == null) {
            // The empty device is stored, so later calls return the same object until a setter
            // replaces it.
            bleRssiDevice = new BleRssiDevice("", "");
        }
        return bleRssiDevice;
    }

    /**
     * 设置蓝牙设备
     */
    public void setBleRssiDevice(BleRssiDevice bleRssiDevice) {
        this.bleRssiDevice = bleRssiDevice;
    }

    /**
     * 获取设备详情
     */
    public DeviceDetailBean getDeviceDetail() {
        // Returns null until set; after clear() it returns an empty bean instead.
        return deviceDetail;
    }

    /**
     * 设置设备详情
     */
    public void setDeviceDetail(DeviceDetailBean deviceDetail) {
        this.deviceDetail = deviceDetail;
    }

    /**
     * 清除所有状态
     */
    public void clear() {
        bleRssiDevice = new BleRssiDevice("", "");
        deviceDetail = new DeviceDetailBean();
    }
}
