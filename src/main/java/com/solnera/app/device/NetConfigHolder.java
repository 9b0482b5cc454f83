package com.solnera.app.device;

import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;

/**
 * 单例管理所有设备配网需要的数据
 */
public class NetConfigHolder {
    private BleRssiDevice bleDevice;
    private ConfigNetTokenBean configNetToken;
    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile NetConfigHolder instance;
    private String ssid; // WiFi SSID
    private String password; // WiFi 密码
    private String deviceName; // 设备名称
    private boolean wifiConnected; // WiFi 是否连接
    private boolean bleConnected; // 蓝牙是否连接
    private int netMode; // 配网模式
    private String region;// 地区
    private String address;// 地址
    private String token;
    private boolean tokenValid; // token 是否有效

    public static NetConfigHolder getInstance() {
        if (instance == null) {
            synchronized (NetConfigHolder.class) {
                if (instance == null) {
                    instance = new NetConfigHolder();
                }
            }
        }
        return instance;
    }

    public String getSsid() {
        if (ssid == null) {
            return "";
        }
        return ssid;
    }

    /**
     * reset() runs first and wipes the password, name, flags, region, address, device and token.
     * Call setSsid before the other setters, or their values are lost.
     */
    public void setSsid(String ssid) {
        reset();
        this.ssid = ssid;
    }

    public String getPassword() {
        // A null password reads as "0", but after reset() it reads as "". Callers see different
        // values for "never set" and "cleared".
        if (password == null) {
            return "0";
        }
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getNetMode() {
        return netMode;
    }

    /**
     * reset() does not touch netMode, so it survives a new SSID.
     */
    public void setNetMode(int netMode) {
        this.netMode = netMode;
    }

    public String getDeviceName() {
        if (deviceName == null) {
            return "";
        }
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isBleConnected() {
        return bleConnected;
    }

    public void setBleConnected(boolean bleConnected) {
        this.bleConnected = bleConnected;
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    public String getRegion() {
        if (region == null) {
            return "";
        }
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        if (address == null) {
            return "";
        }
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isTokenValid() {
        return tokenValid;
    }

    public void setTokenValid(boolean tokenValid) {
        this.tokenValid = tokenValid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public BleRssiDevice getBleDevice() {
        // Lazily creates an empty device so this getter never returns null. getConfigNetToken does
        // the same.
        if (bleDevice == null) {
            bleDevice = new BleRssiDevice("", "");
        }
        return bleDevice;
    }

    public void setBleDevice(BleRssiDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public ConfigNetTokenBean getConfigNetToken() {
        if (configNetToken == null){
            configNetToken = new ConfigNetTokenBean();
        }
        return configNetToken;
    }

    public void setConfigNetToken(ConfigNetTokenBean configNetToken) {
        this.configNetToken = configNetToken;
    }

    /**
     * Fields are set to empty values instead of null, so the string getters return "" after a
     * reset.
     */
    public void reset() {
        ssid = "";
        password = "";
        deviceName = "";
        bleConnected = false;
        wifiConnected = false;
        region = "";
        address = "";
        bleDevice = new BleRssiDevice("", "");
        configNetToken = new ConfigNetTokenBean();
        tokenValid = false;
        token = "";
    }
}
