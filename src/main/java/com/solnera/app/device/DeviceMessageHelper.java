/*
 * Moves device state between incoming messages, local device beans and outgoing JSON text.
 * Inbound, a Wi-Fi message is copied wholesale into a detail bean, while a properties message is
 * merged field by field into a detail bean or a connected-device bean, touching only the fields
 * the message carries. Outbound, a family of string builders assembles read, write, report and
 * unregister requests by plain concatenation. Each builder draws a fresh timestamp and message id
 * per call. The report and write builders leave the properties object open and rely on
 * closePropertiesBrace to finish it.
 */
package com.solnera.app.device;

import com.solnera.app.event.OperationResult;
import com.solnera.app.mvp.model.bean.ConnectedDeviceBean;
import com.solnera.app.mvp.model.bean.DeviceDetailBean;
import com.solnera.app.mvp.model.bean.DeviceMsgBean;
import com.solnera.app.mvp.model.bean.SbpWifiDeviceMsgBean;
import com.solnera.common.util.MessageIdGenerator;
import com.solnera.common.util.NumberFormatter;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Objects;

/**
 * Static helpers only; no state is kept between calls, so methods may be called in any order.
 */
public class DeviceMessageHelper {

    /**
     * Copies every listed field from the Wi-Fi message into the given detail bean without null or
     * device-id checks, then returns that same bean instance. Whatever the message holds,
     * including nulls for object fields, overwrites what the bean had. The message's temperature
     * lands in batteryTemperature1, not in the temperature field that updateDetailFromMsg fills.
     * The remaining-time descriptions are copied as given rather than rebuilt from the raw times.
     */
    @SuppressWarnings("All")
    public static DeviceDetailBean fillDetailFromWifiMsg(SbpWifiDeviceMsgBean sbpWifiDeviceMsgBean, DeviceDetailBean deviceDetailBean){
        //电池电量
        deviceDetailBean.setElectricLevel(sbpWifiDeviceMsgBean.getElectricLevel());
        //剩余放电时间
        deviceDetailBean.setRemainOutTime(sbpWifiDeviceMsgBean.getRemainOutTime());
        //剩余充电时间
        deviceDetailBean.setRemainInputTime(sbpWifiDeviceMsgBean.getRemainInputTime());
        //放电阀值 (多少电量以下切到息屏)
        deviceDetailBean.setLowerLevel(sbpWifiDeviceMsgBean.getLowerLevel());
        //充电阀值 (多少电量切到息屏)
        deviceDetailBean.setAcInputLimit(sbpWifiDeviceMsgBean.getAcInputLimit());
        //机器总输入功率
        deviceDetailBean.setInputPower(sbpWifiDeviceMsgBean.getInputPower());

        //ac输入输出开关
        deviceDetailBean.setAcSwitch(sbpWifiDeviceMsgBean.isAcSwitch());
        //ac输入功率
        deviceDetailBean.setAcInputPower(sbpWifiDeviceMsgBean.getAcInputPower());
        //ac输入频率
        deviceDetailBean.setAcHz(sbpWifiDeviceMsgBean.getAcHz());
        //ac输入电压
        deviceDetailBean.setAcInputVoltage(sbpWifiDeviceMsgBean.getAcInputVoltage());
        //ac输出功率
        deviceDetailBean.setAcOutputPower(sbpWifiDeviceMsgBean.getAcOutputPower());

        //dcusb输入输出开关
        deviceDetailBean.setDcSwitch(sbpWifiDeviceMsgBean.isDcSwitch());
        //dc输入功率
        deviceDetailBean.setDcInputPower(sbpWifiDeviceMsgBean.getDcInputPower());
        //dc输出功率
        deviceDetailBean.setDcOutputPower(sbpWifiDeviceMsgBean.getDcOutputPower());
        //typec1输出功率
        deviceDetailBean.setTypec1Power(sbpWifiDeviceMsgBean.getTypec1Power());
        //typec2输出功率
        deviceDetailBean.setTypec2Power(sbpWifiDeviceMsgBean.getTypec2Power());
        //typec3输出功率
        deviceDetailBean.setTypec3Power(sbpWifiDeviceMsgBean.getTypec3Power());
        //typec4输出功率
        deviceDetailBean.setTypec4Power(sbpWifiDeviceMsgBean.getTypec4Power());

        //环境灯开关
        deviceDetailBean.setAmbientSwitch(sbpWifiDeviceMsgBean.isAmbientSwitch());
        //环境灯模式
        deviceDetailBean.setAmbientLightMode(sbpWifiDeviceMsgBean.getAmbientLightMode());
        //环境灯颜色
        deviceDetailBean.setAmbientLightColor(sbpWifiDeviceMsgBean.getAmbientLightColor());
        //环境灯亮度
        deviceDetailBean.setAmbientLightNess(sbpWifiDeviceMsgBean.getAmbientLightNess());

        //蜂鸣器开关
        deviceDetailBean.setBuzzerSwitch(sbpWifiDeviceMsgBean.isBuzzerSwitch());
        //一键断电
        deviceDetailBean.setMasterSwitch(sbpWifiDeviceMsgBean.isMasterSwitch());
        //整机待机时间
        deviceDetailBean.setMachineStandTime(sbpWifiDeviceMsgBean.getMachineStandTime());
        //屏幕待机时间
        deviceDetailBean.setScreenStandTime(sbpWifiDeviceMsgBean.getScreenStandTime());
        //WIFI状态
        deviceDetailBean.setWifiStatus(sbpWifiDeviceMsgBean.isWifiStatus());
        //静音开关
        deviceDetailBean.setSilentInput(sbpWifiDeviceMsgBean.isSilentInput());
        //加大功率
        deviceDetailBean.setAmpUp(sbpWifiDeviceMsgBean.isAmpUp());
        //ac输入模式
        deviceDetailBean.setAcInputMode(sbpWifiDeviceMsgBean.getAcInputMode());
        //ac输出模式
        deviceDetailBean.setAcOutputFactor(sbpWifiDeviceMsgBean.getAcOutputFactor());
        //dc输入模式
        deviceDetailBean.setDcInputMode(sbpWifiDeviceMsgBean.getDcInputMode());
        //充电限制
        deviceDetailBean.setSocSet(sbpWifiDeviceMsgBean.getSocSet());
        //wifi信号
        deviceDetailBean.setWifiSignalLevel(sbpWifiDeviceMsgBean.getWifiSignalLevel());
        //温度
        deviceDetailBean.setBatteryTemperature1(sbpWifiDeviceMsgBean.getTemperature());
        //wifi名称
        deviceDetailBean.setWifiName(sbpWifiDeviceMsgBean.getWifiName());
        //放电剩余时间描述
        deviceDetailBean.setOutTimeDes(sbpWifiDeviceMsgBean.getOutTimeDes());
        //充电剩余时间描述
        deviceDetailBean.setInputTimeDes(sbpWifiDeviceMsgBean.getInputTimeDes());

        // These four trailing fields follow the same unconditional copy as the commented ones
        // above.
        deviceDetailBean.setUpsMode(sbpWifiDeviceMsgBean.isUpsMode());
        deviceDetailBean.setElectricFanState(sbpWifiDeviceMsgBean.isElectricFanState());

        deviceDetailBean.setAcOutputVoltage(sbpWifiDeviceMsgBean.getAcOutputVoltage());
        deviceDetailBean.setCircleOutputPower(sbpWifiDeviceMsgBean.getCircleOutputPower());
        return  deviceDetailBean;
    }

