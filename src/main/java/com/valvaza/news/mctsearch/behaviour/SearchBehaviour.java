/*
 * Holds one user-search event for behaviour statistics. It extends BaseBehaviour with keywords,
 * channel number and module. It reports its service name as user_search, and keeps that name out
 * of fastjson output. setModuleFromSearchType turns a search type into one of the three module
 * constants.
 */
package com.valvaza.news.mctsearch.behaviour;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

/**
 * <p>用户搜索行为数据统计</p>
 */
public class SearchBehaviour extends BaseBehaviour {
    public static final int SEARCH_MODULE_NEWS = 1;//新闻
    public static final int SEARCH_MODULE_VIDEO = 2;//视频
    public static final int SEARCH_MODULE_VLOG = 3;//VLOG


    /**
     * The setters store search_datetime and address, but their getters return getDateTime() and
     * getMapAddress() from BaseBehaviour, so these stored values are never read back here.
     */
    private String search_datetime = "";//搜索的日期
    private String key_words = "";//搜索的关键字

    private String address = "";//搜索的地址
    /**
     * Stays -1 until setChanel_no is called.
     */
    private int chanel_no = -1;//频道ID
    /**
     * Stays 0 until set; 0 matches none of the SEARCH_MODULE_* constants.
     */
    private int module;//模块：1 新闻 2 视频 3 vlog

    public SearchBehaviour() {

    }

    public String getAddress() {
        return getMapAddress();
    }

    public int getChanel_no() {
        return chanel_no;
    }

    @Override
    @JSONField(serialize = false)
    public String getServiceName() {
        return "user_search";
    }

    public String getKey_words() {
        return key_words;
    }

    public int getModule() {
        return module;
    }

    public String getSearch_datetime() {
        return getDateTime();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChanel_no(int chanel_no) {
        this.chanel_no = chanel_no;
    }

    public void setKey_words(String key_words) {
        this.key_words = key_words;
    }

    public void setModule(int module) {
        this.module = module;
    }

    /**
     * 根据搜索类型设置搜索的模块 news video vlog
     *
     * @param searchType 1 为新闻 3 为视频 8 为vlog
     */
    public void setModuleFromSearchType(int searchType) {
        // Search type 1 gives module 1, type 3 gives module 2 and type 8 gives module 3. Any other
        // type, such as 2, leaves module as it was, which is 0 if it was never set.
        switch (searchType) {
            case 1:
                module = SEARCH_MODULE_NEWS;
                break;
            case 3:
                module = SEARCH_MODULE_VIDEO;
                break;
            case 8:
                module = SEARCH_MODULE_VLOG;
                break;
        }
    }

    public void setSearch_datetime(String search_datetime) {
        this.search_datetime = search_datetime;
    }
}
