/*
 * Holds longitude and latitude as strings, not numbers, set only through setters.
 */
package com.solnera.app.mvp.model.bean;

public class GetWeatherBean {
    private String longitude;
    private String latitude;

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