    /**
     * Merges a properties message into an existing detail bean as a partial update: a field is
     * written only when the message supplies a non-null value, so absent fields keep their earlier
     * values. Integer flags become booleans by comparing with 1, so 1 gives true and 0 or any
     * other number gives false. The result is the same bean when at least one field was written,
     * otherwise null. Callers can use null as "nothing changed or not this device". The isSelected
     * argument plays no part in the result.
     */
    public static DeviceDetailBean updateDetailFromMsg(DeviceDetailBean deviceDetailBean, DeviceMsgBean deviceMsgBean, boolean isSelected) {
        boolean update = false;
        // The merge runs only when both objects exist and the bean's device key equals the
        // message's device id. For example, key "A" against id "B" skips every step and returns
        // null.
        if (deviceMsgBean != null && deviceDetailBean != null && Objects.equals(deviceDetailBean.getDeviceKey(), deviceMsgBean.getDeviceId())) {
            // The properties object is used without a null check, so a matching message is
            // expected to carry one.
            DeviceMsgBean.PropertiesBean propertiesBean = deviceMsgBean.getProperties();
            //电池电量
            if (propertiesBean.getElectricLevel() != null) {
                update = true;
                deviceDetailBean.setElectricLevel(propertiesBean.getElectricLevel());
            }
            //剩余放电时间
            if (propertiesBean.getRemainOutTime() != null) {
                update = true;
                deviceDetailBean.setRemainOutTime(propertiesBean.getRemainOutTime());
            }
            //剩余充电时间
            if (propertiesBean.getRemainInputTime() != null) {
                update = true;
                deviceDetailBean.setRemainInputTime(propertiesBean.getRemainInputTime());
            }
            //放电阀值 (多少电量以下切到息屏)
            if (propertiesBean.getLowerLevel() != null) {
                update = true;
                deviceDetailBean.setLowerLevel(propertiesBean.getLowerLevel());
            }
            //充电阀值 (多少电量切到息屏)
            if (propertiesBean.getAcInputLimit() != null) {
                update = true;
                deviceDetailBean.setAcInputLimit(propertiesBean.getAcInputLimit());
            }
            //ac输入输出开关
            if (propertiesBean.getAcSwitch() != null) {
                // Switch fields store true only for the exact value 1; the same pattern repeats
                // for every on/off field below.
                deviceDetailBean.setAcSwitch(propertiesBean.getAcSwitch() == 1);
                update = true;
            }
            //ac输入功率
            if (propertiesBean.getAcInputPower() != null) {
                deviceDetailBean.setAcInputPower(propertiesBean.getAcInputPower());
                update = true;
            }
            //ac输入频率
            if (propertiesBean.getAcHz() != null) {
                deviceDetailBean.setAcHz(propertiesBean.getAcHz());
                update = true;
            }
            //ac输入电压
            if (propertiesBean.getAcInputVoltage() != null) {
                deviceDetailBean.setAcInputVoltage(propertiesBean.getAcInputVoltage());
                update = true;
            }
            //ac输出功率
            if (propertiesBean.getAcOutputPower() != null) {
                deviceDetailBean.setAcOutputPower(propertiesBean.getAcOutputPower());
                update = true;
            }
            //dcusb输入输出开关
            if (propertiesBean.getDcSwitch() != null) {
                deviceDetailBean.setDcSwitch(propertiesBean.getDcSwitch() == 1);
                update = true;
            }
            //dc输入功率
            if (propertiesBean.getDcInputPower() != null) {
                deviceDetailBean.setDcInputPower(propertiesBean.getDcInputPower());
                update = true;
            }
            //dc输出功率
            if (propertiesBean.getDcOutputPower() != null) {
                deviceDetailBean.setDcOutputPower(propertiesBean.getDcOutputPower());
                update = true;
            }
            //typec1输出功率
            if (propertiesBean.getTypec1Power() != null) {
                deviceDetailBean.setTypec1Power(propertiesBean.getTypec1Power());
                update = true;
            }
            //typec2输出功率
            if (propertiesBean.getTypec2Power() != null) {
                deviceDetailBean.setTypec2Power(propertiesBean.getTypec2Power());
                update = true;
            }
            //typec3输出功率
            if (propertiesBean.getTypec3Power() != null) {
                deviceDetailBean.setTypec3Power(propertiesBean.getTypec3Power());
                update = true;
            }
            //typec4输出功率
            if (propertiesBean.getTypec4Power() != null) {
                deviceDetailBean.setTypec4Power(propertiesBean.getTypec4Power());
                update = true;
            }
            //anderson输出功率
            if (propertiesBean.getAndersonPower() != null) {
                deviceDetailBean.setAndersonPower(propertiesBean.getAndersonPower());
                update = true;
            }

            //环境灯开关
            if (propertiesBean.getAmbientSwitch() != null) {
                deviceDetailBean.setAmbientSwitch(propertiesBean.getAmbientSwitch() == 1);
                update = true;
            }
            //环境灯模式
            if (propertiesBean.getAmbientLightMode() != null) {
                deviceDetailBean.setAmbientLightMode(propertiesBean.getAmbientLightMode());
                update = true;
            }
            //环境灯颜色
            if (propertiesBean.getAmbientLightColor() != null) {
                deviceDetailBean.setAmbientLightColor(propertiesBean.getAmbientLightColor());
                update = true;
            }
            //环境灯亮度
            if (propertiesBean.getAmbientLightness() != null) {
                deviceDetailBean.setAmbientLightNess(propertiesBean.getAmbientLightness());
                update = true;
            }
            //蜂鸣器开关
            if (propertiesBean.getBuzzerSwitch() != null) {
                deviceDetailBean.setBuzzerSwitch(propertiesBean.getBuzzerSwitch() == 1);
                update = true;
            }
            //一键断电 1 开启 0 关闭
            if (propertiesBean.getMasterSwitch() != null) {
                deviceDetailBean.setMasterSwitch(propertiesBean.getMasterSwitch() == 1);
                update = true;
                // Besides storing the flag, a master switch of exactly 0 posts an
                // OperationResult(false, deviceId) on the default EventBus so subscribers learn
                // the device was powered off. A value such as 2 stores false but posts nothing.
                if(propertiesBean.getMasterSwitch() == 0){
                    EventBus.getDefault().post(new OperationResult(false, deviceMsgBean.getDeviceId()));
                }
            }
            //整机待机时间
            if (propertiesBean.getMachineStandTime() != null) {
                deviceDetailBean.setMachineStandTime(propertiesBean.getMachineStandTime());
                update = true;
            }
            //屏幕待机时间
            if (propertiesBean.getScreenStandTime() != null) {
                deviceDetailBean.setScreenStandTime(propertiesBean.getScreenStandTime());
                update = true;
            }
            //bt状态
            if (propertiesBean.getBlueState() != null) {
                deviceDetailBean.setBlueStatus(propertiesBean.getBlueState() == 1);
                update = true;
            }
            //wifi状态
            if (propertiesBean.getWifiState() != null) {
                deviceDetailBean.setWifiStatus(propertiesBean.getWifiState() == 1);
                update = true;
            }
            //静音开关
            if (propertiesBean.getSilentInput() != null) {
                deviceDetailBean.setSilentInput(propertiesBean.getSilentInput() == 1);
                update = true;
            }
            //加大升压
            if (propertiesBean.getAmpUp() != null) {
                deviceDetailBean.setAmpUp(propertiesBean.getAmpUp() == 1);
                update = true;
            }
            //ac输入模式
            if (propertiesBean.getAcInputMode() != null) {
                deviceDetailBean.setAcInputMode(propertiesBean.getAcInputMode());
                update = true;
            }
            //ac输出端口
            if (propertiesBean.getAcOutputPort() != null) {
                deviceDetailBean.setAcOutputPort(propertiesBean.getAcOutputPort());
                update = true;
            }
            //ac输出模式
            if (propertiesBean.getAcOutputFactor() != null) {
                deviceDetailBean.setAcOutputFactor(propertiesBean.getAcOutputFactor());
                update = true;
            }
            //dc输入模式
            if (propertiesBean.getDcInputMode() != null) {
                deviceDetailBean.setDcInputMode(propertiesBean.getDcInputMode());
                update = true;
            }
            //充电限制
            if (propertiesBean.getSocSet() != null) {
                deviceDetailBean.setSocSet(propertiesBean.getSocSet());
                update = true;
            }
            //wifi信号
            if (propertiesBean.getWifiSignalLevel() != null) {
                deviceDetailBean.setWifiSignalLevel(propertiesBean.getWifiSignalLevel());
                update = true;
            }
            // 电池温度
            if(deviceMsgBean.getBattery() != null && deviceMsgBean.getBattery().getTemperature() != null){
                deviceDetailBean.setTemperature(NumberFormatter.divide(
                        Collections.max(deviceMsgBean.getBattery().getTemperature()).intValue(),
                        10.0, 1));
                update = true;
            }
            // This runs after the battery reading, so when both are present the properties
            // temperature overwrites the battery-derived value.
            if (propertiesBean.getTemperature() != null) {
                deviceDetailBean.setTemperature(NumberFormatter.divide(propertiesBean.getTemperature().intValue(),10.0, 1));
                update = true;
            }
            // 放电剩余时间描述
            if (propertiesBean.getRemainOutTime() != null) {
                // The same remainOutTime that set the raw field above is formatted again here into
                // the description text, so both stay consistent within one message.
                deviceDetailBean.setOutTimeDes(AppUtils.formatDuration(propertiesBean.getRemainOutTime()));
                update = true;
            }
            // Mirrors the discharge case: a non-null remaining charge time updates both the raw
            // value earlier and this description.
            if (propertiesBean.getRemainInputTime() != null) {
                deviceDetailBean.setInputTimeDes(AppUtils.formatDuration(propertiesBean.getRemainInputTime()));
                update = true;
            }
            // ups模式
            if (propertiesBean.getUpsMode() != null) {
                deviceDetailBean.setUpsMode(propertiesBean.getUpsMode() == 1);
                update = true;
            }
            // 离子风
            if (propertiesBean.getElectricFanState() != null) {
                deviceDetailBean.setElectricFanState(propertiesBean.getElectricFanState() == 1);
                update = true;
            }
            if(propertiesBean.getAcOutputVoltage() != null){
                deviceDetailBean.setAcOutputVoltage(propertiesBean.getAcOutputVoltage());
                update = true;
            }
            if(propertiesBean.getCircleOutputPower() != null){
                deviceDetailBean.setCircleOutputPower(propertiesBean.getCircleOutputPower());
                update = true;
            }
            if(propertiesBean.getUsb1OutputPower() != null){
                deviceDetailBean.setUsb1OutputPower(propertiesBean.getUsb1OutputPower());
                update = true;
            }
            if(propertiesBean.getUsb2OutputPower() != null){
                deviceDetailBean.setUsb2OutputPower(propertiesBean.getUsb2OutputPower());
                update = true;
            }
            if(propertiesBean.getAssistSwitch() != null){
                deviceDetailBean.setAssistSwitch(propertiesBean.getAssistSwitch() == 1);
                update = true;
            }
            if(propertiesBean.getAssistGear() != null){
                deviceDetailBean.setAssistGear(propertiesBean.getAssistGear());
                update = true;
            }
            if(propertiesBean.getAssistAngle() != null){
                // The angle arrives as a number but the detail bean keeps it as text, so it is
                // converted with String.valueOf.
                deviceDetailBean.setAssistAngle(String.valueOf(propertiesBean.getAssistAngle()));
                update = true;
            }
            if(propertiesBean.getAssistDoubleFlash() != null){
                deviceDetailBean.setAssistDoubleFlash(propertiesBean.getAssistDoubleFlash() == 1);
                update = true;
            }
            if(propertiesBean.getAcOutputMode() != null){
                deviceDetailBean.setAcOutputMode(propertiesBean.getAcOutputMode());
                update = true;
            }
            if(propertiesBean.getLampMode() != null){
                deviceDetailBean.setLampMode(propertiesBean.getLampMode());
                update = true;
            }
            if(propertiesBean.getLampSwitch() != null){
                deviceDetailBean.setLampSwitch(propertiesBean.getLampSwitch() == 1);
                update = true;
            }
            if(propertiesBean.getChildLock() != null){
                deviceDetailBean.setChildLock(propertiesBean.getChildLock() == 1);
                update = true;
            }
            if(propertiesBean.getInputPower() != null){
                deviceDetailBean.setInputPower(propertiesBean.getInputPower());
                update = true;
            }
            if(propertiesBean.getOutputPower() != null){
                deviceDetailBean.setOutputPower(propertiesBean.getOutputPower());
                update = true;
            }
            if(propertiesBean.getSlowChargePower() != null){
                deviceDetailBean.setSlowChargePower(propertiesBean.getSlowChargePower());
                update = true;
            }
            if(propertiesBean.getSolarWorkMode() != null){
                deviceDetailBean.setSolarWorkMode(propertiesBean.getSolarWorkMode());
                update = true;
            }
            if(propertiesBean.getSolarWorkOutputVoltage() != null){
                deviceDetailBean.setSolarWorkOutputVoltage(propertiesBean.getSolarWorkOutputVoltage());
                update = true;
            }
            if (propertiesBean.getParallelMode() != null) {
                deviceDetailBean.setParallelMode(propertiesBean.getParallelMode());
                update = true;
            }
            if (propertiesBean.getSeriesMode() != null) {
                deviceDetailBean.setSeriesMode(propertiesBean.getSeriesMode());
                update = true;
            }

        }
        // Only a non-null field sets the flag; a matching message whose properties are all null
        // still yields null.
        if(update){
            return deviceDetailBean;
        }
        return null;
    }

