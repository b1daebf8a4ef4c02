/*
 * Collects one read record and posts it under the service name article_read. The record holds ids,
 * channel, batch and special ids, interaction flags, and entry and leave times. Callers set the
 * fields and may pull pending batch and special ids from NewsDetailBehaviour's static fields. They
 * then call postBehaviour, which drops a record whose leave time is not after its entry time. It
 * also drops one whose entry time equals the last entry time posted.
 */
package com.valvaza.news.mctvideo.behaviour;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvaza.news.mctbase.behaviour.BaseBehaviour;
import com.valvaza.news.mctnews.detail.behaviour.NewsDetailBehaviour;

public class VideoDetailBehaviour extends BaseBehaviour {
    private long article_no;
    private int news_type;
    /**
     * batch_no and share_destination start as empty strings and chanel_no starts at -1, so each
     * has a value even when its setter never runs.
     */
    private String batch_no = "";
    private int readed_percent;
    private int chanel_no = -1;
    private String special_id;
    private int source;
    private String entry_datetime;
    private String leave_datetime;
    private boolean is_reply;
    private int reply_count;
    private boolean is_review;
    private boolean is_praise;
    private boolean is_tread;
    private boolean is_collect;
    private int review_count;
    private boolean is_try_share;
    private String share_destination = "";
    private String relation_news_ids;
    public static final int IS_TRUE = 0x1;
    public static final int IS_FALSE = 0x2;

    public long getArticle_no() {
        return article_no;
    }

    public String getBatch_no() {
        return batch_no;
    }

    public int getChanel_no() {
        return chanel_no;
    }

    public String getEntry_datetime() {
        return entry_datetime;
    }

    /**
     * Returns the inherited getDateTime() rather than the leave_datetime field, so a serializer
     * reading this getter sees that value; the field set by setLeave_datetime only feeds the guard
     * in postBehaviour.
     */
    public String getLeave_datetime() {
        return getDateTime();
    }

    public int getNews_type() {
        return news_type;
    }

    public int getReaded_percent() {
        return readed_percent;
    }

    public String getRelation_news_ids() {
        return relation_news_ids;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getReview_count() {
        return review_count;
    }

    public String getShare_destination() {
        return share_destination;
    }

    public int getSource() {
        return source;
    }

    public String getSpecial_id() {
        return special_id;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public boolean isIs_reply() {
        return is_reply;
    }

    public boolean isIs_review() {
        return is_review;
    }

    public boolean isIs_tread() {
        return is_tread;
    }

    public boolean isIs_try_share() {
        return is_try_share;
    }

    @Override
    public void postBehaviour(Context context) {
        // Strings compare lexicographically, which matches time order only when both share one
        // zero-padded layout: entry 09:30:10 with leave 09:30:05 compares below zero and is
        // dropped, but 9:30:05 would sort after 10:00:00. If either value is null this check is
        // skipped.
        if (leave_datetime != null && entry_datetime != null && leave_datetime
                .compareTo(entry_datetime) <= 0) {
            return;
        }
        // entry_datetime must be non-null here or compareTo throws; an entry time equal to
        // lastArticleReadEntryDatetime means a record with that entry time was already posted, so
        // it is not sent again.
        if (entry_datetime.compareTo(lastArticleReadEntryDatetime) == 0) {
            return;
        }
        super.postBehaviour(context);
        // Stored only after the parent post returns, so a post that throws leaves the previous
        // value in place and a retry is not blocked.
        lastArticleReadEntryDatetime = entry_datetime;
    }

    public void setArticle_no(long article_no) {
        this.article_no = article_no;
    }

    public void setBatch_no(String batch_no) {
        this.batch_no = batch_no;
    }

    public void setChanel_no(int chanel_no) {
        this.chanel_no = chanel_no;
    }

    public void setEntry_datetime(String entry_datetime) {
        this.entry_datetime = entry_datetime;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setIs_reply(boolean is_reply) {
        this.is_reply = is_reply;
    }

    public void setIs_review(boolean is_review) {
        this.is_review = is_review;
    }

    public void setIs_tread(boolean is_tread) {
        this.is_tread = is_tread;
    }

    public void setIs_try_share(boolean is_try_share) {
        this.is_try_share = is_try_share;
    }

    public void setLastBatchNoToBatch_no() {
        // Take-once hand-off: the shared value is copied and reset to an empty string so a later
        // record cannot reuse it; if it is empty or null, batch_no keeps its current value.
        if (!TextUtils.isEmpty(NewsDetailBehaviour.lastBatchNo)) {
            batch_no = NewsDetailBehaviour.lastBatchNo;
            NewsDetailBehaviour.lastBatchNo = "";
        }
    }

    public void setLastSpecialIdToSpecial_id() {
        // Same take-once pattern for the special id; special_id stays null if nothing was pending
        // and no setter ran.
        if (!TextUtils.isEmpty(NewsDetailBehaviour.lastSpecialId)) {
            special_id = NewsDetailBehaviour.lastSpecialId;
            NewsDetailBehaviour.lastSpecialId = "";
        }
    }

    public void setLeave_datetime(String leave_datetime) {
        this.leave_datetime = leave_datetime;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    public void setReaded_percent(int readed_percent) {
        this.readed_percent = readed_percent;
    }

    public void setRelation_news_ids(String relation_news_ids) {
        this.relation_news_ids = relation_news_ids;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public void setShare_destination(String share_destination) {
        this.share_destination = share_destination;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSpecial_id(String special_id) {
        this.special_id = special_id;
    }

    /**
     * serialize = false keeps fastjson from writing the service name into the JSON it builds from
     * this object's getters.
     */
    @Override
    @JSONField(serialize = false)
    public String getServiceName() {
        return "article_read";
    }

}
