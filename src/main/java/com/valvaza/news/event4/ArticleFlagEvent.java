/*
 * Carries a news id and a boolean state over the default greenrobot EventBus. The static post
 * builds the event and posts it in one call, and neither value can change after construction.
 */
package com.valvaza.news.event4;

import org.greenrobot.eventbus.EventBus;

public class ArticleFlagEvent {
    private long newsId;
    private boolean state;
    public ArticleFlagEvent(long newsId, boolean state){
        this.newsId = newsId;
        this.state = state;
    }
    public long getNewsId(){
        return newsId;
    }
    public boolean getState(){
        return state;
    }
    /**
     * Posts synchronously through EventBus's default instance, so subscribers get the event with
     * both values as given.
     */
    public static void post(long newsId, boolean state) {
        EventBus.getDefault().post(new ArticleFlagEvent(newsId, state));
    }
}
