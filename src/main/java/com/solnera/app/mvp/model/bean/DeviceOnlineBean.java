/*
 * Read-only record of a device's stored details and online state: creation and update info,
 * identifiers, owner, online flag with last online and offline times, location and its related
 * flags, lock flag, temperature unit, region, and input and output booleans. There are no setters,
 * so fields are filled only reflectively. String getters map null to an empty string, and numeric
 * and boolean fields read 0, 0.0 or false when absent.
 */
package com.solnera.app.mvp.model.bean;

public class DeviceOnlineBean {

    private String createTime;
    private String updateUser;
    private String updateTime;
    /**
     * isDeleted, id, productId and consumerId are primitive ints, so absent values read 0.
     */
    private int isDeleted;
    private int id;
    private String name;
    private int productId;
    private String imei;
    private String sim;
    private String snNumber;
    /**
     * status and the various flags are kept as strings, not booleans, and are returned as stored
     * except that null becomes empty.
     */
    private String status;
    private int consumerId;
    private String onlineFlag;
    private String lastOnlineTime;
    private String lastOfflineTime;
    /**
     * Location defaults to 0.0, 0.0 when not supplied, which is indistinguishable from a real
     * reading at those coordinates.
     */
    private double longitude;
    private double latitude;
    private String lbsFlag;
    private String shareLocationFlag;
    private String showNearbyFlag;
    private String lockFlag;
    private String temperatureUnit;
    private String region;
    /**
     * Primitive booleans: an absent input or output reads false, the same as a reported false.
     */
    private boolean input;
    private boolean output;

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getUpdateUser() {
        return updateUser == null ? "" : updateUser;
    }

    public String getUpdateTime() {
        return updateTime == null ? "" : updateTime;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public int getProductId() {
        return productId;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public String getSim() {
        return sim == null ? "" : sim;
    }

    public String getSnNumber() {
        return snNumber == null ? "" : snNumber;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public String getOnlineFlag() {
        return onlineFlag == null ? "" : onlineFlag;
    }

    public String getLastOnlineTime() {
        return lastOnlineTime == null ? "" : lastOnlineTime;
    }

    public String getLastOfflineTime() {
        return lastOfflineTime == null ? "" : lastOfflineTime;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLbsFlag() {
        return lbsFlag == null ? "" : lbsFlag;
    }

    public String getShareLocationFlag() {
        return shareLocationFlag == null ? "" : shareLocationFlag;
    }

    public String getShowNearbyFlag() {
        return showNearbyFlag == null ? "" : showNearbyFlag;
    }

    public String getLockFlag() {
        return lockFlag == null ? "" : lockFlag;
    }

    public String getTemperatureUnit() {
        return temperatureUnit == null ? "" : temperatureUnit;
    }

    public String getRegion() {
        return region == null ? "" : region;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isOutput() {
        return output;
    }
}
