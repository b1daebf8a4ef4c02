/*
 * Turns a list of review beans into a display list with heading beans inserted before groups: my
 * comments, hot comments and all comments. Headings are plain ReviewListBeans that carry a
 * negative review id and a title string. Three flags record for each group -1 for not yet decided,
 * 0 for absent and 1 for present. They persist across calls until reStore resets them.
 */
package com.valvaza.news.mctcomment.entity;

import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;

import java.util.ArrayList;
import java.util.List;

public class SortComment {
    /**
     * Heading rows are told apart from real comments by these review ids.
     */
    public static final int MY_COMMENT_REVIEWID = -1;
    public static final int HOT_COMMENT_REVIEWID = -2;
    public static final int ALL_COMMENT_REVIEWID = -3;
    /**
     * sortReviewList decides a flag only while it is negative. Once set to 0 or 1, a flag stops
     * that heading from being added on later calls.
     */
    private int hasMy=-1;
    private int hasHot=-1;
    private int hasAll=-1;
    private List<Comment.ReviewListBean> sorted_review_list;

    public SortComment() {
        sorted_review_list = new ArrayList<>();
    }

    public void clearReviewList(){
        if (sorted_review_list!=null && ! sorted_review_list.isEmpty())
            sorted_review_list.clear();
    }

    public List<Comment.ReviewListBean> getSorted_review_list() {
        return sorted_review_list;
    }

    /**
     * True only after a my heading was added or setHasMyComment was called; both 0 and -1 read as
     * false.
     */
    public boolean hasMyComment() {
        return hasMy>0;
    }

    /**
     * Call before sorting a new list; otherwise flags left from the previous call suppress the
     * headings.
     */
    public void reStore() {
        hasMy = -1;
        hasAll=-1;
        hasHot=-1;
    }
    public void setHasMyComment() {
        hasMy = 1;
    }
    public void setNoMyComment() {
        hasMy = -1;
    }

    //在评论之间插入"我的评论"、"热门评论"、"全部评论"分组标题
    public void sortReviewList(List<Comment.ReviewListBean> review_list) {
        // The output list is emptied on each call, but the flags are not reset here.
        clearReviewList();
        int i;
        for ( i =0;i<review_list.size();i++){
            Comment.ReviewListBean comment = review_list.get(i);
            //先判断是不是自己的帖子
            if (hasMy < 0) {
                if (comment.isIs_self()) {
                    hasMy = 1;
                    Comment.ReviewListBean comment5 = new Comment.ReviewListBean();
                    comment5.setReview_id(MY_COMMENT_REVIEWID);
                    comment5.setReview_content(AppUtils.getString2(R.string.my_comment_title));
                    sorted_review_list.add(comment5);
                }
                else hasMy =0;
            }
            // Own comments skip the hot and all checks, so a list of only own comments gets just
            // the my heading.
            if (!comment.isIs_self()) {
                //查看热门
                if (hasHot < 0) {
                    // The first comment that is not your own decides whether a hot heading
                    // appears. For example, the list [own A, hot B, hot C, plain D] with fresh
                    // flags gives [my, A, hot, B, C, all, D].
                    if (comment.isIs_hot()) {
                        hasHot =1;//有热门
                        Comment.ReviewListBean comment4 = new Comment.ReviewListBean();
                        comment4.setReview_id(HOT_COMMENT_REVIEWID);
                        comment4.setReview_content(AppUtils.getString2(R.string.hot_comment_title));
                        sorted_review_list.add(comment4);
                    }
                    else
                    hasHot = 0;//没热门
                }
                //第一个非热门评论前插入全部评论标题
                if (  hasAll <0 && ! comment.isIs_hot()){
                    hasAll =1;
                    Comment.ReviewListBean comment2 = new Comment.ReviewListBean();
                    comment2.setReview_id(ALL_COMMENT_REVIEWID);
                    comment2.setReview_content(AppUtils.getString2(R.string.all_replay_title));
                    sorted_review_list.add(comment2);
                }
            }
            sorted_review_list.add(comment);
        }
    }

}
