/*
 * Data record for "news_show_list" exposure logs, holding news ids, channel id, batch list and
 * search-page filter fields. postBehaviour skips a post whose news_ids equal those of the previous
 * post. That check uses a static field shared by every instance. setSearchTypeMoudleType maps a
 * news type code onto module_type.
 */
package com.valvaza.news.mctnews.list.behaviour;

import android.content.Context;

import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

public class NewsShowListBehaviour extends BaseBehaviour {

    /**
     * news_ids : 新闻ID列表
     * channel_id : 新闻所属频道ID
     */

    public NewsShowListBehaviour() {
    }

    /**
     * Sets only ids and channel; the other fields keep their defaults of null, false and 0.
     */
    public NewsShowListBehaviour(String news_ids, int channel_id) {
        this.news_ids = news_ids;
        this.channel_id = channel_id;
    }

    private String news_ids;
    private int channel_id;
    private String batch_no_list;
    private boolean is_search_page; //过滤是不是搜索页的新闻 true 搜索页
    private int module_type;    //过滤频道类型 -1 搜索页综合搜索;1 搜索页新闻搜索;2 搜索页视频搜索;3 搜索页专辑搜索
    private String search_word; //搜索关键词
    private String search_type; //搜索页的搜索方式
    /**
     * Static and mutable, so duplicate suppression spans every instance in the process; it holds
     * the ids of the most recently posted record.
     */
    public static String lastNewsIds = "";

    public boolean isIs_search_page() {
        return is_search_page;
    }

    public void setIs_search_page(boolean is_search_page) {
        this.is_search_page = is_search_page;
    }

    public int getModule_type() {
        return module_type;
    }

    public void setModule_type(int module_type) {
        this.module_type = module_type;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    /**
     * 新闻ID列表
     */
    public String getNews_ids() {
        return news_ids;
    }

    public void setNews_ids(String news_ids) {
        this.news_ids = news_ids;
    }

    public String getBatch_no_list() {
        return batch_no_list;
    }

    public void setBatch_no_list(String batch_no_list) {
        this.batch_no_list = batch_no_list;
    }

    /**
     * 新闻所属频道ID
     */
    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    @Override
    public String getServiceName() {
        return "news_show_list";
    }

    @Override
    public void postBehaviour(Context context) {
        // news_ids must be set before posting. The no-arg constructor leaves it null, and equals
        // on null throws NullPointerException.
        if (news_ids.equals(lastNewsIds)) {
            return;
        }
        super.postBehaviour(context);
        // Updated only after posting, so only back-to-back repeats are dropped. Example: "1,2",
        // "1,2" posts once, while "1,2", "3", "1,2" posts all three.
        lastNewsIds = news_ids;
    }


    public void setSearchTypeMoudleType(int news_type) {
        //module_type 模块类型 -1 搜索页综合搜索 1 搜索页新闻搜索 ; 2 搜索页视频搜索; 3 搜索页专辑搜索
        switch (news_type) {
            case 1:
            case 2:
                module_type = 1;
                break;
            case 3:
                module_type = 2;
                break;
            case 8:
                module_type = 3;
                break;
            case 4:
                module_type = -1;
                break;
        }
    }
}
