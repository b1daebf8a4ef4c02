/*
 * Holds one page of news search results: ChannelListBean items, a record count and a
 * comma-separated analysis string. getAnalysisList splits that string into a new mutable list.
 */
package com.valvaza.news.mctsearch.entity;

import android.text.TextUtils;

import com.valvaza.news.mctchannel.bean.ChannelListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchResult {

    private String analysis;
    private List<ChannelListBean> data_list;

    private int record_count;

    public String getAnalysis() {
        return analysis;
    }

    public List<String> getAnalysisList() {
        // A null or empty analysis gives an empty list. Otherwise "a,b" gives ["a","b"] in a new
        // ArrayList, which callers may change freely.
        if (TextUtils.isEmpty(analysis)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(TextUtils.split(analysis, ",")));
    }

    public List<ChannelListBean> getData_list() {
        return data_list;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setData_list(List<ChannelListBean> data_list) {
        this.data_list = data_list;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }
}
