/*
 * Plain mutable holder for a located position, with one getter and setter per field and no checks.
 * Every field stays null until it is set.
 */
package com.umeng.common.ui.util;

/**
 * A located position: city, city code, latitude and longitude (as text) and the address.
 */
public class Location {
    private String city;
    private String cityCode;
    /**
     * Latitude is kept as text, exactly as passed to setLat, with no parsing or range check. The
     * same holds for lng.
     */
    private String lat;
    private String lng;
    private String desc;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
