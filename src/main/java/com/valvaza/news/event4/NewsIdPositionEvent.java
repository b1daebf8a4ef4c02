/*
 * Carries a news id, an int position and a checked flag over the default greenrobot EventBus. The
 * static post builds and posts the event in one call, with the values fixed after construction.
 */
package com.valvaza.news.event4;

import org.greenrobot.eventbus.EventBus;

public class NewsIdPositionEvent {
    private long newsId;
    private int position;
    private boolean checked;

    public NewsIdPositionEvent(long newsId, int position, boolean checked) {
        this.newsId = newsId;
        this.position = position;
        this.checked = checked;
    }

    public long getNewsId() {
        return newsId;
    }

    public int getPosition() {
        return position;
    }

    public boolean getChecked() {
        return checked;
    }

    /**
     * The position is stored as given, with no range check, so subscribers must validate it
     * against their own list.
     */
    public static void post(long newsId, int position, boolean checked) {
        EventBus.getDefault().post(new NewsIdPositionEvent(newsId, position, checked));
    }
}
