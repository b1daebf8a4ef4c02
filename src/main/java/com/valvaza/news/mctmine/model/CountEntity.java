/*
 * Holds three independent counts (dynamics, life dynamics and media) with plain getters and
 * setters; any count left unset reads as 0.
 */
package com.valvaza.news.mctmine.model;

public class CountEntity {

    private int dynamicCount;
    private int lifeDynamicsCount;
    private int mediaCount;

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public int getLifeDynamicsCount() {
        return lifeDynamicsCount;
    }

    public void setLifeDynamicsCount(int lifeDynamicsCount) {
        this.lifeDynamicsCount = lifeDynamicsCount;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }
}
