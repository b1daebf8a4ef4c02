/*
 * Holds a page of comments from the comment list endpoints: a total count plus the comments
 * themselves, each of which may nest its own replies. ReviewListBean is both the parsed comment
 * record and the row item for a multi-type list adapter, and it picks its row type by whether it
 * has a positive review id. Alongside the server data it carries one local UI flag, the expanded
 * state. Getters return fields as stored, except getNick_name, which decorates the name before
 * returning it.
 */
package com.valvaza.news.mctcomment.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvaza.news.mctutils.UserSession;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 */
public class Comment {

    /**
     * Set independently of review_list, so it need not equal the list's size.
     */
    private int record_count;  //评论总数
    /**
     * Null until set. Callers must check before iterating.
     */
    private List<ReviewListBean> review_list;

    public int getRecord_count() {
        return record_count;
    }

    public List<ReviewListBean> getReview_list() {
        return review_list;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public void setReview_list(List<ReviewListBean> review_list) {
        this.review_list = review_list;
    }

    /**
     * Because this implements Serializable, any field added here must have a serializable type or
     * be marked transient. Otherwise writing the object out fails, and that includes the nested
     * reply_list.
     */
    public static class ReviewListBean implements MultiItemEntity, Serializable {
        /**
         * Drives getItemType: only a positive value marks the item as type 1.
         */
        private long review_id;        //评论id
        private long review_timestamp; //评论时间
        private String review_time;
        private String review_time_format;
        private String review_content; //评论内容
        private String head_img;
        private String baseId;
        private String commentContent;
        private int member_id;
        private int sourceType;
        private String member_name;
        private String nick_name;
        private int is_certification;
        private int commentLevel;
        private int support_count;     //支持数
        private boolean is_praise;     //是否赞过
        /**
         * A plain number set separately from reply_list, so the list can hold fewer entries than
         * this count, or be null.
         */
        private int review_count;      //回复数
        private boolean is_hot;        //是否是热门评论
        private boolean is_self;       //是否是楼主
        private String objectId;
        private int media_status;
        private String parentCommentContent;
        private String parentId;
        private String parentMemberId;
        private String parentNickName;
        /**
         * Replies use this same class, so a reply can carry its own replies. Serializing a comment
         * therefore walks the whole nested tree.
         */
        private List<ReviewListBean> reply_list;   //回复列表
        /**
         * Local display state. It starts false and only setExpanded changes it.
         */
        private boolean isExpanded = false;

        public String getBaseId() {
            return baseId;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public int getCommentLevel() {
            return commentLevel;
        }

        public String getHead_img() {
            return head_img;
        }

        public int getIs_certification() {
            return is_certification;
        }

        /**
         * Returns 1 when review_id is positive and 2 otherwise. For example, review_id 57 gives 1,
         * while an unset id of 0 or a negative id gives 2. The adapter maps these numbers to row
         * layouts, so they must match the types it registers.
         */
        @Override
        public int getItemType() {
            return review_id > 0 ? 1 : 2;
        }

        public int getMedia_status() {
            return media_status;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        /**
         * A null or empty name returns the fixed fallback with no status prefix. Otherwise the
         * hint from UserSession for media_status is prepended, so the result differs from the
         * stored value. Passing it back to setNick_name would store the prefix as part of the
         * name.
         */
        public String getNick_name() {
            if (TextUtils.isEmpty(nick_name)) {
                return "Khmer";
            }
            return UserSession.getMediaStatusHintFor(media_status) + nick_name;
        }

        public String getObjectId() {
            return objectId;
        }

        public String getParentCommentContent() {
            return parentCommentContent;
        }

        public String getParentId() {
            return parentId;
        }

        public String getParentMemberId() {
            return parentMemberId;
        }

        public String getParentNickName() {
            return parentNickName;
        }

        public List<ReviewListBean> getReply_list() {
            return reply_list;
        }

        public String getReview_content() {
            return review_content;
        }

        public int getReview_count() {
            return review_count;
        }

        public long getReview_id() {
            return review_id;
        }

        public String getReview_time() {
            return review_time;
        }

        public String getReview_time_format() {
            return review_time_format;
        }

        public long getReview_timestamp() {
            return review_timestamp;
        }

        public int getSourceType() {
            return sourceType;
        }

        public int getSupport_count() {
            return support_count;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public boolean isIs_hot() {
            return is_hot;
        }

        public boolean isIs_praise() {
            return is_praise;
        }

        public boolean isIs_self() {
            return is_self;
        }

        public void setBaseId( String baseId ) {
            this.baseId = baseId;
        }

        public void setCommentContent( String commentContent ) {
            this.commentContent = commentContent;
        }

        public void setCommentLevel( int commentLevel ) {
            this.commentLevel = commentLevel;
        }

        public void setExpanded( boolean expanded ) {
            isExpanded = expanded;
        }

        public void setHead_img( String head_img ) {
            this.head_img = head_img;
        }

        public void setIs_certification( int is_certification ) {
            this.is_certification = is_certification;
        }

        public void setIs_hot( boolean is_hot ) {
            this.is_hot = is_hot;
        }

        public void setIs_praise( boolean is_praise ) {
            this.is_praise = is_praise;
        }

        public void setIs_self( boolean is_self ) {
            this.is_self = is_self;
        }

        public void setMedia_status( int media_status ) {
            this.media_status = media_status;
        }

        public void setMember_id( int member_id ) {
            this.member_id = member_id;
        }

        public void setMember_name( String member_name ) {
            this.member_name = member_name;
        }

        public void setNick_name( String nick_name ) {
            this.nick_name = nick_name;
        }

        public void setObjectId( String objectId ) {
            this.objectId = objectId;
        }

        public void setParentCommentContent( String parentCommentContent ) {
            this.parentCommentContent = parentCommentContent;
        }

        public void setParentId( String parentId ) {
            this.parentId = parentId;
        }

        public void setParentMemberId( String parentMemberId ) {
            this.parentMemberId = parentMemberId;
        }

        public void setParentNickName( String parentNickName ) {
            this.parentNickName = parentNickName;
        }

        public void setReply_list( List<ReviewListBean> reply_list ) {
            this.reply_list = reply_list;
        }

        public void setReview_content( String review_content ) {
            this.review_content = review_content;
        }

        public void setReview_count( int review_count ) {
            this.review_count = review_count;
        }

        public void setReview_id( long review_id ) {
            this.review_id = review_id;
        }

        public void setReview_time( String review_time ) {
            this.review_time = review_time;
        }

        public void setReview_time_format( String review_time_format) {
            this.review_time_format = review_time_format;
        }

        public void setReview_timestamp( long review_timestamp ) {
            this.review_timestamp = review_timestamp;
        }

        public void setSourceType( int sourceType ) {
            this.sourceType = sourceType;
        }

        public void setSupport_count( int support_count ) {
            this.support_count = support_count;
        }

    }

}