    /**
     * A reduced version of updateDetailFromMsg for the connected-device list bean. It covers only
     * level, discharge time, Wi-Fi state, battery temperature, UPS mode, input power and output
     * power. It uses the same device-key match, partial-update rule and null return when nothing
     * changed. isSelected is not consulted here either.
     */
    public static ConnectedDeviceBean updateConnectedDeviceFromMsg(ConnectedDeviceBean connectedDeviceBean, DeviceMsgBean deviceMsgBean, boolean isSelected) {
        boolean update = false;
        // Same guard as the detail merge: null inputs or a key/id mismatch leave the bean
        // untouched and lead to a null result.
        if (deviceMsgBean != null && connectedDeviceBean != null && Objects.equals(connectedDeviceBean.getDeviceKey(), deviceMsgBean.getDeviceId())) {
            DeviceMsgBean.PropertiesBean propertiesBean = deviceMsgBean.getProperties();
            //电池电量
            if (propertiesBean.getElectricLevel() != null) {
                update = true;
                connectedDeviceBean.setElectricLevel(propertiesBean.getElectricLevel());
            }
            //剩余放电时间
            if (propertiesBean.getRemainOutTime() != null) {
                update = true;
                connectedDeviceBean.setRemainOutTime(propertiesBean.getRemainOutTime());
            }
            //wifi状态
            if (propertiesBean.getWifiState() != null) {
                connectedDeviceBean.setWifiStatus(propertiesBean.getWifiState() == 1);
                update = true;
            }

            // 电池温度
            if(deviceMsgBean.getBattery() != null && deviceMsgBean.getBattery().getTemperature() != null){
                // Unlike the detail merge, only the battery list feeds temperature here; a
                // properties-level temperature is ignored for this bean.
                connectedDeviceBean.setTemperature(NumberFormatter.divide(
                        Collections.max(deviceMsgBean.getBattery().getTemperature()).intValue(),
                        10.0, 1));
                update = true;
            }
            // ups模式
            if (propertiesBean.getUpsMode() != null) {
                connectedDeviceBean.setUpsMode(propertiesBean.getUpsMode() == 1);
                update = true;
            }
            // 是否充电
            if (propertiesBean.getInputPower() != null) {
                connectedDeviceBean.setInputPower(propertiesBean.getInputPower());
                // The charging flag is derived from input power: 0 gives false and, for example,
                // 120 gives true.
                connectedDeviceBean.setInput(propertiesBean.getInputPower() > 0);
                update = true;
            }
            // 输出功率
            if (propertiesBean.getOutputPower() != null) {
                connectedDeviceBean.setOutputPower(propertiesBean.getOutputPower());
                update = true;
            }
        }
        // Returns the same bean instance that was passed in when anything changed.
        if(update){
            return connectedDeviceBean;
        }
        return null;
    }

