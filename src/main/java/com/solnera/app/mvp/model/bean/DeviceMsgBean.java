/*
 * Holds one device message: a message id and timestamp, a device id, a large set of device
 * properties, a pack list and battery readings. There are no setters, so fields receive values
 * only through reflective field access. Properties and battery are created empty on first read if
 * absent, so callers can chain into them without null checks. The pack list and most property
 * values can still be null. Inside PropertiesBean, every value is a boxed Integer that stays null
 * when absent, and callers must check for that before unboxing.
 */
package com.solnera.app.mvp.model.bean;

import com.solnera.common.util.NumberFormatter;

import java.util.List;

public class DeviceMsgBean {

    /**
     * messageId and timestamp have no getter, so they can be read only reflectively; the other
     * fields are exposed through the getters below.
     */
    private String messageId;
    private String timestamp;
    /**
     * Left null when absent from the data; getProperties replaces a null with an empty
     * PropertiesBean and keeps it, so later calls return that same object.
     */
    private PropertiesBean properties;
    /**
     * Unlike properties and battery, the pack list gets no default: getPackList returns null when
     * nothing was set, so callers must check before iterating.
     */
    private List<PackListBean> packList;
    private BatteryBean battery;
    private String deviceId;

    public String getDeviceId() {
        // A null device id is reported as an empty string, so a missing id and an empty id look
        // the same to callers.
        return deviceId == null ? "" : deviceId;
    }

    public PropertiesBean getProperties() {
        if (properties == null) {
            // The new empty bean is stored in the field, not just returned, so a message without
            // properties yields one shared empty instance whose getters all return null.
            properties = new PropertiesBean();
        }
        return properties;
    }

    public List<PackListBean> getPackList() {
        return packList;
    }

    public BatteryBean getBattery() {
        if (battery == null) {
            // Same lazy default as properties: a missing battery becomes a stored empty
            // BatteryBean, whose temperature list is still null.
            battery = new BatteryBean();
        }
        return battery;
    }

    /**
     * Every field is a boxed Integer, so a value absent from the data stays null instead of
     * becoming 0. The getters pass that null straight through, and unboxing one into an int would
     * throw NullPointerException.
     */
    public static class PropertiesBean {
        private Integer outputPower;
        private Integer typec1Power;
        private Integer typec2Power;
        private Integer typec3Power;
        private Integer typec4Power;
        private Integer electricLevel;
        private Integer upsMode;
        private Integer evInputPower;
        private Integer usb1OutputPower;
        private Integer inputPower;
        private Integer usb2OutputPower;

        /**
         * The temperature field is separate from the battery temperature list in BatteryBean and
         * from batteryTemperature1 below; each has its own getter.
         */
        private Integer temperature;

        private Integer acHz;
        private Integer acInputLimit;
        private Integer acInputMode;
        private Integer acInputPower;
        private Integer acInputVoltage;
        private Integer acOutputFactor;
        private Integer acOutputMode;
        private Integer acOutputPort;
        private Integer acOutputPower;
        private Integer acOutputVoltage;
        private Integer acSwitch;
        private Integer ambientLightColor;
        private Integer ambientLightMode;
        private Integer ambientLightNess;
        private Integer ambientSwitch;
        private Integer ampUp;
        private Integer andersonPower;
        private Integer assistAngle;
        private Integer assistBack;
        private Integer assistDoubleFlash;
        private Integer assistForward;
        private Integer assistGear;
        private Integer assistSwitch;
        private Integer battery1Voltage;
        private Integer batteryNum;
        private Integer batteryTemperature1;
        private Integer blueState;
        private Integer blueSwitch;
        private Integer buzzerSwitch;
        private Integer childLock;
        private Integer circleOutputPower;
        private Integer dcInputMode;
        private Integer dcInputPower;
        private Integer dcOutputPower;
        private Integer dcSwitch;
        private Integer electricFanState;
        private Integer hubState;
        private Integer lampMode;
        private Integer lampSwitch;
        private Integer lowerLevel;
        /**
         * machineStandTime and screenStandTime are kept as raw integers; this class applies no
         * unit or range checks to them.
         */
        private Integer machineStandTime;
        /** 主开关 */
        private Integer masterSwitch;
        private Integer panelNum;
        private Integer remainInputTime;
        private Integer remainOutTime;
        private Integer screenStandTime;
        private Integer silentInput;
        private Integer slowChargePower;
        private Integer socSet;
        private Integer solarWorkMode;
        private Integer solarWorkOutputVoltage;
        private Integer utilityInputPower;
        private Integer wifiSignalLevel;
        private Integer wifiState;
        private Integer wifiSwitch;

        /**
         * seriesMode and parallelMode are exposed like the other fields, null when not reported.
         */
        private Integer seriesMode;
        private Integer parallelMode;

        public boolean isRefreshHomeItem() {
            // Returns true when at least one of five fields is present: electricLevel, inputPower,
            // outputPower, upsMode or blueState. A message that carries only other fields, for
            // example just acHz, gives false. The test is for presence, not value, so a reported 0
            // still counts as true.
            return electricLevel != null
                    || inputPower != null
                    || this.outputPower != null
                    || this.upsMode != null
                    || this.blueState != null;
        }

        /**
         * The only derived getter here: it does not return the stored integer, but passes it with
         * 10.0 to NumberFormatter.divide and returns that Double.
         */
        public Double getAcOutputFactor() {
            if (acOutputFactor == null) {
                // An absent factor returns null and does not reach the division, so the caller
                // sees null rather than a number.
                return null;
            }
            // Unboxing with intValue cannot throw here, because the null case has already returned
            // above.
            return NumberFormatter.divide(acOutputFactor.intValue(), 10.0);
        }

