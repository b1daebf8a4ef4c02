/*
 * Extends the shared BaseBean response wrapper with an extraData field of type ExtraNewsTopData,
 * read by the channel-list calls that return this type.
 */
package com.valvaza.news.mctnews.bean;

import com.valvaza.news.mctbase.BaseBean;

/**
 *
 * 描述：资讯列表 扩展格式
 */
public class BaseNewsBean<T> extends BaseBean<T> {



    private ExtraNewsTopData extraData;


    public ExtraNewsTopData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraNewsTopData extraData) {
        this.extraData = extraData;
    }
}
