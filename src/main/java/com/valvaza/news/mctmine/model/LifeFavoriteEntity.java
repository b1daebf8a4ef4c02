/*
 * One page of favorites: the page count, the total count and the list of favorite beans, returned
 * exactly as stored.
 */
package com.valvaza.news.mctmine.model;

import java.util.List;

public class LifeFavoriteEntity {
    private int pages;//总页数
    /**
     * Held as a String while pages is an int, so it has to be parsed before any arithmetic.
     */
    private String total;//总条数

    private List<LifeFavoriteBean> list;


    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<LifeFavoriteBean> getList() {
        return list;
    }

    public void setList(List<LifeFavoriteBean> list) {
        this.list = list;
    }
}
