/*
 * Wraps a device list; the setter stores the given reference, so later changes to that list show
 * through getDevices.
 */
package com.solnera.app.event;

import com.solnera.app.mvp.model.bean.BleRssiDevice;

import java.util.List;

public class ScanResults {
    private List<BleRssiDevice> devices;

    public List<BleRssiDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<BleRssiDevice> devices) {
        this.devices = devices;
    }
}
