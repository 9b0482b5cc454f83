/*
 * Mutable holder of profile values where each getter returns its own field as stored, and fields
 * with no matching setter stay null or false.
 */
package com.solnera.app.event;

/**
 * One changed profile value per event. Two posters use other setter names than the getter the
 * subscriber reads: the new avatar link (setAccount) is read as getPhone, the new nickname
 * (setEmail) as getUserName.
 */
public class ProfileData {
    private String userName;
    private String phone;
    private String avatar;
    private String name;
    private String region;
    private String address;
    private String nickname;
    private String email;
    private String countryAlias;
    private String zone;
    private boolean enabled;
    private boolean pushMobMessage;

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Overwrites any earlier phone value, since phone has no setter named after it.
     */
    public void setAccount(String account) {
        this.phone = account;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * No setter here writes email, so this returns null unless the field is filled some other way.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Replaces userName and leaves the email field untouched.
     */
    public void setEmail(String email) {
        this.userName = email;
    }

    /**
     * countryAlias, zone and pushMobMessage have no setters here, so they stay null or false
     * unless filled some other way.
     */
    public String getCountryAlias() {
        return countryAlias;
    }

    public String getZone() {
        return zone;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPushMobMessage() {
        return pushMobMessage;
    }
}
