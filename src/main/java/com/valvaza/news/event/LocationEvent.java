/*
 * Immutable record of one location lookup; every field is fixed in the constructor, so a receiver
 * reads the address parts and coordinates exactly as the poster supplied them.
 */
package com.valvaza.news.event;

/**
 * Result of a location lookup, posted on the default EventBus; failed is true when none was found.
 */
public class LocationEvent {
    private final String detailAddress;
    private final String country;
    private final String province;
    private final double latitude;
    private final double longitude;
    private final boolean failed;

    /**
     * A failed event still stores whatever strings and coordinates were passed in, so receivers
     * should check isFailed before trusting the other fields.
     */
    public LocationEvent(String detailAddress, String country, String province, double latitude, double longitude, boolean failed) {
        this.detailAddress = detailAddress;
        this.country = country;
        this.province = province;
        this.latitude = latitude;
        this.longitude = longitude;
        this.failed = failed;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isFailed() {
        return failed;
    }
}
