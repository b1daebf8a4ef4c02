/*
 * Carries a news id, a boolean flag and a timestamp over the default greenrobot EventBus. The
 * static post builds and posts the event in one call, and the fields have no setters after
 * construction.
 */
package com.valvaza.news.event4;

import org.greenrobot.eventbus.EventBus;

public class ArticleMarkEvent {
    private long newsId;
    private boolean flag;
    private long timestamp;
    public ArticleMarkEvent(long newsId, boolean flag, long timestamp){
        this.newsId = newsId;
        this.flag = flag;
        this.timestamp = timestamp;
    }
    public long getNewsId(){
        return newsId;
    }
    public long getTimestamp(){
        return timestamp;
    }
    public boolean getFlag(){
        return flag;
    }
    /**
     * The timestamp is passed through unchanged; nothing here checks it or derives it from the
     * clock.
     */
    public static void post(long newsId, boolean flag, long timestamp) {
        EventBus.getDefault().post(new ArticleMarkEvent(newsId, flag, timestamp));
    }
}