    /**
     * Builds the opening half of a properties message, ending right after "properties": with the
     * object still open. Callers must append a properties JSON value and then
     * closePropertiesBrace. Each call reads the clock and generates a new message id, so two
     * headers for the same device differ.
     */
    public static String buildPropertiesHeader(String deviceId) {
        return "{" +
                "\"timestamp\": " + currentTimestamp() +
                ", \"messageId\": \"" + generateMessageId() +
                "\",\"deviceId\": \"" + deviceId +
                "\",\"properties\":";
    }

    /**
     * Delegates to MessageIdGenerator; every builder in this class calls it once per message.
     */
    public static String generateMessageId() {
        return MessageIdGenerator.generate();
    }

    /**
     * Milliseconds since the epoch, inserted unquoted as a JSON number.
     */
    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Wraps a single integer property in the report header. For example, ("d1", "acSwitch", 1)
     * gives {"timestamp": <ms>, "messageId": "<id>","deviceId": "d1","properties":{"acSwitch":1}}.
     * The inner braces close the properties object and closePropertiesBrace closes the outer one.
     */
    public static String buildIntPropertyReport(String deviceId, String key, int value) {
        return buildPropertiesHeader(deviceId) + "{\"" +
                key + "\":" + value + "}" + closePropertiesBrace();
    }

