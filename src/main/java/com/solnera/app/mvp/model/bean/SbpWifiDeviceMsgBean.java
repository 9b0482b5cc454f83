/*
 * Status snapshot of one device: on/off switches, power readings per port, battery level and
 * charge limit, remaining times, temperature, ambient light, Wi-Fi state and standby settings.
 * Every field is read through a getter, and electricFanState alone also has a setter. String
 * getters return an empty string for null, while numeric fields read as 0 and booleans as false
 * when never set.
 */
package com.solnera.app.mvp.model.bean;

/**
 * 基础版
 */
public class SbpWifiDeviceMsgBean {
    /**
     * Ties the snapshot to a device; reads as 0 when the data carried no id.
     */
    private int deviceId;

    private boolean masterSwitch;
    private boolean upsMode;
    /**
     * Text forms of the remaining times, kept apart from the int counters below; their getters
     * return "" when absent.
     */
    private String outTimeDes;
    private String inputTimeDes;

    /**
     * Raw counters returned unchanged; no unit conversion or formatting is applied in this class.
     */
    private int remainOutTime;
    private int remainInputTime;
    private int electricLevel;
    private int socSet;//充电上限值


    private int inputPower;
    private int acInputPower;
    private int acOutputPower;//交流出
    private int acInputMode;
    private int acInputLimit;
    private int dcInputMode;


    /**
     * Held as a double so fractional readings survive; no unit conversion happens here.
     */
    private double temperature;


    private double acOutputFactor;//交流输出功率因子

    private int screenStandTime;
    private String wifiName;
    private int wifiSignalLevel;//0-4，wifi信号强度，0 无。1最差2一般3良好4最优。
    private boolean wifiStatus;


    //以下是加强版
    private boolean acSwitch;
    /**
     * Frequency and voltages are plain ints passed through their getters unchanged.
     */
    private int acHz;
    private int acInputVoltage;
    private int acOutputVoltage;

    private boolean dcSwitch;
    private int dcInputPower;
    private int dcOutputPower;

    /**
     * One field per Type-C port rather than a list, so supporting another port means adding a
     * field and its getter.
     */
    private int typec1Power;
    private int typec2Power;
    private int typec3Power;
    private int typec4Power;

    private boolean ambientSwitch;
    private int ambientLightMode;
    /**
     * Colour and brightness are raw ints; this class does not encode or decode them.
     */
    private int ambientLightColor;
    private int ambientLightNess;
    private boolean electricFanState;//风扇

    private boolean buzzerSwitch;
    /**
     * Returned unchanged by getLowerLevel; no range check is applied here.
     */
    private int lowerLevel;
    private int machineStandTime;
    private boolean tboxStatus;

    /**
     * Read through getCircleOutputPower, which is declared first among the accessors.
     */
    private int circleOutputPower;
    private boolean silentInput;
    private boolean ampUp;


    public int getCircleOutputPower() {
        return circleOutputPower;
    }

    public boolean isElectricFanState() {
        return electricFanState;
    }

    /**
     * The only setter in the class, so this flag alone can be changed after the object is filled,
     * while every other field keeps the value it was filled with.
     */
    public void setElectricFanState(boolean electricFanState) {
        this.electricFanState = electricFanState;
    }

    public boolean isUpsMode() {
        return upsMode;
    }

    public String getOutTimeDes() {
        // Maps null to "", so a snapshot without this text yields an empty label rather than a
        // null.
        return outTimeDes == null ? "" : outTimeDes;
    }

    public String getInputTimeDes() {
        return inputTimeDes == null ? "" : inputTimeDes;
    }

    public int getAcInputMode() {
        return acInputMode;
    }

    public double getAcOutputFactor() {
        return acOutputFactor;
    }

    public int getDcInputMode() {
        return dcInputMode;
    }

    public int getSocSet() {
        return socSet;
    }

    public int getWifiSignalLevel() {
        return wifiSignalLevel;
    }

    public double getTemperature() {
        return temperature;
    }

    public String getWifiName() {
        return wifiName == null ? "" : wifiName;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getElectricLevel() {
        return electricLevel;
    }

    public int getRemainOutTime() {
        return remainOutTime;
    }

    public int getRemainInputTime() {
        return remainInputTime;
    }

    public int getLowerLevel() {
        return lowerLevel;
    }

    public int getAcInputLimit() {
        return acInputLimit;
    }

    public int getInputPower() {
        return inputPower;
    }

    public boolean isAcSwitch() {
        return acSwitch;
    }

    public int getAcInputPower() {
        return acInputPower;
    }

    public int getAcHz() {
        return acHz;
    }

    public int getAcInputVoltage() {
        return acInputVoltage;
    }

    public int getAcOutputPower() {
        return acOutputPower;
    }

    public int getAcOutputVoltage() {
        return acOutputVoltage;
    }

    public boolean isDcSwitch() {
        return dcSwitch;
    }

    public int getDcInputPower() {
        return dcInputPower;
    }

    public int getDcOutputPower() {
        return dcOutputPower;
    }

    public int getTypec1Power() {
        return typec1Power;
    }

    public int getTypec2Power() {
        return typec2Power;
    }

    public int getTypec3Power() {
        return typec3Power;
    }

    public int getTypec4Power() {
        return typec4Power;
    }

    public boolean isAmbientSwitch() {
        return ambientSwitch;
    }

    public int getAmbientLightMode() {
        return ambientLightMode;
    }

    public int getAmbientLightColor() {
        return ambientLightColor;
    }

    public int getAmbientLightNess() {
        return ambientLightNess;
    }

    public boolean isBuzzerSwitch() {
        return buzzerSwitch;
    }

    public boolean isMasterSwitch() {
        return masterSwitch;
    }

    public int getMachineStandTime() {
        return machineStandTime;
    }

    public int getScreenStandTime() {
        return screenStandTime;
    }

    public boolean isTboxStatus() {
        return tboxStatus;
    }

    public boolean isWifiStatus() {
        return wifiStatus;
    }

    public boolean isSilentInput() {
        return silentInput;
    }

    public boolean isAmpUp() {
        return ampUp;
    }
}
