/*
 * Holds a news id and an integer share target as a plain pair, with an empty constructor and one
 * that sets both values.
 */
package com.valvaza.news.mctshare.bean;

public class ShareParam {

    /**
     * 新闻id
     */
    private long NewsId;
    /**
     * 分享目标
     */
    private int Target;

    public ShareParam() {
    }

    public long getNewsId() {
        return NewsId;
    }

    public void setNewsId(long newsId) {
        NewsId = newsId;
    }

    public int getTarget() {
        return Target;
    }

    public void setTarget(int target) {
        Target = target;
    }

    public ShareParam(long newsId, int target) {
        NewsId = newsId;
        Target = target;
    }
}