    /**
     * The properties argument is inserted verbatim, so it must already be a complete JSON value
     * such as {"buzzerSwitch":0}.
     */
    public static String buildPropertyReport(String deviceId, String properties) {
        return buildPropertiesHeader(deviceId) + properties + closePropertiesBrace();
    }

    /**
     * Produces exactly the same text as buildPropertyReport for the same arguments.
     */
    public static String buildPropertyPayload(String deviceId, String properties) {
        return buildPropertiesHeader(deviceId) + properties + closePropertiesBrace();
    }

    /**
     * A closed object with only timestamp, message id and device id, and no properties or method
     * field.
     */
    public static String buildHeaderMessage(String deviceId) {
        return "{" +
                "\"timestamp\": " + currentTimestamp() +
                ", \"messageId\": \"" + generateMessageId() +
                "\",\"deviceId\": \"" + deviceId +
                "\"}";
    }

    /**
     * Same shape as buildIntPropertyReport but with the write header, so the result also carries
     * "method":"write". For example, ("d1", "socSet", 80) ends with "properties":{"socSet":80}}.
     */
    public static String buildWriteIntProperty(String deviceId, String key, int value) {
        return buildWriteRequestHeader(deviceId) + "{\"" +
                key + "\":" + value + "}" + closePropertiesBrace();
    }

