/*
 * Collects the state of one device network-setup run in a lazily created singleton. It holds
 * product identity, serial number, connection flags, Wi-Fi credentials, the Bluetooth device and
 * the setup token. setProductName starts a run by calling reset(). String getters turn null into
 * an empty string, except for productType. The device and token getters build empty objects on
 * demand, so callers never get null from them.
 */
package com.solnera.app.device;

import com.solnera.app.mvp.model.bean.BleRssiDevice;
import com.solnera.app.mvp.model.bean.ConfigNetTokenBean;

/**
 * 单例管理所有设备配网需要的数据
 */
public class NetConfigHolder {
    private BleRssiDevice bleDevice;
    private ConfigNetTokenBean configNetToken;
    private static volatile NetConfigHolder instance;
    private String productName; // 产品名称
    private String productType; // 产品类型
    private String sn; // 设备序列号
    private boolean wifiConnected; // WiFi 是否连接
    private boolean bleConnected; // 蓝牙是否连接
    private int productModelId; // 产品型号 id
    private String wifiSsid; // WiFi SSID
    private String wifiPassword; // WiFi 密码
    private String token;
    private boolean tokenValid; // token 是否有效

    /**
     * Same double-checked locking as DeviceStateHolder: the volatile field plus a second check
     * under the lock yields a single instance.
     */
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

    /**
     * Returns "" both before any name is set and right after reset().
     */
    public String getProductName() {
        if (productName == null) {
            return "";
        }
        return productName;
    }

    /**
     * reset() runs first and wipes the product type, serial number, flags, Wi-Fi SSID and password,
     * device and token.
     * Call setProductName before the other setters, or their values are lost.
     */
    public void setProductName(String productName) {
        reset();
        this.productName = productName;
    }

    public String getProductType() {
        // A null productType reads as "0", but after reset() it reads as "". Callers see different
        // values for "never set" and "cleared".
        if (productType == null) {
            return "0";
        }
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getProductModelId() {
        return productModelId;
    }

    /**
     * reset() does not touch productModelId, so it survives a new product name.
     */
    public void setProductModelId(int productModelId) {
        this.productModelId = productModelId;
    }

    public String getSn() {
        if (sn == null) {
            return "";
        }
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public String getWifiSsid() {
        if (wifiSsid == null) {
            return "";
        }
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public String getWifiPassword() {
        if (wifiPassword == null) {
            return "";
        }
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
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

    /**
     * Stores the empty device it creates, so repeated calls before setBleDevice return the same
     * object and changes made to it are kept.
     */
    public BleRssiDevice getBleDevice() {
        if (bleDevice == null) {
            bleDevice = new BleRssiDevice("", "");
        }
        return bleDevice;
    }

    public void setBleDevice(BleRssiDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    /**
     * Same lazy pattern: a null token, including one set through setConfigNetToken(null), becomes
     * a new empty bean that later calls keep returning.
     */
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
     * Replaces the device and token with fresh empty objects rather than null and sets the strings
     * to "", so every getter keeps returning non-null values after a reset.
     */
    public void reset() {
        productName = "";
        productType = "";
        sn = "";
        bleConnected = false;
        wifiConnected = false;
        wifiSsid = "";
        wifiPassword = "";
        bleDevice = new BleRssiDevice("", "");
        configNetToken = new ConfigNetTokenBean();
        tokenValid = false;
        token = "";
    }
}