        public Integer getOutputPower() {
            return outputPower;
        }

        public Integer getDcOutputPower() {
            return dcOutputPower;
        }

        public Integer getElectricLevel() {
            return electricLevel;
        }

        public Integer getAcInputVoltage() {
            return acInputVoltage;
        }

        public Integer getAssistForward() {
            return assistForward;
        }

        public Integer getAssistBack() {
            return assistBack;
        }

        public Integer getAssistDoubleFlash() {
            return assistDoubleFlash;
        }

        public Integer getRemainOutTime() {
            return remainOutTime;
        }

        public Integer getRemainInputTime() {
            return remainInputTime;
        }

        public Integer getLowerLevel() {
            return lowerLevel;
        }

        public Integer getBattery1Voltage() {
            return battery1Voltage;
        }

        public Integer getBatteryTemperature1() {
            return batteryTemperature1;
        }

        public Integer getInputPower() {
            return inputPower;
        }

        public Integer getAcInputMode() {
            return acInputMode;
        }

        public Integer getAcOutputPort() {
            return acOutputPort;
        }

        public Integer getEvInputPower() {
            return evInputPower;
        }

        public Integer getUtilityInputPower() {
            return utilityInputPower;
        }

        public Integer getAcHz() {
            return acHz;
        }

        public Integer getAcOutputMode() {
            return acOutputMode;
        }

        public Integer getAcOutputPower() {
            return acOutputPower;
        }

        public Integer getAcOutputVoltage() {
            return acOutputVoltage;
        }

        public Integer getDcInputMode() {
            return dcInputMode;
        }

        public Integer getDcInputPower() {
            return dcInputPower;
        }

        public Integer getCircleOutputPower() {
            return circleOutputPower;
        }

        public Integer getUsb1OutputPower() {
            return usb1OutputPower;
        }

        public Integer getUsb2OutputPower() {
            return usb2OutputPower;
        }

        public Integer getTypec1Power() {
            return typec1Power;
        }

        public Integer getTypec2Power() {
            return typec2Power;
        }

        public Integer getTypec3Power() {
            return typec3Power;
        }

        public Integer getTypec4Power() {
            return typec4Power;
        }

        public Integer getAndersonPower() {
            return andersonPower;
        }

        public Integer getAmbientLightMode() {
            return ambientLightMode;
        }

        public Integer getAmbientLightColor() {
            return ambientLightColor;
        }

        /**
         * Reads the field ambientLightNess, even though the getter name is capitalized
         * differently; renaming either one means checking how the field name is matched.
         */
        public Integer getAmbientLightness() {
            return ambientLightNess;
        }

        public Integer getAmbientSwitch() {
            return ambientSwitch;
        }

        public Integer getWifiSwitch() {
            return wifiSwitch;
        }

        public Integer getWifiState() {
            return wifiState;
        }

        public Integer getBlueSwitch() {
            return blueSwitch;
        }

        public Integer getBlueState() {
            return blueState;
        }

        public Integer getBuzzerSwitch() {
            return buzzerSwitch;
        }

        /**
         * Returns the raw boxed value, which is null when the message did not report the switch.
         */
        public Integer getMasterSwitch() {
            return masterSwitch;
        }

        public Integer getChildLock() {
            return childLock;
        }

        public Integer getAssistSwitch() {
            return assistSwitch;
        }

        public Integer getAssistGear() {
            return assistGear;
        }

        public Integer getAssistAngle() {
            return assistAngle;
        }

        public Integer getLampSwitch() {
            return lampSwitch;
        }

        public Integer getLampMode() {
            return lampMode;
        }

        public Integer getUpsMode() {
            return upsMode;
        }

        public Integer getSocSet() {
            return socSet;
        }

        public Integer getMachineStandTime() {
            return machineStandTime;
        }

        public Integer getScreenStandTime() {
            return screenStandTime;
        }

        public Integer getWifiSignalLevel() {
            return wifiSignalLevel;
        }

        public Integer getSilentInput() {
            return silentInput;
        }

        public Integer getAmpUp() {
            return ampUp;
        }

        public Integer getElectricFanState() {
            return electricFanState;
        }

        public Integer getBatteryNum() {
            return batteryNum;
        }

        public Integer getPanelNum() {
            return panelNum;
        }

        public Integer getHubState() {
            return hubState;
        }

        public Integer getAcSwitch() {
            return acSwitch;
        }

        public Integer getDcSwitch() {
            return dcSwitch;
        }

        public Integer getAcInputLimit() {
            return acInputLimit;
        }

        public Integer getAcInputPower() {
            return acInputPower;
        }

        public Integer getSlowChargePower() {
            return slowChargePower;
        }

        public Integer getSolarWorkMode() {
            return solarWorkMode;
        }

        public Integer getSolarWorkOutputVoltage() {
            return solarWorkOutputVoltage;
        }

        public Integer getSeriesMode() {
            return seriesMode;
        }

        public Integer getParallelMode() {
            return parallelMode;
        }

        public Integer getTemperature() {
            return temperature;
        }
    }

    /**
     * One entry of the pack list: code maps null to an empty string, while status is a primitive
     * int and so reads 0 when absent.
     */
    public static class PackListBean {

        private String code;
        private int status;

        public String getCode() {
            return code == null ? "" : code;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Battery readings: the temperature list is returned exactly as stored, null if absent, and
     * changes to it affect this bean.
     */
    public static class BatteryBean {

        private List<Integer> temperature;

        public List<Integer> getTemperature() {
            return temperature;
        }
    }
}
