/*
 * Serializable data holder for one pop-up guide: a name, an int id, a show flag and a long date.
 * It can be built through the full constructor, or through the no-argument constructor plus
 * setters.
 */
package com.valvaza.news.mctnews.bean;

import java.io.Serializable;

public class PopGuideEntity implements Serializable {

    private String name;
    private int id;
    /**
     * Left false by the no-argument constructor until setNeedShow is called.
     */
    private boolean needShow;
    /**
     * The class does not fix a unit or epoch for this value, and it stays 0 until it is set.
     */
    private long date;

    public PopGuideEntity() {
    }

    public long getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public PopGuideEntity(String name, int id, boolean needShow, long date) {
        this.name = name;
        this.id = id;
        this.needShow = needShow;
        this.date = date;
    }
}
