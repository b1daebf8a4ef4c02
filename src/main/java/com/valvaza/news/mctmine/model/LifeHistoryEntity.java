/*
 * Carries a list of LifeHistoryBean items with an int pages value and a String total, all set and
 * read through plain accessors with no checks.
 */
package com.valvaza.news.mctmine.model;

import java.util.List;

public class LifeHistoryEntity {
    private int pages;
    /**
     * This total is a String, while NoticeListEntity keeps its total as an int.
     */
    private String total;

    private List<LifeHistoryBean> list;

    public List<LifeHistoryBean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<LifeHistoryBean> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
