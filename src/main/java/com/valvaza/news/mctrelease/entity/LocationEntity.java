/*
 * Immutable holder of one located place. The id is not passed in: it is the String.hashCode of
 * country, province and address joined with "|". Two places with the same three names therefore
 * share an id even when their coordinates differ.
 */
package com.valvaza.news.mctrelease.entity;

/**
 * The last located place, kept as JSON in the preference previous_location_json; the id tells places apart by their names.
 */
public class LocationEntity {

    private int id;
    private double longitude;
    private double latitude;
    private String country;
    private String province;
    private String address;

    public LocationEntity(double longitude, double latitude, String country, String province, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.country = country;
        this.province = province;
        this.address = address;
        // For example, ("TH", "Bangkok", "Main Rd") hashes "TH|Bangkok|Main Rd". A null part is
        // concatenated as "null", and different names can still collide, as any hashCode can.
        this.id = (country + "|" + province + "|" + address).hashCode();
    }

    public int getId() {
        return id;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getAddress() {
        return address;
    }
}
