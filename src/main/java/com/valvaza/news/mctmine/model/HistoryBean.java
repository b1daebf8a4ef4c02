/*
 * One page of history records, holding a record count and a list of channel list entries, where
 * each entry has a long id added.
 */
package com.valvaza.news.mctmine.model;

import com.valvaza.news.mctbase.BaseCacheBean;
import com.valvaza.news.mctchannel.bean.ChannelListBean;

import java.io.Serializable;
import java.util.List;

public class HistoryBean extends BaseCacheBean implements Serializable {
    private static final long serialVersionUID = 2118612139285992977L;

    private int record_count;
    private List<DataListBean> data_list;

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    /**
     * Always false, so this check never reports a cached history page as stale.
     */
    @Override
    public boolean isOutOfDate() {
        return false;
    }

    public static class DataListBean extends ChannelListBean {

        private long id;

        public long getId() {
            return id;
        }

        /**
         * Takes an int and widens it into the long id, while getId returns a long.
         */
        public void setId(int id) {
            this.id = id;
        }
    }
}
