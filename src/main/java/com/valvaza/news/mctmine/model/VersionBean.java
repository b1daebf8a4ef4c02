/*
 * Carries a version record of three strings and one flag through plain accessors whose names keep
 * the snake_case field names as they stand.
 */
package com.valvaza.news.mctmine.model;

public class VersionBean {

    private String current_version;
    private String description;
    private String down_load_url;
    private boolean is_enable;

    public String getCurrent_version() {
        return current_version;
    }

    public String getDescription() {
        return description;
    }

    public String getDown_load_url() {
        return down_load_url;
    }

    /**
     * The boolean getter puts "is" in front of the field name is_enable, giving isIs_enable.
     */
    public boolean isIs_enable() {
        return is_enable;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDown_load_url(String down_load_url) {
        this.down_load_url = down_load_url;
    }

    public void setIs_enable(boolean is_enable) {
        this.is_enable = is_enable;
    }
}
