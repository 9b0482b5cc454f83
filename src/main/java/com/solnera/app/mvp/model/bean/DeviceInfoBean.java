/*
 * Plain holder for one device's identity and network details: name, identifiers, addresses,
 * location, network and sharing state, and product name. Each field has a getter and a setter with
 * no checks. String getters turn a null into an empty string, while the numeric fields are
 * primitives and so read 0 until set.
 */
package com.solnera.app.mvp.model.bean;

public class DeviceInfoBean {

    private String deviceName;
    /**
     * Primitive id, so an unset id reads 0 and cannot be told apart from a real id of 0.
     */
    private int id;
    private String imei;
    private String ip;
    /**
     * Latitude and longitude default to 0.0, so a device with no location reported reads as
     * coordinates 0.0, 0.0.
     */
    private double latitude;
    private double longitude;
    private String mac;
    private String netStatus;
    private String openShare;
    private String sim;
    private String snNumber;
    private String wifiName;
    private String productName;

    public String getDeviceName() {
        // Null becomes an empty string, so callers can compare or display the value without a null
        // check; every String getter in this class follows the same pattern.
        return deviceName == null ? "" : deviceName;
    }

    public void setDeviceName(String deviceName) {
        // Setters store the value as given, null included; the null-to-empty mapping happens only
        // when the value is read.
        this.deviceName = deviceName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIp() {
        return ip == null ? "" : ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getNetStatus() {
        return netStatus == null ? "" : netStatus;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public String getOpenShare() {
        return openShare == null ? "" : openShare;
    }

    public void setOpenShare(String openShare) {
        this.openShare = openShare;
    }

    public String getSim() {
        return sim == null ? "" : sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getSnNumber() {
        return snNumber == null ? "" : snNumber;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public String getWifiName() {
        return wifiName == null ? "" : wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getProductName() {
        return productName == null ? "" : productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
