/*
 * A home list row: server fields with getters, status flags that can be overwritten in place, and
 * checks derived from productType and upgradeStatusDes. onlineFlag, electricity, input, output,
 * fourGStatus, wifiStatus, upsMode and blueState have setters so a row can be updated without
 * rebuilding it, while identity fields such as id, keys and serial number have only getters. The
 * pack list getter never returns null.
 */
package com.solnera.app.mvp.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A home list entry (productModule/device/queryDeviceListByConsumerId). It carries the same field
 * names as its pack entries, ConnectedDeviceBean; bleAvailable and expand are local row state.
 */
public class HomeDeviceBean {
    private int id;
    private String name;
    private String productType;
    private String productName;
    private String productKey;
    private String deviceKey;
    private String snNumber;
    private String standard;
    private int networkType;
    private String onlineFlag;
    private String isShareFlag;
    private int bindStatus;
    private int electricity;
    private boolean input;
    private boolean output;
    private boolean fourGStatus;
    private boolean wifiStatus;
    private boolean upsMode;
    /**
     * Read and written through isBlueStatus and setBlueStatus, whose names differ from this
     * field's.
     */
    private boolean blueState;
    /**
     * Only compared against two codes in isUpgrading; any other value, including null, counts as
     * not upgrading.
     */
    private String upgradeStatusDes;
    private List<ConnectedDeviceBean> packList;
    private boolean bleAvailable;
    private boolean expand;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getSnNumber() {
        return snNumber;
    }

    public String getStandard() {
        return standard;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(String onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public String getIsShareFlag() {
        return isShareFlag;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getElectricity() {
        return electricity;
    }

    public void setElectricity(int electricity) {
        this.electricity = electricity;
    }

    public boolean isInput() {
        return input;
    }

    public void setInput(boolean input) {
        this.input = input;
    }

    public boolean isOutput() {
        return output;
    }

    public void setOutput(boolean output) {
        this.output = output;
    }

    public boolean isFourGStatus() {
        return fourGStatus;
    }

    public void setFourGStatus(boolean fourGStatus) {
        this.fourGStatus = fourGStatus;
    }

    public boolean isWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(boolean wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public boolean isUpsMode() {
        return upsMode;
    }

    public void setUpsMode(boolean upsMode) {
        this.upsMode = upsMode;
    }

    public List<ConnectedDeviceBean> getPackList() {
        // Returns a new empty list when packList is null, so callers can iterate freely, but
        // anything added to that list is lost.
        return packList == null ? new ArrayList<>() : packList;
    }

    public boolean isBleAvailable() {
        return bleAvailable;
    }

    public void setBleAvailable(boolean bleAvailable) {
        this.bleAvailable = bleAvailable;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isBlueStatus() {
        return blueState;
    }

    public void setBlueStatus(boolean blueStatus) {
        this.blueState = blueStatus;
    }

    /**
     * Exact complement of isShowFourG: a null or any productType other than "1" gives true, and
     * calling equals on the literal avoids a null pointer.
     */
    public boolean isShowBle() {
        return !"1".equals(productType);
    }

    /**
     * Same test as isSbpWifi; "1" gives true, while "01" or " 1" give false because the match is
     * exact.
     */
    public boolean isShowFourG() {
        return "1".equals(productType);
    }

    /**
     * True only for productType "3" or "4"; null gives false.
     */
    public boolean isShowBindIcon() {
        return "3".equals(productType) || "4".equals(productType);
    }

    public boolean isSbpWifi() {
        return "1".equals(productType);
    }

    /**
     * True when upgradeStatusDes equals either of two codes exactly; null or any other string
     * gives false.
     */
    public boolean isUpgrading() {
        return "03501".equals(upgradeStatusDes) || "03502".equals(upgradeStatusDes);
    }
}
