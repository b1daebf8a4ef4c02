/*
 * A favorited local-life listing: the shared listing fields plus the id and time of the favorite
 * record. That favorite record id is what getDeleteId returns, replacing the base class's empty
 * string.
 */
package com.valvaza.news.mctmine.model;

import java.util.ArrayList;
import java.util.List;

public class LifeFavoriteBean extends BaseLifeHistoryFavoriteBean  {

    private String collectId;//收藏内容id
    private long collectTime;//收藏时间

    /**
     * Returns 15 new beans with every field at its default, so each one has sourceType 0, gets
     * item type 0 from getItemType and has an empty thumbs list.
     */
    public static List<LifeFavoriteBean> getLifeFavoriteList() {
        List<LifeFavoriteBean> list = new ArrayList<>();

        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());
        list.add(new LifeFavoriteBean());


        return list;
    }

    public LifeFavoriteBean() {

    }


    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }

    /**
     * Deleting a favorite uses collectId, which stays null until setCollectId is called.
     */
    @Override
    public String getDeleteId() {
        return collectId;
    }
}
