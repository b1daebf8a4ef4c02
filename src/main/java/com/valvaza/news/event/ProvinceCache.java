/*
 * Despite the name it stores nothing: saveProvince wraps the province in a new instance and posts
 * it as a plain, non-sticky event, so only subscribers registered at that moment receive it.
 */
package com.valvaza.news.event;

import com.valvaza.news.mctrelease.entity.ProvinceEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Carries the newly chosen province to the location editor on the default EventBus.
 */
public class ProvinceCache {
    private final ProvinceEntity province;

    public ProvinceCache(ProvinceEntity province) {
        this.province = province;
    }

    public static void saveProvince(ProvinceEntity province) {
        EventBus.getDefault().post(new ProvinceCache(province));
    }

    public ProvinceEntity getProvince() {
        return province;
    }
}
