/*
 * Posts comment changes on the default EventBus, carrying the comment plus either an id or a
 * target comment. postWithId leaves target null, and postWithTarget leaves reviewId at its -1
 * default, so a receiver can tell which form arrived.
 */
package com.valvaza.news.g.event;

import com.valvaza.news.mctcomment.entity.Comment;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论相关
 */

public class CommentEvent {
    private Comment.ReviewListBean review;
    private Comment.ReviewListBean target;
    /**
     * -1 means no id was given, which is what postWithTarget events carry.
     */
    private long reviewId = -1;

    /**
     * Builds and posts an event with review and id; the notify argument goes only to setNotify.
     */
    public static void postWithId(Comment.ReviewListBean review, long id, boolean notify){
        CommentEvent event = new CommentEvent();
        event.setReview(review);
        event.setReviewId(id);
        event.setNotify(notify);

        EventBus.getDefault().post(event);
    }

    /**
     * Same as postWithId but carries a target comment instead of an id.
     */
    public static void postWithTarget(Comment.ReviewListBean review, Comment.ReviewListBean target, boolean notify){
        CommentEvent event = new CommentEvent();
        event.setReview(review);
        event.setTarget(target);
        event.setNotify(notify);

        EventBus.getDefault().post(event);
    }

    public Comment.ReviewListBean getReview() {
        return review;
    }

    public void setReview(Comment.ReviewListBean review) {
        this.review = review;
    }

    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    // The notify flag is accepted but not stored.
    public void setNotify(boolean notify){
        
    }

    public Comment.ReviewListBean getTarget() {
        return target;
    }

    public void setTarget(Comment.ReviewListBean target) {
        this.target = target;
    }
}
