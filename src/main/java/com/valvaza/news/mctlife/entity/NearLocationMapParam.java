/*
 * Mutable bean with a setter per field. lat and lng default to 0.0, so unset coordinates cannot be
 * told apart from a real point at 0,0.
 */
package com.valvaza.news.mctlife.entity;

/**
 * A place picked on the H5 release map: its name, its vicinity (street) and its coordinates.
 */
public class NearLocationMapParam {

    private String name;
    private String vicinity;
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public void setVicinity(String vicinity) {
        this.vicinity = vicinity;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
