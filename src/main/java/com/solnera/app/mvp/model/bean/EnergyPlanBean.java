/*
 * Holds one device's energy plan: ids, a checked flag, a lower level, a model type, and peak and
 * bottom time strings for working days and weekends. Every field has a getter and a setter. Time
 * getters map null to an empty string. Each time setter also writes the value to the Android debug
 * log.
 */
package com.solnera.app.mvp.model.bean;

import android.util.Log;

public class EnergyPlanBean {

    /**
     * All int fields default to 0 when unset, so an unsaved plan reads id 0 and isChecked 0.
     */
    private int deviceId;
    private int id;
    private int isChecked;
    private int lowerLevel;
    private int modelType;
    /**
     * Time fields are free-form strings; nothing here checks their format or that bottom and peak
     * periods differ.
     */
    private String weekendBottomTime;
    private String weekendPeakTime;
    private String workingDayBottomTime;
    private String workingDayPeakTime;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int getLowerLevel() {
        return lowerLevel;
    }

    public void setLowerLevel(int lowerLevel) {
        this.lowerLevel = lowerLevel;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getWeekendBottomTime() {
        return weekendBottomTime == null ? "" : weekendBottomTime;
    }

    public void setWeekendBottomTime(String weekendBottomTime) {
        this.weekendBottomTime = weekendBottomTime;
        // Each time setter logs under the same tag with its own fixed prefix, so the four calls
        // can be told apart in the log. The value is logged as passed, null included, after it is
        // stored.
        Log.d("TAG-==", "444: " + weekendBottomTime);
    }

    public String getWeekendPeakTime() {
        return weekendPeakTime == null ? "" : weekendPeakTime;
    }

    public void setWeekendPeakTime(String weekendPeakTime) {
        this.weekendPeakTime = weekendPeakTime;
        Log.d("TAG-==", "333: " + weekendPeakTime);
    }

    public String getWorkingDayBottomTime() {
        return workingDayBottomTime == null ? "" : workingDayBottomTime;
    }

    public void setWorkingDayBottomTime(String workingDayBottomTime) {
        this.workingDayBottomTime = workingDayBottomTime;
        Log.d("TAG-==", "222: " + workingDayBottomTime);
    }

    public String getWorkingDayPeakTime() {
        return workingDayPeakTime == null ? "" : workingDayPeakTime;
    }

    public void setWorkingDayPeakTime(String workingDayPeakTime) {
        this.workingDayPeakTime = workingDayPeakTime;
        Log.d("TAG-==", "111: " + workingDayPeakTime);
    }
}