    /**
     * Like buildPropertiesHeader but with a leading "method":"write" field. It also leaves the
     * object open after "properties": for the caller to fill and close.
     */
    public static String buildWriteRequestHeader(String deviceId) {
        return "{\"method\":\"write\"" +
                ", \"timestamp\": " + currentTimestamp() +
                ", \"messageId\": \"" + generateMessageId() +
                "\",\"deviceId\": \"" + deviceId +
                "\",\"properties\":";
    }
    /**
     * Pairs the write header with caller-supplied properties JSON and the closing brace.
     */
    public static String buildWritePayload(String deviceId, String properties) {
        return buildWriteRequestHeader(deviceId) + properties + closePropertiesBrace();
    }

    /**
     * Unlike the write and report builders, this one closes its own object. Callers must not
     * append closePropertiesBrace, or an extra brace results. The properties value is inserted as
     * given, for example a JSON array or object naming the fields to read.
     */
    public static String buildReadRequest(String deviceId, String properties) {
        return "{\"method\":\"read\"" +
                ", \"timestamp\": " + currentTimestamp() +
                ", \"messageId\": \"" + generateMessageId() +
                "\",\"deviceId\": \"" + deviceId +
                "\",\"properties\":" + properties + "}";
    }
    /**
     * A complete, self-closed message carrying "method":"unregister" and the device id, with no
     * properties field.
     */
    public static String buildUnregisterRequest(String deviceId) {
        return "{\"method\":\"unregister\"" +
                ", \"timestamp\": " + currentTimestamp() +
                ", \"messageId\": \"" + generateMessageId() +
                "\",\"deviceId\": \"" + deviceId + "\"}";
    }
    /**
     * Closes the outer object opened by buildPropertiesHeader or buildWriteRequestHeader. It is
     * needed exactly once after the properties value.
     */
    public static String closePropertiesBrace() {
        return "}";
    }
}
