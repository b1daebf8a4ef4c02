/*
 * Holds one page of UserLifeEntity items together with a page count kept as an int and a total
 * kept as a String, each reached through a plain getter and setter.
 */
package com.valvaza.news.mctmine.model;

import java.util.List;

public class UserLifeListEntity {

    private List<UserLifeEntity> list;
    private int pages;
    private String total;

    public List<UserLifeEntity> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<UserLifeEntity> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
