/*
 * Plain data holder whose fields carry the JSON key names exactly, as Gson maps by field name; it
 * has getters only, so keys absent from the JSON leave 0 or null.
 */
package com.valvaza.news.jpush;

/**
 * 极光推送的自定义附加数据 (the JSON of cn.jpush.android.EXTRA), read by PushMessageReceiver with Gson.
 */
public class JPushMessage {

    private String id;
    private int native_redirect;
    private String link;
    private int page_type;
    private int news_type;
    /**
     * news_id is a long, so ids beyond the int range survive parsing.
     */
    private long news_id;
    private String title;
    private String content;
    private String thumb;

    public String getId() {
        return id;
    }

    public int getNative_redirect() {
        return native_redirect;
    }

    public String getLink() {
        return link;
    }

    public int getPage_type() {
        return page_type;
    }

    public int getNews_type() {
        return news_type;
    }

    public long getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }
}
