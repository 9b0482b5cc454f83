/*
 * Read-only progress for a device id; success and failure are separate booleans, so nothing here
 * stops both being false or both true.
 */
package com.solnera.app.mvp.model.bean;

public class FirmwareUpgradeProgressBean {
    private String deviceId;
    private int progress;
    private boolean upgradeSuccess;
    private boolean upgradeFail;

    public String getDeviceId() {
        return deviceId;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isUpgradeSuccess() {
        return upgradeSuccess;
    }

    public boolean isUpgradeFail() {
        return upgradeFail;
    }
}
