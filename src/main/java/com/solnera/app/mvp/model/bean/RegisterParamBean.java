/*
 * Set-only registration request: an int region plus phone, email, name, password, verify code,
 * zone and coordinates. Latitude and longitude are strings, as in GetWeatherBean, and region is an
 * int although ProfileData keeps region as a string. Unset strings stay null and region stays
 * zero.
 */
package com.solnera.app.mvp.model.bean;

public class RegisterParamBean {
    private int region;
    private String phone;
    private String email;
    private String name;
    private String password;
    private String verifyCode;
    private String latitude;
    private String longitude;
    private String zone;

    public void setRegion(int region) {
        this.region = region;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
