/*
 * Records one article visit for the "article_read" service. Callers fill in the source, article
 * and news-type ids, entry and leave timestamps, read percentage and interaction flags through the
 * setters, then call postBehaviour. postBehaviour posts only when the visit has a positive
 * duration and has not already been posted. Two static slots, lastBatchNo and lastSpecialId, carry
 * values to the next instance that claims them through its setLast methods.
 */
package com.valvaza.news.mctnews.detail.behaviour;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvaza.news.mctbase.behaviour.BaseBehaviour;

public class NewsDetailBehaviour extends BaseBehaviour {
    /**
     * Source codes identify where the article was opened from; 3 is skipped and 99 covers anything
     * else.
     */
    public final static int SOURCE_HISTORY = 1;
    public final static int SOURCE_FAVORITE = 2;
    public final static int SOURCE_RECOMMAND = 4;
    public final static int SOURCE_SEARCH = 5;
    public final static int SOURCE_DYNAMIC = 6;
    public final static int SOURCE_NEWS = 7;
    public final static int SOURCE_VIDEO = 8;
    public final static int SOURCE_SHORT_VIDEO = 9;
    public final static int SOURCE_HOT = 10;
    public final static int SOURCE_TOPIC_DETAIL = 11;
    public final static int SOURCE_OTHER = 99;

    private int source;
    protected long article_no;
    private String share_destination;
    private int news_type;
    protected String entry_datetime;
    protected String leave_datetime;
    private String relation_news_ids;
    protected int readed_percent;
    /**
     * Starts as an empty string, not null, and keeps that value when no batch number is handed
     * over.
     */
    private String batch_no = "";

    protected int reply_count, review_count;
    protected boolean is_try_share, is_praise, is_tread, is_collect, is_reply, is_review, isPost;
    private int chanel_no;

    /**
     * Static, so one value is shared by every instance; each slot is cleared by the first instance
     * that copies it.
     */
    public static String lastBatchNo = "";
    public static String lastSpecialId = "";
    private String special_id;

    /**
     * Maps content kinds to numeric type codes. setType changes the enum constant itself, so a new
     * code is seen by every user of that constant.
     */
    public enum NewsType {
        NEWS(1), GALLERY(2), VIDEO(3), NOVEL(4), VLOG(8);
        private int type;
        private NewsType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
        public void setType(int type) {
            this.type = type;
        }
    }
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
    public String getLeave_datetime() {
        return leave_datetime;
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
    public boolean isPost() {
        return isPost;
    }

    @Override
    public void postBehaviour(Context context) {
        // A visit is never posted unless both timestamps are set.
        if (leave_datetime == null || entry_datetime == null) {
            return;
        }

        // Timestamps are compared as strings, which matches time order only when both share one
        // fixed-width format. A leave time equal to or before the entry time means no reading
        // time, so nothing is posted.
        if (leave_datetime.compareTo(entry_datetime) <= 0) {
            return;
        }

        // lastArticleReadEntryDatetime remembers the entry time of the last posted visit, so
        // calling postBehaviour again for the same visit sends nothing.
        if (entry_datetime.compareTo(lastArticleReadEntryDatetime) == 0) {
            return;
        }

        super.postBehaviour(context);
        // Updated only after super.postBehaviour returns normally, so a throwing post leaves the
        // visit eligible to be posted again.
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

    /**
     * Claims the pending batch number. With lastBatchNo "abc", batch_no becomes "abc" and
     * lastBatchNo resets to "", so a second instance calling this keeps its own batch_no.
     */
    public void setLastBatchNoToBatch_no() {
        if (TextUtils.isEmpty(lastBatchNo)) {
            return;
        }
        batch_no = lastBatchNo;
        lastBatchNo = "";
    }

    /**
     * Same one-shot handoff for special_id, which otherwise stays null.
     */
    public void setLastSpecialIdToSpecial_id() {
        if (TextUtils.isEmpty(lastSpecialId)) {
            return;
        }
        special_id = lastSpecialId;
        lastSpecialId = "";
    }

    public void setLeave_datetime(String leave_datetime) {
        this.leave_datetime = leave_datetime;
    }
    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }
    public void setPost(boolean isPost) {
        this.isPost = isPost;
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

    /**
     * Excluded from fastjson serialization, so the service name is not written into the
     * behaviour's JSON.
     */
    @JSONField(serialize = false)
    @Override
    public String getServiceName() {
        return "article_read";
    }
}
