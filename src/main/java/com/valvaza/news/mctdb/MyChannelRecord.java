/*
 * LitePal model for one of the user's own channels, storing its name, channel id, sort order and
 * language code. name is the unique, non-null column.
 */
package com.valvaza.news.mctdb;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class MyChannelRecord extends LitePalSupport {

    @Column(nullable = false,unique = true)
    private String name;//频道名称

    private String channelId;//频道ID

    private int sort;//顺序

    private int lanCode;//所属语言



    /**
     * Neither constructor assigns this field, and the class has no getter or setter for it.
     */
    private int id;

    public MyChannelRecord() {

    }

    /**
     * The arguments come in the order name, sort, channelId, lanCode, which differs from the order
     * of the field declarations.
     */
    public MyChannelRecord(String name, int sort, String channelId, int lanCode) {
        this.name = name;
        this.sort = sort;
        this.channelId = channelId;
        this.lanCode = lanCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getLanCode() {
        return lanCode;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLanCode(int lanCode) {
        this.lanCode = lanCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
