/*
 * Receives JPush results for alias, tag-check, mobile-number and tag operations. Every override
 * only calls the JPushMessageReceiver implementation, so each result gets the library's default
 * handling, and app-specific handling for an operation belongs in the matching method.
 */
package com.valvaza.news.jpush;

import android.content.Context;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义接收器
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
    /**
     * Alias results arrive here, including the one for the setAlias call in TagUtils.setVersionTag
     * with sequence 200.
     */
    @Override
    public void onAliasOperatorResult(Context context, cn.jpush.android.api.JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, cn.jpush.android.api.JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, cn.jpush.android.api.JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * Tag results arrive here, including the one for the setTags call in TagUtils.setLanguageTag
     * with sequence 100.
     */
    @Override
    public void onTagOperatorResult(Context context, cn.jpush.android.api.JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

}
