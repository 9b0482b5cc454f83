/*
 * Describes one connected device: identity keys and names, online and share flags, input and
 * output switches, battery level, connectivity flags, upgrade status, binding details, power
 * readings and temperature. Derived checks turn productType and upgradeStatusDes into display
 * decisions. String getters turn null into "", or "0" for productType. The object crosses Android
 * component boundaries as a Parcelable, so writeToParcel, the Parcel constructor and
 * readFromParcel must all handle the same 28 fields in the same order.
 */
package com.solnera.app.mvp.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConnectedDeviceBean implements Parcelable {
    /**
     * Values meant for bindType; bindType itself is an unchecked int, so other values can still be
     * stored.
     */
    public static final int BIND_TYPE_SBV = 1;
    public static final int BIND_TYPE_SBB = 2;

    private String productType;
    private String deviceKey;
    private String productKey;
    private String productName;

    private int id;
    /**
     * Kept as strings and never compared inside this class; their getters return "" when unset.
     */
    private String onlineFlag;
    private String isShareFlag;
    private boolean input;
    private boolean output;
    private int electricity;
    private String name;
    private boolean fourGStatus;
    private boolean wifiStatus;
    private boolean blueState;
    private boolean upsMode;
    private String upgradeStatusDes;
    private boolean isExpand;
    private int bindId;
    private int bindStatus;
    private String snNumber;
    private boolean isBleAvailable;
    private int remainOutTime; // 剩余时长
    private int inputPower; // 输入功率
    private int outputPower; // 输出功率
    private double temperature; // 温度
    private int temperatureUnit; // 温度单位
    private int bindType; // 绑定设备类型，见 BIND_TYPE_SBV / BIND_TYPE_SBB
    /**
     * Has no setter; within this class it changes only when read from a Parcel.
     */
    private int networkType;

    public int getElectricity() {
        // Clamps a negative level to 0 and writes the clamp back to the field, so -5 becomes 0 in
        // the return and in later parcels. A parcel written before any call still carries -5.
        if (electricity < 0) {
            electricity = 0;
        }
        return electricity;
    }

    // 升级中的状态码
    public boolean isUpgrading() {
        // Calls equals on the literals, so a null upgradeStatusDes gives false rather than
        // throwing; any other code, including "", counts as not upgrading.
        return "03501".equals(upgradeStatusDes) || "03502".equals(upgradeStatusDes);
    }

    public boolean isShowBle() {
        // Reads the raw field, not getProductType, so a null type still shows BLE; only type "1"
        // hides it.
        return !"1".equals(productType);
    }

    public boolean isShowBindIcon() {
        // True for types "3" and "4" only; null or any other value gives false.
        return "3".equals(productType) || "4".equals(productType);
    }

    public boolean isShowFourG() {
        // isShowFourG and isSbpWifi both test for type "1", so they always agree.
        return "1".equals(productType);
    }

    public boolean isSbpWifi() {
        return "1".equals(productType);
    }

    public boolean isBleAvailable() {
        return isBleAvailable;
    }

    public void setBleAvailable(boolean bleAvailable) {
        isBleAvailable = bleAvailable;
    }

    public String getProductType() {
        // Gives "0" rather than "" for a missing type, unlike the other string getters here.
        return productType != null ? productType : "0";
    }

    public String getDeviceKey() {
        return deviceKey != null ? deviceKey : "";
    }

    public String getProductKey() {
        return productKey != null ? productKey : "";
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getProductName() {
        return productName != null ? productName : "";
    }

    public void setFourGStatus(boolean fourGStatus) {
        this.fourGStatus = fourGStatus;
    }

    public void setWifiStatus(boolean wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    public void setUpsMode(boolean upsMode) {
        this.upsMode = upsMode;
    }

    public boolean isUpsMode() {
        return upsMode;
    }

    public boolean isFourGStatus() {
        return fourGStatus;
    }

    public boolean isWifiStatus() {
        return wifiStatus;
    }

    public String getName() {
        return name != null ? name : "";
    }

    public int getId() {
        return id;
    }

    public String getOnlineFlag() {
        return onlineFlag != null ? onlineFlag : "";
    }

    public void setOnlineFlag(String onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public String getIsShareFlag() {
        return isShareFlag != null ? isShareFlag : "";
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

    public void setElectricLevel(int electricLevel) {
        // Writes the same field that getElectricity clamps; setting -5 stores -5 until the getter
        // next runs.
        this.electricity = electricLevel;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public String getSnNumber() {
        return snNumber != null ? snNumber : "";
    }

    public boolean isBlueStatus() {
        // isBlueStatus and isBlueState return the same field, and setBlueState drives both.
        return blueState;
    }

    public int getRemainOutTime() {
        return remainOutTime;
    }

    public int getInputPower() {
        return inputPower;
    }

    public int getOutputPower() {
        return outputPower;
    }

    public double getTemperature() {
        return temperature;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShareFlag(String isShareFlag) {
        this.isShareFlag = isShareFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBlueState() {
        return blueState;
    }

    public void setBlueState(boolean blueState) {
        this.blueState = blueState;
    }

    public String getUpgradeStatusDes() {
        return upgradeStatusDes != null ? upgradeStatusDes : "";
    }

    public void setUpgradeStatusDes(String upgradeStatusDes) {
        this.upgradeStatusDes = upgradeStatusDes;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getBindId() {
        return bindId;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    public void setRemainOutTime(int remainOutTime) {
        this.remainOutTime = remainOutTime;
    }

    public void setInputPower(int inputPower) {
        this.inputPower = inputPower;
    }

    public void setOutputPower(int outputPower) {
        this.outputPower = outputPower;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getNetworkType() {
        return networkType;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Each write must match a read of the same type at the same
        // position in both readFromParcel and the Parcel constructor, or every later field shifts.
        // A new field must go in at the same position in all three.
        dest.writeInt(this.id);
        dest.writeString(this.onlineFlag);
        dest.writeString(this.isShareFlag);
        // Booleans travel as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.input ? (byte) 1 : (byte) 0);
        dest.writeByte(this.output ? (byte) 1 : (byte) 0);
        // The raw field is written, so a negative level that was never clamped crosses the parcel
        // as is.
        dest.writeInt(this.electricity);
        dest.writeString(this.name);
        dest.writeByte(this.fourGStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wifiStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blueState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.upsMode ? (byte) 1 : (byte) 0);
        dest.writeString(this.upgradeStatusDes);
        dest.writeString(this.productName);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeString(this.productKey);
        dest.writeString(this.deviceKey);
        dest.writeString(this.productType);
        dest.writeInt(this.bindId);
        dest.writeInt(this.bindStatus);
        dest.writeString(this.snNumber);
        dest.writeByte(this.isBleAvailable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.remainOutTime);
        dest.writeInt(this.inputPower);
        dest.writeInt(this.outputPower);
        // temperature is the only double; its writeDouble must pair with readDouble, or the two
        // ints after it are misread.
        dest.writeDouble(this.temperature);
        dest.writeInt(this.temperatureUnit);
        dest.writeInt(this.bindType);
        dest.writeInt(this.networkType);
    }

    /**
     * Overwrites every field of an existing object from the parcel, in the same order as the
     * Parcel constructor, so an instance can be refilled in place.
     */
    public void readFromParcel(Parcel in) {
        this.id = in.readInt();
        this.onlineFlag = in.readString();
        this.isShareFlag = in.readString();
        this.input = in.readByte() != 0;
        this.output = in.readByte() != 0;
        this.electricity = in.readInt();
        this.name = in.readString();
        this.fourGStatus = in.readByte() != 0;
        this.wifiStatus = in.readByte() != 0;
        this.blueState = in.readByte() != 0;
        this.upsMode = in.readByte() != 0;
        this.upgradeStatusDes = in.readString();
        this.productName = in.readString();
        this.isExpand = in.readByte() != 0;
        this.productKey = in.readString();
        this.deviceKey = in.readString();
        this.productType = in.readString();
        this.bindId = in.readInt();
        this.bindStatus = in.readInt();
        this.snNumber = in.readString();
        this.isBleAvailable = in.readByte() != 0;
        this.remainOutTime = in.readInt();
        this.inputPower = in.readInt();
        this.outputPower = in.readInt();
        this.temperature = in.readDouble();
        this.temperatureUnit = in.readInt();
        this.bindType = in.readInt();
        this.networkType = in.readInt();
    }

    /**
     * Fields start at Java defaults (null strings, false flags, zero numbers), so getters report
     * "" and "0" until values are set.
     */
    public ConnectedDeviceBean() {
    }

    /**
     * Used by CREATOR; it repeats readFromParcel line for line, so both must change together.
     */
    protected ConnectedDeviceBean(Parcel in) {
        this.id = in.readInt();
        this.onlineFlag = in.readString();
        this.isShareFlag = in.readString();
        this.input = in.readByte() != 0;
        this.output = in.readByte() != 0;
        this.electricity = in.readInt();
        this.name = in.readString();
        this.fourGStatus = in.readByte() != 0;
        this.wifiStatus = in.readByte() != 0;
        this.blueState = in.readByte() != 0;
        this.upsMode = in.readByte() != 0;
        this.upgradeStatusDes = in.readString();
        this.productName = in.readString();
        this.isExpand = in.readByte() != 0;
        this.productKey = in.readString();
        this.deviceKey = in.readString();
        this.productType = in.readString();
        this.bindId = in.readInt();
        this.bindStatus = in.readInt();
        this.snNumber = in.readString();
        this.isBleAvailable = in.readByte() != 0;
        this.remainOutTime = in.readInt();
        this.inputPower = in.readInt();
        this.outputPower = in.readInt();
        this.temperature = in.readDouble();
        this.temperatureUnit = in.readInt();
        this.bindType = in.readInt();
        this.networkType = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a Parcel; createFromParcel hands the work to the
     * protected constructor.
     */
    public static final Creator<ConnectedDeviceBean> CREATOR = new Creator<ConnectedDeviceBean>() {
        @Override
        public ConnectedDeviceBean createFromParcel(Parcel source) {
            return new ConnectedDeviceBean(source);
        }

        @Override
        public ConnectedDeviceBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which is what the Parcelable
            // contract expects.
            return new ConnectedDeviceBean[size];
        }
    };
}
