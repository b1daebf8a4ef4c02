/*
 * Accumulates the distinct news ids seen in a list. It exposes them as one comma-separated string
 * in a browse_list behaviour post.
 */
package com.valvaza.news.mctvideo.behaviour;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

import java.util.ArrayList;
import java.util.List;

public class VideoListBehaviour extends BaseBehaviour {
    private int chanel_no = -1;
    private String list_tag = "";
    private String hits_item_id_list = "";
    private List<Long> readedList = new ArrayList<>();

    /**
     * The contains check keeps ids unique in first-seen order: adding 5, 7, 5 stores [5, 7].
     */
    public void addReadedList(long news_id) {
        if (!readedList.contains(news_id)) {
            readedList.add(news_id);
        }
    }

    public int getChanel_no() {
        return chanel_no;
    }

    /**
     * Built from readedList on every call, not from the hits_item_id_list field; [5, 7] gives 5,7
     * and an empty list gives an empty string.
     */
    public String getHits_item_id_list() {
        return TextUtils.join(",", readedList);
    }

    public String getList_tag() {
        return list_tag;
    }

    /**
     * Hidden from fastjson so the ids are serialized only once, as the joined string.
     */
    @JSONField(serialize = false)
    public List<Long> getReadedList() {
        return readedList;
    }

    public void setChanel_no(int chanel_no) {
        this.chanel_no = chanel_no;
    }

    public void setList_tag(String list_tag) {
        this.list_tag = list_tag;
    }

    @Override
    @JSONField(serialize = false)
    public String getServiceName() {
        return "browse_list";
    }
}
