/*
 * Read-only record of a shared device, with the same device fields as the online record, minus
 * region, plus the accepting consumer's name, the acceptance time and a product type. Only
 * productType has a setter; the other fields are filled only reflectively. Most String getters map
 * null to an empty string. productType is the exception and maps null to "0". Numeric and boolean
 * fields read 0, 0.0 or false when absent.
 */
package com.solnera.app.mvp.model.bean;

public class DeviceShareBean {

    private String createTime;
    private String updateUser;
    private String updateTime;
    private int isDeleted;
    private int id;
    private String name;
    private int productId;
    private String imei;
    private String sim;
    /**
     * snNumber is stored but, unlike the other identifiers, has no getter in this class.
     */
    private String snNumber;
    private String status;
    private int consumerId;
    private String onlineFlag;
    private String lastOnlineTime;
    private String lastOfflineTime;
    private double longitude;
    private double latitude;
    private String lbsFlag;
    private String shareLocationFlag;
    private String showNearbyFlag;
    private String lockFlag;
    private String temperatureUnit;
    /**
     * Primitive booleans, so absent input or output values read false.
     */
    private boolean input;
    private boolean output;
    /**
     * Share details: both getters turn null into an empty string, so a missing acceptance time
     * reads as "".
     */
    private String acceptConsumerName;
    private String acceptShareTime;

    /**
     * 产品类型
     */
    private String productType;

    public String getProductType() {
        // Unlike the other String getters, a missing product type reads as "0", not "", so code
        // that branches on product type always gets a value.
        return productType == null ? "0" : productType;
    }

    public void setProductType(String productType) {
        // Stores the value as given; setting null is allowed and reads back as "0" on the next
        // get.
        this.productType = productType;
    }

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

    public String getAcceptConsumerName() {
        return acceptConsumerName == null ? "" : acceptConsumerName;
    }

    public String getAcceptShareTime() {
        return acceptShareTime == null ? "" : acceptShareTime;
    }

    public boolean isInput() {
        return input;
    }

    public boolean isOutput() {
        return output;
    }
}
