package com.valvaza.news.event2;

import org.greenrobot.eventbus.EventBus;

/**
 * 传递 newsId的 事件
 */

public class NewsIdEvent {
    /**
     * EventBus payload carrying one news ID to subscribers.
     */
    private long newsId;

    public NewsIdEvent(long newsId) {
        this.newsId = newsId;
    }

    /**
     * 通过 EventBus 发送 newsId
     *
     * @param event  eventbus传递的 newsId
     */
    public static void post(long event) {
        // Posts on the default bus, so only subscribers registered there receive it.
        EventBus.getDefault().post(new NewsIdEvent(event));
    }

    public long getNewsId() {
        return newsId;
    }
}
