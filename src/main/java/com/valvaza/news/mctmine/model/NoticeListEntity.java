/*
 * Holds a list of notice items with int total and pages values. Each item reports the same view
 * type through the MultiItemEntity interface of BaseRecyclerViewAdapterHelper.
 */
package com.valvaza.news.mctmine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NoticeListEntity {
    private int total;
    private int pages;

    private List<ListBean> list;
    /**
     * 0x1000 is 4096, and it is the only value getItemType returns.
     */
    public static final int TYPE_NOTICE = 0x1000;

    public List<ListBean> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so instances need no outer NoticeListEntity; pushTime is kept as the raw
     * String given.
     */
    public static class ListBean implements MultiItemEntity{
        private long id;
        private String title;
        private String pushTime;

        public long getId() {
            return id;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getTitle() {
            return title;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns TYPE_NOTICE for every item, so an adapter keyed on item type sends all notices
         * to the layout registered for 4096.
         */
        @Override
        public int getItemType() {
            return TYPE_NOTICE;
        }
    }
}
