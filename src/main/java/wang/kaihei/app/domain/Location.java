/*
 * Holds five string values for a position and defines equality and hashing over all five of them.
 * This lets two separately built instances with the same values compare equal and land in the same
 * hash bucket.
 */
package wang.kaihei.app.domain;

import java.io.Serializable;

/**
 * The located position of the device: city, city code, latitude/longitude and the address text.
 */
public class Location implements Serializable {

    private String city;
    private String cityCode;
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

    /** Two locations are equal when all their values are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Location)) return false;
        Location l = (Location) o;
        // Strings are compared as text, so a lat of "30.0" and one of "30.00" make the two
        // locations unequal.
        return eq(city, l.city) && eq(cityCode, l.cityCode) && eq(lat, l.lat) && eq(lng, l.lng)
                && eq(desc, l.desc);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps the two consistent. A null
        // element adds 0 to the hash. The fields can be changed, so changing one after the object
        // is placed in a HashSet or used as a map key makes it unfindable there.
        return java.util.Arrays.hashCode(new Object[]{city, cityCode, lat, lng, desc});
    }

    /**
     * Null matches only null: eq(null, null) is true and eq(null, "x") is false.
     */
    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
