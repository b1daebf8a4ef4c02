/*
 * Carries a single news id over the default greenrobot EventBus. Its static post creates and posts
 * the event in one call.
 */
package com.valvaza.news.event4;

import org.greenrobot.eventbus.EventBus;

public class NewsIdEvent {
    private long newsId;

    public NewsIdEvent(long newsId) {
        this.newsId = newsId;
    }

    public long getNewsId() {
        return newsId;
    }

    public static void post(long newsId) {
        EventBus.getDefault().post(new NewsIdEvent(newsId));
    }
}
