/*
 * Read-only version record with a version string, remark text, package name and two flags, forced
 * update and upgrade. Each field has one getter, and absent values stay at Java's defaults of null
 * and false.
 */
package com.solnera.app.mvp.model.bean;

public class VersionInfoBean {
    private String version;
    private String remark;
    private String packageName;
    private boolean forcedUpdate;
    private boolean upgradeFlag;

    public String getVersion() {
        return version;
    }

    public String getRemark() {
        return remark;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public boolean isUpgradeFlag() {
        return upgradeFlag;
    }
}
