/*
 * A visited local-life listing: the shared listing fields plus the id and time of the history
 * record. getDeleteId returns that history record id instead of the base class's empty string.
 */
package com.valvaza.news.mctmine.model;

import java.util.ArrayList;
import java.util.List;

public class LifeHistoryBean extends BaseLifeHistoryFavoriteBean {

    private String visitId;//历史记录id
    private long visitTime;//历史时间

    /**
     * Builds 15 new beans with all fields at their defaults; with sourceType 0, each reports item
     * type 0 and has an empty thumbs list.
     */
    public static List<LifeHistoryBean> getLifeHistoryList() {
        List<LifeHistoryBean> list = new ArrayList<>();
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());
        list.add(new LifeHistoryBean());

        return list;
    }

    public LifeHistoryBean() {
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * Deleting a history entry uses visitId, which is null until setVisitId is called.
     */
    @Override
    public String getDeleteId() {
        return visitId;
    }
}
