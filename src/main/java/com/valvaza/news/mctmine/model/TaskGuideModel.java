/*
 * Bundles an int member_id with a date string, which the constructor sets and the setters can
 * change later.
 */
package com.valvaza.news.mctmine.model;

public class TaskGuideModel {
    private String date;
    private int member_id;

    /**
     * Takes member_id before date. The date string is stored as given, with no format check.
     */
    public TaskGuideModel(int member_id, String date) {
        this.member_id = member_id;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }
}
