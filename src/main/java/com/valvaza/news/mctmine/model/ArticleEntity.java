/*
 * One page of article results, holding the page count, the total count and a list of items, where
 * each item is a channel list entry with a long id added.
 */
package com.valvaza.news.mctmine.model;

import com.valvaza.news.mctbase.BaseCacheBean;
import com.valvaza.news.mctchannel.bean.ChannelListBean;

import java.io.Serializable;
import java.util.List;

public class ArticleEntity extends BaseCacheBean implements Serializable {
    private static final long serialVersionUID = 2118612139285992977L;

    private int pages;
    private int total;
    private List<DataListBean> list;

    public List<DataListBean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<DataListBean> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Always false, so this check never treats a cached article page as stale.
     */
    @Override
    public boolean isOutOfDate() {
        return false;
    }

    public static class DataListBean extends ChannelListBean{

        private long id;

        public long getId() {
            return id;
        }

        /**
         * Takes an int and widens it into the long field, so an id beyond int range can't be set
         * here even though getId returns a long.
         */
        public void setId(int id) {
            this.id = id;
        }
    }
}
