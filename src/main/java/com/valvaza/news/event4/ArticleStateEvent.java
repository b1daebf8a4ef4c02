/*
 * Carries a news id and a boolean state over the default greenrobot EventBus. The static post
 * creates and posts the event in one call, and both values stay fixed after construction.
 */
package com.valvaza.news.event4;

import org.greenrobot.eventbus.EventBus;

public class ArticleStateEvent {
    private long newsId;
    private boolean state;
    public ArticleStateEvent(long newsId, boolean state){
        this.newsId = newsId;
        this.state = state;
    }
    public long getNewsId(){
        return newsId;
    }
    public boolean getState(){
        return state;
    }
    public static void post(long newsId, boolean state) {
        EventBus.getDefault().post(new ArticleStateEvent(newsId, state));
    }
}
