/*
 * Serializable so that ProvinceChoiceActivity can pass it as an intent extra in both directions.
 * id and name are fixed once built; the coordinates stay strings and can be replaced.
 */
package com.valvaza.news.mctrelease.entity;

import java.io.Serializable;

/**
 * A province of the release form's list (rest/life/provinceList), with the coordinates a post is placed at.
 */
public class ProvinceEntity implements Serializable {

    /**
     * The value ProvinceChoiceActivity passes to selectById to mark the current province.
     */
    private int id;
    private String name;
    private String longitude;
    private String latitude;

    public ProvinceEntity(int id, String name, String longitude, String latitude) {
        this.id = id;
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Stored as given, with no parsing or checking; the caller keeps the text in whatever form it
     * needs.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
