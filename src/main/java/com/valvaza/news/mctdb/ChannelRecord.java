/*
 * LitePal model for one channel row: name, channel id, sort order, whether the channel is among
 * the user's own, language code, and several integer classification fields, plus a link. The class
 * holds only plain accessors and a summary toString. The column constraints shown come from the
 * @Column annotations.
 */
package com.valvaza.news.mctdb;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ChannelRecord extends LitePalSupport {

    /**
     * name is the unique, non-null column, so the table rejects a second row with the same name.
     */
    @Column(nullable = false,unique = true)
    private String name;//频道名称

    private String channelId;//频道ID

    private int sort;//顺序

    private boolean isMy;//是否是我的频道

    private int lanCode;//所属语言

    private int is_fixed;

    /**
     * Rows inserted without this column get -1 from the table default.
     */
    @Column(defaultValue = "-1")
    private int recommend_type;//频道分类

    /**
     * Neither constructor assigns this field, so it stays 0 until setId is called.
     */
    private int id;

    /**
     * channel_type and link have Java initializers matching their column defaults, so a record
     * built with the no-argument constructor already holds 0 and an empty string before it is
     * saved.
     */
    @Column(defaultValue = "0")
    private int channel_type = 0;

    @Column(defaultValue = "")
    private String link = "";

    public ChannelRecord() {

    }

    /**
     * Sets every field except id; the channel_type and link passed here replace their
     * initializers, even when link is null.
     */
    public ChannelRecord(String name, String channelId, int sort, boolean isMy, int lanCode,int is_fixed,int recommend_type,int channel_type,String link) {
        this.name = name;
        this.channelId = channelId;
        this.sort = sort;
        this.isMy = isMy;
        this.lanCode = lanCode;
        this.is_fixed = is_fixed;
        this.recommend_type = recommend_type;
        this.channel_type = channel_type;
        this.link = link;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public String getChannleId() {
        return channelId;
    }

    public int getId() {
        return id;
    }

    public int getIs_fixed() {
        return is_fixed;
    }

    public int getLanCode() {
        return lanCode;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public int getRecommend_type() {
        return recommend_type;
    }

    public int getSort() {
        return sort;
    }

    public boolean isMy() {
        return isMy;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public void setChannleId(String channelId) {
        this.channelId = channelId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_fixed(int is_fixed) {
        this.is_fixed = is_fixed;
    }

    public void setLanCode(int lanCode) {
        this.lanCode = lanCode;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMy(boolean my) {
        isMy = my;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommend_type(int recommend_type) {
        this.recommend_type = recommend_type;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        // Only name, channelId, isMy and lanCode are printed; sort, is_fixed, recommend_type,
        // channel_type, link and id are left out.
        return "ChannelRecord{" +
                "name='" + name + '\'' +
                ", channelId='" + channelId + '\'' +
                ", isMy=" + isMy +
                ", lanCode=" + lanCode +
                '}';
    }
}
