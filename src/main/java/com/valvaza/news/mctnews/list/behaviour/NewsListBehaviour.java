/*
 * Data record for a "browse_list" behaviour log entry, holding a channel number, a list tag and a
 * string of viewed item ids. Until they are set, these default to -1 and empty strings.
 */
package com.valvaza.news.mctnews.list.behaviour;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

/**
 * usage: Newslist界面的记录行为对象
 */
public class NewsListBehaviour extends BaseBehaviour {

    /**
     * data {
     * hits_item_id_list : 浏览的新闻id列表
     * chanel_no : 浏览的频道id
     * list_tag : 列表页标识
     * }
     * service : browse_list
     */
    private int chanel_no = -1;
    /**
     * Empty-string defaults mean unset text fields hold "" rather than null.
     */
    private String list_tag = "";
    private String hits_item_id_list = "";

    public int getChanel_no() {
        return chanel_no;
    }

    public String getHits_item_id_list() {
        return hits_item_id_list;
    }

    public String getList_tag() {
        return list_tag;
    }

    public void setChanel_no(int chanel_no) {
        this.chanel_no = chanel_no;
    }

    public void setHits_item_id_list(String hits_item_id_list) {
        this.hits_item_id_list = hits_item_id_list;
    }

    public void setList_tag(String list_tag) {
        this.list_tag = list_tag;
    }

    /**
     * serialize = false keeps the service name out of the fastjson output.
     */
    @Override
    @JSONField(serialize = false)
    public String getServiceName() {
        return "browse_list";
    }
}
