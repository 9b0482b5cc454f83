/*
 * Read-only weather record of six strings: icon, temperature, city name, humidity, uvi and aqi.
 * Each is returned exactly as stored, and any value that was never filled in stays null.
 */
package com.solnera.app.mvp.model.bean;

public class WeatherBean {
    private String weatherIcon;
    private String temp;
    private String city_name;
    private String humidity;
    private String uvi;
    private String aqi;

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public String getTemp() {
        return temp;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getUvi() {
        return uvi;
    }

    public String getAqi() {
        return aqi;
    }
}
