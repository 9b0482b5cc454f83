/*
 * Carries one device's state as a flat serializable bean of int, double, boolean and String
 * fields, filled and read through accessors. Most accessors only store or return a field, but
 * several getters reshape what they return. String getters turn null into an empty string, and
 * getProductType turns it into "0". getElectricLevel clamps negatives to zero and writes that
 * back. getSocSet translates the stored code according to productType through isSbpWifi and
 * isSbpBle. isEmpty treats a bean whose id and deviceId are both zero as holding no device, and
 * toString prints raw fields, so its output can differ from what the getters return.
 */
package com.solnera.app.mvp.model.bean;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, and no custom readObject or writeObject is defined. Java
 * serialization therefore writes the fields as declared, and renaming or retyping one changes the
 * serialized form.
 */
public class DeviceDetailBean implements Serializable {

    /**
     * Together with deviceId this decides isEmpty: both at zero means the bean holds no device.
     */
    private  int id;
    private  int deviceId;
    /**
     * Raw value as set. getElectricLevel clamps a negative to 0 and stores it back, but toString
     * called before that read still shows the negative.
     */
    private int electricLevel;
    private int remainOutTime;
    private int remainInputTime;
    private int lowerLevel;
    private int battery1Voltage;
    private double batteryTemperature1;
    private int batteryElectric;
    private int inputPower;
    private int outputPower;
    private boolean acSwitch;
    private int acInputMode;
    private int acOutputPort;
    private int acInputPower;
    private int acHz;
    private int acInputVoltage;
    private int acOutputMode;
    private  int acOutputPower;
    private int acOutputVoltage;
    private  boolean dcSwitch;
    private  int dcInputMode;
    private  int dcInputPower;
    private  int dcOutputPower;
    private int circleOutputPower;
    private int usb1OutputPower;
    private int usb2OutputPower;
    private int typec1Power;
    private int typec2Power;
    private int typec3Power;
    private int typec4Power;
    private int andersonPower;
    private boolean ambientSwitch;
    private int ambientLightMode;
    private int ambientLightColor;
    private int ambientLightNess;
    private boolean buzzerSwitch;
    private boolean masterSwitch;
    private boolean childLock;
    private boolean assistSwitch;
    private int assistGear;
    /**
     * Held as a String, unlike the int assistGear. getAssistAngle gives "" for null, so a caller
     * parsing it as a number must handle an empty string.
     */
    private String assistAngle;
    private boolean lampSwitch;
    private int lampMode;
    private boolean upsMode;
    /**
     * Stored exactly as given. Its meaning is resolved only at read time by getSocSet: it is
     * passed through for the isSbpWifi and isSbpBle product types and mapped for all others.
     */
    private int socSet;
    private int machineStandTime;
    private int screenStandTime;
    private  boolean wifiSwitch;
    private  int wifiSignalLevel;
    private boolean wifiStatus;
    /**
     * Its accessors are named isBlueStatus and setBlueStatus, not after this field, so a search
     * for blueState finds only this declaration and toString.
     */
    private boolean blueState;
    private boolean tboxStatus;
    /**
     * Read and written through isShare() and setShare(); the field and its getter share the name
     * isShare.
     */
    private  boolean isShare;
    /**
     * Compared as text by isSbpWifi ("1") and isSbpBle ("7"). A null matches neither check, while
     * getProductType reports null as "0".
     */
    private String productType;
    private String standard;
    private boolean assistDoubleFlash;
    private int solarWorkMode;
    private int solarWorkOutputVoltage;
    private int seriesMode;
    private int parallelMode;
    private String wifiName;
    private boolean silentInput;
    private boolean ampUp;

    private String dcHardwareVersion;
    private String acHardwareVersion;
    private String bmsHardwareVersion;
    private String masterHardwareVersion;
    private String typecHardwareVersion;
    private boolean electricFanState;

    private int batteryNum;
    private int panelNum;
    private boolean hubState;

