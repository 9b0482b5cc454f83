/*
 * User profile record holding identity, contact, registration, location, power and ranking
 * figures, a push key, language, avatar fields, a zone and a push-message flag. String getters
 * return "" for null, while ints default to 0 and the boolean to false. The class implements
 * Serializable without declaring a serialVersionUID, so Java computes one from the class shape;
 * adding, removing or retyping a field changes that value, and data serialized under the old shape
 * can then no longer be read.
 */
package com.solnera.app.mvp.model.bean;

import java.io.Serializable;

/**
 * {
 * "id": "string",
 * "name": "string",
 * "email": "string",
 * "password": "string",
 * "regDate": "string",
 * "regFrom": "string",
 * "acquirePower": "string",
 * "consumedPower": "string",
 * "country": "string",
 * "countryCode": "string",
 * "countryAlias": "string",
 * "regionName": "string",
 * "city": "string",
 * "ipAddress": "string",
 * "lastGlobalRanking": "string",
 * "currentGlobalRanking": "string",
 * "globalRankingPower": "string",
 * "mobPushKey": "string",
 * "language": "string"
 * }
 */
public class UserInfoBean implements Serializable {

    private String createTime;
    private int isDeleted;
    private int id;
    private String name;
    private String email;
    /**
     * Read back through getPassword as "" when null, like the other text fields.
     */
    private String password;
    private String regDate;
    private String regFrom;
    /**
     * Held as ints even though the sample above lists every value as a string.
     */
    private int acquirePower;
    private int consumedPower;
    private String country;
    private String countryCode;
    private String countryAlias;
    private String regionName;
    private String city;
    private String ipAddress;
    /**
     * The ranking figures are ints as well, defaulting to 0 when absent.
     */
    private int lastGlobalRanking;
    private int currentGlobalRanking;
    private int globalRankingPower;
    private String mobPushKey;
    private String language;//语言：中文（zh_CN），英语（en_US）
    /**
     * No getter reads this field, and setAvatar does not write it.
     */
    private String avatar;
    private String phone;
    private String newAvatar;//新头像地址id
    /**
     * Free-form zone text; getZone returns "" when it is absent.
     */
    private String zone;

    public String getZone() {
        return zone == null ? "" : zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Returns the value last stored by setAvatar, or "" if none.
     */
    public String getNewAvatar() {
        return newAvatar == null ? "" : newAvatar;
    }

    /**
     * Defaults to false. Because the accessors are named isPushMobMessage and setPushMobMessage,
     * JavaBeans introspection reports the property as pushMobMessage, not as the field name.
     */
    private boolean isPushMobMessage;

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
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

    public String getEmail() {
        return email == null ? "" : email;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }

    public String getRegDate() {
        return regDate == null ? "" : regDate;
    }

    public String getRegFrom() {
        return regFrom == null ? "" : regFrom;
    }

    public int getAcquirePower() {
        return acquirePower;
    }

    public int getConsumedPower() {
        return consumedPower;
    }

    public String getCountry() {
        return country == null ? "" : country;
    }

    public String getCountryCode() {
        return countryCode == null ? "" : countryCode;
    }

    public String getCountryAlias() {
        return countryAlias == null ? "" : countryAlias;
    }

    public String getRegionName() {
        return regionName == null ? "" : regionName;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getIpAddress() {
        return ipAddress == null ? "" : ipAddress;
    }

    public int getLastGlobalRanking() {
        return lastGlobalRanking;
    }

    public int getCurrentGlobalRanking() {
        return currentGlobalRanking;
    }

    public int getGlobalRankingPower() {
        return globalRankingPower;
    }

    public String getMobPushKey() {
        return mobPushKey == null ? "" : mobPushKey;
    }

    /**
     * Maps null to "", so a missing language reads as empty text rather than one of the codes
     * listed on the field.
     */
    public String getLanguage() {
        return language == null ? "" : language;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setRegFrom(String regFrom) {
        this.regFrom = regFrom;
    }

    public void setAcquirePower(int acquirePower) {
        this.acquirePower = acquirePower;
    }

    public void setConsumedPower(int consumedPower) {
        this.consumedPower = consumedPower;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryAlias(String countryAlias) {
        this.countryAlias = countryAlias;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLastGlobalRanking(int lastGlobalRanking) {
        this.lastGlobalRanking = lastGlobalRanking;
    }

    public void setCurrentGlobalRanking(int currentGlobalRanking) {
        this.currentGlobalRanking = currentGlobalRanking;
    }

    public void setGlobalRankingPower(int globalRankingPower) {
        this.globalRankingPower = globalRankingPower;
    }

    public void setMobPushKey(String mobPushKey) {
        this.mobPushKey = mobPushKey;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores its argument in newAvatar, so getNewAvatar returns the value passed here.
     */
    public void setAvatar(String newAvatar) {
        this.newAvatar = newAvatar;
    }

    public boolean isPushMobMessage() {
        return isPushMobMessage;
    }

    public void setPushMobMessage(boolean pushMobMessage) {
        // The parameter name differs from the field, so the assignment needs no this prefix.
        isPushMobMessage = pushMobMessage;
    }
}
