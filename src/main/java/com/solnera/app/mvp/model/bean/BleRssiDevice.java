/*
 * Extends BleDevice with scan-time data and UI flags. The scan data is product details, serial
 * number, short codes, the raw ScanRecord, signal strength and its update time. The flags cover
 * selection, enabled, bind, add status and network-configuration mode. Natural ordering puts the
 * strongest signal first, so sorting a list ranks stronger devices ahead of weaker ones. Some
 * string getters substitute a default for null, but productName and icon are returned as stored.
 */
package com.solnera.app.mvp.model.bean;

import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;

public class BleRssiDevice extends BleDevice implements Comparable<BleRssiDevice> {

    private String productType;
    private int productModelId;
    private String productName;
    private String icon;
    private String sn;
    private boolean isSelect;
    private boolean isConfigNetMode;
    private int addStatus;
    /**
     * Set separately from rssi; setRssi does not touch it, so callers keep the two in step.
     */
    private long rssiUpdateTime;
    /**
     * Starts true, unlike the other flags, so a device counts as enabled until setEnabled(false)
     * is called.
     */
    private boolean enabled = true;
    /**
     * Package-private, unlike the other fields, so code in the same package can read or write it
     * directly as well as through isBind and setBind.
     */
    boolean isBind;

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    /**
     * 信号强度
     */
    private int rssi;

    private String shortCode;
    private String shortCodeV2;
    private ScanRecord scanRecord;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }

    public boolean isConfigNetMode() {
        return isConfigNetMode;
    }

    public void setConfigNetMode(boolean configNetMode) {
        isConfigNetMode = configNetMode;
    }

    public String getSn() {
        return sn != null ? sn : "";
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getProductType() {
        // An unset product type reads as "0", not "", so a comparison against "0" also matches
        // devices that never got a type.
        return productType != null ? productType : "0";
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getProductModelId() {
        return productModelId;
    }

    public void setProductModelId(int productModelId) {
        this.productModelId = productModelId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public BleRssiDevice(String BLEName, String BLEAddress) {
        super(BLEName, BLEAddress);
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public long getRssiUpdateTime() {
        return rssiUpdateTime;
    }

    public void setRssiUpdateTime(long rssiUpdateTime) {
        this.rssiUpdateTime = rssiUpdateTime;
    }

    public String getShortCode() {
        return shortCode != null ? shortCode : "";
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getShortCodeV2() {
        return shortCodeV2 != null ? shortCodeV2 : "";
    }

    public void setShortCodeV2(String shortCodeV2) {
        this.shortCodeV2 = shortCodeV2;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public void setScanRecord(ScanRecord scanRecord) {
        this.scanRecord = scanRecord;
    }

    @Override
    public String toString() {
        // The text leaves out rssi, rssiUpdateTime and scanRecord, and prints null fields as
        // "null" rather than the getter defaults.
        return "BleDevice{" +
                "productType='" + productType + '\'' +
                ", productTypeId=" + productModelId +
                ", productName='" + productName + '\'' +
                ", icon='" + icon + '\'' +
                ", sn='" + sn + '\'' +
                ", isSelect=" + isSelect +
                ", isConfigNetMode=" + isConfigNetMode +
                ", addStatus=" + addStatus +
                ", enabled=" + enabled +
                ", isBind=" + isBind +
                ", shortCode='" + shortCode + '\'' +
                ", shortCodeV2='" + shortCodeV2 + '\'' +
                '}';
    }

    // 按信号强度从强到弱排序
    @Override
    public int compareTo(BleRssiDevice o) {
        // Subtracts this rssi from the other's. For this at -40 and the other at -70, the result
        // is -70 - (-40) = -30, so this device sorts first; equal signals give 0.
        return o.getRssi() - getRssi();
    }
}
