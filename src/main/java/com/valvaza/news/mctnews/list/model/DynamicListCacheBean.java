/*
 * Holds a cached list of user dynamic entries. New batches can be prepended to it. The cache
 * counts as stale when it has no list or when its save time from the base class is more than five
 * minutes old.
 */
package com.valvaza.news.mctnews.list.model;

import com.valvaza.news.mctbase.BaseCacheBean;
import com.valvaza.news.mctmine.model.UserDynamicBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DynamicListCacheBean extends BaseCacheBean implements Serializable {
    private static final long serialVersionUID = -7398275860894636926L;

    private List<UserDynamicBean.DynamicListBean> listBeans;

    public DynamicListCacheBean(List<UserDynamicBean.DynamicListBean> listBeans) {
        this.listBeans = listBeans;
    }

    public List<UserDynamicBean.DynamicListBean> getListBeans() {
        return listBeans;
    }

    public void insertList(List<UserDynamicBean.DynamicListBean> listBeans){
        // A null or empty list is replaced with a new ArrayList, so addAll(0, ...) always has a
        // mutable target. The argument itself must not be null, because addAll throws on null.
        if (this.listBeans == null || this.listBeans.isEmpty()) {
            this.listBeans = new ArrayList<>();
        }
        // Index 0 puts the inserted batch ahead of the entries already cached.
        this.listBeans.addAll(0,listBeans);
    }

    @Override
    public boolean isOutOfDate() {
        // Limit is 5 * 60 * 1000 = 300000 ms; for example, a save 6 minutes ago gives 360000 ms,
        // which is past the limit, so the cache is stale.
        return (getListBeans() == null || System.currentTimeMillis() - getSaveTime() > 5 * 60 * 1000);
    }

    public void setListBeans(List<UserDynamicBean.DynamicListBean> listBeans) {
        this.listBeans = listBeans;
    }
}