    /**
     * Kept as text. Nothing here parses it, and getUpdateTime gives "" when it is unset.
     */
    private String updateTime;

    private String productName;
    private String deviceName;
    private String snNumber;

    /**
     * Text held apart from the int remainOutTime and remainInputTime. Nothing in this class
     * derives one from the other, so each must be set on its own.
     */
    private String outTimeDes;
    private String inputTimeDes;

    private int temperatureUnit;

    private int acInputLimit;

    /**
     * Stores null as given; only getProductName substitutes "" on the way out.
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSnNumber(String snNumber) {
        this.snNumber = snNumber;
    }

    /**
     * These fields are declared between methods but are ordinary bean state like those above, and
     * toString prints them near its end.
     */
    private double acOutputFactor;
    private double temperature;
    private int slowChargePower;
    private String productKey;
    private String deviceKey;
    /**
     * This class defines a getter but no setter for this field. Here the value stays 0 unless it
     * arrives by other means, such as Java deserialization.
     */
    private int productModelId;
    /**
     * Also getter-only here; getSim returns "" while it is null.
     */
    private String sim;

    /**
     * An explicit no-arg constructor that leaves every int at 0, every boolean false and every
     * String null. A fresh instance therefore reports isEmpty() true, "" from the String getters
     * and "0" from getProductType.
     */
    public DeviceDetailBean() {
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setAcInputLimit(int acInputLimit) {
        this.acInputLimit = acInputLimit;
    }

    public void setAcOutputFactor(double acOutputFactor) {
        this.acOutputFactor = acOutputFactor;
    }

    public int getAcInputLimit() {
        return acInputLimit;
    }

    public double getAcOutputFactor() {
        return acOutputFactor;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    /**
     * Never returns null: text that is unset or set to null comes back as "", so callers can call
     * String methods on the result directly.
     */
    public String getOutTimeDes() {
        return outTimeDes==null?"":outTimeDes;
    }

    public void setOutTimeDes(String outTimeDes) {
        this.outTimeDes = outTimeDes;
    }

    public String getInputTimeDes() {
        return inputTimeDes==null?"":inputTimeDes;
    }

    public void setInputTimeDes(String inputTimeDes) {
        this.inputTimeDes = inputTimeDes;
    }

    /**
     * Same null-to-"" rule as the other String getters, so a missing name shows as blank rather
     * than failing.
     */
    public String getProductName() {
        return productName==null?"":productName;
    }

    public String getDeviceName() {
        return deviceName==null?"":deviceName;
    }

    public String getSnNumber() {
        return snNumber==null?"":snNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * A read with a side effect: a value below zero is replaced by 0 in the field itself. With
     * electricLevel at -5, this returns 0, and every later read and toString also show 0. Values
     * above zero pass through unchanged, with no upper bound applied.
     */
    public int getElectricLevel() {
        if (electricLevel < 0) {
            electricLevel = 0;
        }
        return electricLevel;
    }

    /**
     * No check on input. A negative stored here stays negative in the field until the next
     * getElectricLevel call.
     */
    public void setElectricLevel(int electricLevel) {
        this.electricLevel = electricLevel;
    }

    public int getRemainOutTime() {
        return remainOutTime;
    }

    public void setRemainOutTime(int remainOutTime) {
        this.remainOutTime = remainOutTime;
    }

    public int getRemainInputTime() {
        return remainInputTime;
    }

    public void setRemainInputTime(int remainInputTime) {
        this.remainInputTime = remainInputTime;
    }

    public int getLowerLevel() {
        return lowerLevel;
    }

    public void setLowerLevel(int lowerLevel) {
        this.lowerLevel = lowerLevel;
    }

    public int getBattery1Voltage() {
        return battery1Voltage;
    }

    public void setBattery1Voltage(int battery1Voltage) {
        this.battery1Voltage = battery1Voltage;
    }

    public double getBatteryTemperature1() {
        return batteryTemperature1;
    }

    public void setBatteryTemperature1(double batteryTemperature1) {
        this.batteryTemperature1 = batteryTemperature1;
    }

    public int getBatteryElectric() {
        return batteryElectric;
    }

    public void setBatteryElectric(int batteryElectric) {
        this.batteryElectric = batteryElectric;
    }

    public int getInputPower() {
        return inputPower;
    }

    public void setInputPower(int inputPower) {
        this.inputPower = inputPower;
    }

    public int getOutputPower() {
        return outputPower;
    }

    public void setOutputPower(int outputPower) {
        this.outputPower = outputPower;
    }

    public boolean isAcSwitch() {
        return acSwitch;
    }

    public void setAcSwitch(boolean acSwitch) {
        this.acSwitch = acSwitch;
    }

    public int getAcInputMode() {
        return acInputMode;
    }

    public void setAcInputMode(int acInputMode) {
        this.acInputMode = acInputMode;
    }

    public int getAcOutputPort() {
        return acOutputPort;
    }

    public void setAcOutputPort(int acOutputPort) {
        this.acOutputPort = acOutputPort;
    }

    public int getAcInputPower() {
        return acInputPower;
    }

    public void setAcInputPower(int acInputPower) {
        this.acInputPower = acInputPower;
    }

    public int getAcHz() {
        return acHz;
    }

    public void setAcHz(int acHz) {
        this.acHz = acHz;
    }

    public int getAcInputVoltage() {
        return acInputVoltage;
    }

    public void setAcInputVoltage(int acInputVoltage) {
        this.acInputVoltage = acInputVoltage;
    }

    public int getAcOutputMode() {
        return acOutputMode;
    }

    public void setAcOutputMode(int acOutputMode) {
        this.acOutputMode = acOutputMode;
    }

    public int getAcOutputPower() {
        return acOutputPower;
    }

    public void setAcOutputPower(int acOutputPower) {
        this.acOutputPower = acOutputPower;
    }

    public int getAcOutputVoltage() {
        return acOutputVoltage;
    }

    public void setAcOutputVoltage(int acOutputVoltage) {
        this.acOutputVoltage = acOutputVoltage;
    }

    public boolean isDcSwitch() {
        return dcSwitch;
    }

    public void setDcSwitch(boolean dcSwitch) {
        this.dcSwitch = dcSwitch;
    }

    public int getDcInputMode() {
        return dcInputMode;
    }

    public void setDcInputMode(int dcInputMode) {
        this.dcInputMode = dcInputMode;
    }

    public int getDcInputPower() {
        return dcInputPower;
    }

    public void setDcInputPower(int dcInputPower) {
        this.dcInputPower = dcInputPower;
    }

    public int getDcOutputPower() {
        return dcOutputPower;
    }

    public void setDcOutputPower(int dcOutputPower) {
        this.dcOutputPower = dcOutputPower;
    }

    public int getCircleOutputPower() {
        return circleOutputPower;
    }

    public void setCircleOutputPower(int circleOutputPower) {
        this.circleOutputPower = circleOutputPower;
    }

    public int getUsb1OutputPower() {
        return usb1OutputPower;
    }

    public void setUsb1OutputPower(int usb1OutputPower) {
        this.usb1OutputPower = usb1OutputPower;
    }

    public int getUsb2OutputPower() {
        return usb2OutputPower;
    }

    public void setUsb2OutputPower(int usb2OutputPower) {
        this.usb2OutputPower = usb2OutputPower;
    }

    public int getTypec1Power() {
        return typec1Power;
    }

    public void setTypec1Power(int typec1Power) {
        this.typec1Power = typec1Power;
    }

    public int getTypec2Power() {
        return typec2Power;
    }

    public void setTypec2Power(int typec2Power) {
        this.typec2Power = typec2Power;
    }

    public int getTypec3Power() {
        return typec3Power;
    }

    public void setTypec3Power(int typec3Power) {
        this.typec3Power = typec3Power;
    }

    public int getTypec4Power() {
        return typec4Power;
    }

    public void setTypec4Power(int typec4Power) {
        this.typec4Power = typec4Power;
    }

    public int getAndersonPower() {
        return andersonPower;
    }

    public void setAndersonPower(int andersonPower) {
        this.andersonPower = andersonPower;
    }

    public boolean isAmbientSwitch() {
        return ambientSwitch;
    }

    public void setAmbientSwitch(boolean ambientSwitch) {
        this.ambientSwitch = ambientSwitch;
    }

    public int getAmbientLightMode() {
        return ambientLightMode;
    }

    public void setAmbientLightMode(int ambientLightMode) {
        this.ambientLightMode = ambientLightMode;
    }

    public int getAmbientLightColor() {
        return ambientLightColor;
    }

    public void setAmbientLightColor(int ambientLightColor) {
        this.ambientLightColor = ambientLightColor;
    }

    public int getAmbientLightNess() {
        return ambientLightNess;
    }

    public void setAmbientLightNess(int ambientLightNess) {
        this.ambientLightNess = ambientLightNess;
    }

    public boolean isBuzzerSwitch() {
        return buzzerSwitch;
    }

    public void setBuzzerSwitch(boolean buzzerSwitch) {
        this.buzzerSwitch = buzzerSwitch;
    }

    public boolean isMasterSwitch() {
        return masterSwitch;
    }

    public void setMasterSwitch(boolean masterSwitch) {
        this.masterSwitch = masterSwitch;
    }

    public boolean isChildLock() {
        return childLock;
    }

    public void setChildLock(boolean childLock) {
        this.childLock = childLock;
    }

    public boolean isAssistSwitch() {
        return assistSwitch;
    }

    public void setAssistSwitch(boolean assistSwitch) {
        this.assistSwitch = assistSwitch;
    }

    public int getAssistGear() {
        return assistGear;
    }

    public void setAssistGear(int assistGear) {
        this.assistGear = assistGear;
    }

    /**
     * Returns "" in place of null, matching the other String getters.
     */
    public String getAssistAngle() {
        return assistAngle==null?"":assistAngle;
    }

    public void setAssistAngle(String assistAngle) {
        this.assistAngle = assistAngle;
    }

    public boolean isLampSwitch() {
        return lampSwitch;
    }

    public void setLampSwitch(boolean lampSwitch) {
        this.lampSwitch = lampSwitch;
    }

    public int getLampMode() {
        return lampMode;
    }

    public void setLampMode(int lampMode) {
        this.lampMode = lampMode;
    }

    public boolean isUpsMode() {
        return upsMode;
    }

    public void setUpsMode(boolean upsMode) {
        this.upsMode = upsMode;
    }

    /**
     * Derives the returned level from the stored code. For the isSbpWifi or isSbpBle product types
     * the stored value is returned as is. For every other productType, including null, codes 1 to
     * 4 map to fixed values and anything else is divided by 10.
     */
    public int getSocSet() {
        int soc;
        // Reads productType at call time, so changing productType after setSocSet changes what
        // this returns for the same stored code.
        if(isSbpWifi()||isSbpBle()){
            soc = socSet;
        }else {
            switch (socSet){
                // Codes 1 to 4 map to 100, 90, 80 and 70 in steps of ten; for example, socSet 3
                // returns 80.
                case 1:
                    soc = 100;
                    break;
                case 2:
                    soc = 90;
                    break;
                case 3:
                    soc = 80;
                    break;
                case 4:
                    soc = 70;
                    break;
                default:
                    // Integer division truncates toward zero: 855 gives 85, 5 gives 0, -15 gives
                    // -1, and 0 (the default of an unset bean) gives 0.
                    soc = socSet/10;
                    break;
            }
        }

        return soc;
    }

    /**
     * Stores the raw code with no mapping. After setSocSet(100), getSocSet returns 100 for the two
     * product types above and 10 (100/10) for any other.
     */
    public void setSocSet(int socSet) {
        this.socSet = socSet;
    }

    public int getMachineStandTime() {
        return machineStandTime;
    }

    public void setMachineStandTime(int machineStandTime) {
        this.machineStandTime = machineStandTime;
    }

    public int getScreenStandTime() {
        return screenStandTime;
    }

    public void setScreenStandTime(int screenStandTime) {
        this.screenStandTime = screenStandTime;
    }

    public boolean isWifiSwitch() {
        return wifiSwitch;
    }

    public void setWifiSwitch(boolean wifiSwitch) {
        this.wifiSwitch = wifiSwitch;
    }

    public int getWifiSignalLevel() {
        return wifiSignalLevel;
    }

    public void setWifiSignalLevel(int wifiSignalLevel) {
        this.wifiSignalLevel = wifiSignalLevel;
    }

    public boolean isWifiStatus() {
        return wifiStatus;
    }

    public void setWifiStatus(boolean wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    /**
     * Null becomes "", so an unnamed network reads as blank text.
     */
    public String getWifiName() {
        return wifiName==null?"":wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public boolean isSilentInput() {
        return silentInput;
    }

    public void setSilentInput(boolean silentInput) {
        this.silentInput = silentInput;
    }

    public boolean isAmpUp() {
        return ampUp;
    }

    public void setAmpUp(boolean ampUp) {
        this.ampUp = ampUp;
    }

    /**
     * Like the other hardware version getters that follow, this returns "" while the version is
     * unset.
     */
    public String getDcHardwareVersion() {
        return dcHardwareVersion==null?"":dcHardwareVersion;
    }

    public void setDcHardwareVersion(String dcHardwareVersion) {
        this.dcHardwareVersion = dcHardwareVersion;
    }

    public String getAcHardwareVersion() {
        return acHardwareVersion==null?"":acHardwareVersion;
    }

    public void setAcHardwareVersion(String acHardwareVersion) {
        this.acHardwareVersion = acHardwareVersion;
    }

    public String getBmsHardwareVersion() {
        return bmsHardwareVersion==null?"":bmsHardwareVersion;
    }

    public void setBmsHardwareVersion(String bmsHardwareVersion) {
        this.bmsHardwareVersion = bmsHardwareVersion;
    }

    public String getMasterHardwareVersion() {
        return masterHardwareVersion==null?"":masterHardwareVersion;
    }

    public void setMasterHardwareVersion(String masterHardwareVersion) {
        this.masterHardwareVersion = masterHardwareVersion;
    }

    public String getTypecHardwareVersion() {
        return typecHardwareVersion==null?"":typecHardwareVersion;
    }

    public void setTypecHardwareVersion(String typecHardwareVersion) {
        this.typecHardwareVersion = typecHardwareVersion;
    }

    public boolean isElectricFanState() {
        return electricFanState;
    }

    public void setElectricFanState(boolean electricFanState) {
        this.electricFanState = electricFanState;
    }

    public int getBatteryNum() {
        return batteryNum;
    }

    public void setBatteryNum(int batteryNum) {
        this.batteryNum = batteryNum;
    }

    public int getPanelNum() {
        return panelNum;
    }

    public void setPanelNum(int panelNum) {
        this.panelNum = panelNum;
    }

    public boolean isHubState() {
        return hubState;
    }

    public void setHubState(boolean hubState) {
        this.hubState = hubState;
    }

    /**
     * Returns "" while unset; the text is passed through untouched.
     */
    public String getUpdateTime() {
        return updateTime==null?"":updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Reads the field blueState; the accessor name differs from the field name.
     */
    public boolean isBlueStatus() {
        return blueState;
    }

    /**
     * Writes blueState despite the setter's blueStatus name.
     */
    public void setBlueStatus(boolean blueState) {
        this.blueState = blueState;
    }

    public int getSlowChargePower() {
        return slowChargePower;
    }

    public void setSlowChargePower(int slowChargePower) {
        this.slowChargePower = slowChargePower;
    }

    public int getSolarWorkMode() {
        return solarWorkMode;
    }

    public void setSolarWorkMode(int solarWorkMode) {
        this.solarWorkMode = solarWorkMode;
    }

    public int getSolarWorkOutputVoltage() {
        return solarWorkOutputVoltage;
    }

    public void setSolarWorkOutputVoltage(int solarWorkOutputVoltage) {
        this.solarWorkOutputVoltage = solarWorkOutputVoltage;
    }

    public int getSeriesMode() {
        return seriesMode;
    }

    public void setSeriesMode(int seriesMode) {
        this.seriesMode = seriesMode;
    }

    public int getParallelMode() {
        return parallelMode;
    }

    public void setParallelMode(int parallelMode) {
        this.parallelMode = parallelMode;
    }

    /**
     * Uses the getters, which return the raw ints. It is true only when id and deviceId are both
     * 0, so a bean with just one of them set counts as not empty.
     */
    public boolean isEmpty() {
        if(getId()==0&&getDeviceId()==0){
            return true;
        }
        return false;
    }

    public boolean isSbpWifi() {
        // Calling equals on the literal makes a null productType return false instead of throwing.
        // The match is exact text, so " 1" or "01" also give false.
        if("1".equals(productType)){
            return true;
        }
        return false;
    }

    public boolean isSbpBle() {
        // The same exact text match as isSbpWifi, here against "7". The two checks cannot both be
        // true because productType holds one value.
        if("7".equals(productType)){
            return true;
        }
        return false;
    }

    public boolean isAssistDoubleFlash() {
        return assistDoubleFlash;
    }

    public void setAssistDoubleFlash(boolean assistDoubleFlash) {
        this.assistDoubleFlash = assistDoubleFlash;
    }

    public String getStandard() {
        return standard==null?"":standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * Unlike the other String getters, null becomes "0", not "". isSbpWifi and isSbpBle read the
     * field directly, so this default does not affect them.
     */
    public String getProductType() {
        return productType==null?"0":productType;
    }

    /**
     * Changing this alters isSbpWifi and isSbpBle, and therefore what getSocSet returns for the
     * socSet already stored.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    public boolean isShare() {
        return isShare;
    }

    /**
     * The parameter is named share, so the assignment needs no this qualifier to reach the field
     * isShare.
     */
    public void setShare(boolean share) {
        isShare = share;
    }

    public boolean isTboxStatus() {
        return tboxStatus;
    }

    public void setTboxStatus(boolean tboxStatus) {
        this.tboxStatus = tboxStatus;
    }

    /**
     * Returns "" when no key has been set; the stored value is otherwise passed through.
     */
    public String getDeviceKey() {
        return deviceKey==null?"":deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    /**
     * Same null-to-"" rule as getDeviceKey.
     */
    public String getProductKey() {
        return productKey==null?"":productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public double getTemperature() {
        return temperature;
    }

    public void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public int getProductModelId() {
        return productModelId;
    }

    /**
     * Null becomes "", so a bean built with the no-arg constructor reports an empty sim.
     */
    public String getSim() {
        return sim==null?"":sim;
    }

    /**
     * Prints raw fields, not getter results. Null strings show as null, electricLevel may still be
     * negative if it has not been read, and socSet is the unmapped code. Field names are written
     * as literals, so renaming a field does not update this text. sim is printed without the
     * quotes the other String fields get.
     */
    @Override
    public String toString() {
        return "DeviceDetailBean{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", electricLevel=" + electricLevel +
                ", remainOutTime=" + remainOutTime +
                ", remainInputTime=" + remainInputTime +
                ", lowerLevel=" + lowerLevel +
                ", battery1Voltage=" + battery1Voltage +
                ", batteryTemperature1=" + batteryTemperature1 +
                ", batteryElectric=" + batteryElectric +
                ", inputPower=" + inputPower +
                ", outputPower=" + outputPower +
                ", acSwitch=" + acSwitch +
                ", acInputMode=" + acInputMode +
                ", acOutputPort=" + acOutputPort +
                ", acInputPower=" + acInputPower +
                ", acHz=" + acHz +
                ", acInputVoltage=" + acInputVoltage +
                ", acOutputMode=" + acOutputMode +
                ", acOutputPower=" + acOutputPower +
                ", acOutputVoltage=" + acOutputVoltage +
                ", dcSwitch=" + dcSwitch +
                ", dcInputMode=" + dcInputMode +
                ", dcInputPower=" + dcInputPower +
                ", dcOutputPower=" + dcOutputPower +
                ", circleOutputPower=" + circleOutputPower +
                ", usb1OutputPower=" + usb1OutputPower +
                ", usb2OutputPower=" + usb2OutputPower +
                ", typec1Power=" + typec1Power +
                ", typec2Power=" + typec2Power +
                ", typec3Power=" + typec3Power +
                ", typec4Power=" + typec4Power +
                ", andersonPower=" + andersonPower +
                ", ambientSwitch=" + ambientSwitch +
                ", ambientLightMode=" + ambientLightMode +
                ", ambientLightColor=" + ambientLightColor +
                ", ambientLightNess=" + ambientLightNess +
                ", buzzerSwitch=" + buzzerSwitch +
                ", masterSwitch=" + masterSwitch +
                ", childLock=" + childLock +
                ", assistSwitch=" + assistSwitch +
                ", assistGear=" + assistGear +
                ", assistAngle='" + assistAngle + '\'' +
                ", lampSwitch=" + lampSwitch +
                ", lampMode=" + lampMode +
                ", upsMode=" + upsMode +
                ", socSet=" + socSet +
                ", machineStandTime=" + machineStandTime +
                ", screenStandTime=" + screenStandTime +
                ", wifiSwitch=" + wifiSwitch +
                ", wifiSignalLevel=" + wifiSignalLevel +
                ", wifiStatus=" + wifiStatus +
                ", blueState=" + blueState +
                ", tboxStatus=" + tboxStatus +
                ", isShare=" + isShare +
                ", productType='" + productType + '\'' +
                ", standard='" + standard + '\'' +
                ", assistDoubleFlash=" + assistDoubleFlash +
                ", solarWorkMode=" + solarWorkMode +
                ", solarWorkOutputVoltage=" + solarWorkOutputVoltage +
                ", seriesMode=" + seriesMode +
                ", parallelMode=" + parallelMode +
                ", wifiName='" + wifiName + '\'' +
                ", silentInput=" + silentInput +
                ", ampUp=" + ampUp +
                ", dcHardwareVersion='" + dcHardwareVersion + '\'' +
                ", acHardwareVersion='" + acHardwareVersion + '\'' +
                ", bmsHardwareVersion='" + bmsHardwareVersion + '\'' +
                ", masterHardwareVersion='" + masterHardwareVersion + '\'' +
                ", typecHardwareVersion='" + typecHardwareVersion + '\'' +
                ", electricFanState=" + electricFanState +
                ", batteryNum=" + batteryNum +
                ", panelNum=" + panelNum +
                ", hubState=" + hubState +
                ", updateTime='" + updateTime + '\'' +
                ", productName='" + productName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", snNumber='" + snNumber + '\'' +
                ", outTimeDes='" + outTimeDes + '\'' +
                ", inputTimeDes='" + inputTimeDes + '\'' +
                ", temperatureUnit=" + temperatureUnit +
                ", acInputLimit=" + acInputLimit +
                ", acOutputFactor=" + acOutputFactor +
                ", temperature=" + temperature +
                ", productKey='" + productKey + '\'' +
                ", deviceKey='" + deviceKey + '\'' +
                ", slowChargePower=" + slowChargePower +
                ", productModelId=" + productModelId +
                ", sim=" + sim +
                '}';
    }
}
