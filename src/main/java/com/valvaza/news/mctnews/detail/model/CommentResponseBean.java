/*
 * Holds one comment as a plain mutable record: each private field has a getter and a setter that
 * read or write it directly, with no checks and no derived values. The field names follow the
 * snake_case keys of the sample record in the class comment. head_img and nick_name are extra
 * fields that the sample lacks. The class implements Serializable, and every field is a String or
 * a primitive, so Java serialization needs nothing more from it.
 */
package com.valvaza.news.mctnews.detail.model;

import java.io.Serializable;

public class CommentResponseBean implements Serializable{
    /**
     *  "review_content": "Many ways in which there is goodness in the battle for LME copper inventory. Indeed the battle may be partly enough.",
     "review_time": "2017-04-19 14:51:02",
     "review_time_format": "10分钟前",
     "review_id": 1222,
     "support_count": 0,
     "review_count": 1,
     "is_hot": false,
     "is_self": false,
     "is_praise": false
     */

    private String review_content;
    /**
     * review_time holds the raw time text and review_time_format a form for display. They are set
     * separately, so nothing keeps the two in agreement.
     */
    private String review_time;
    private String review_time_format;
    /**
     * review_id is a long and reads 0 until it is set.
     */
    private long review_id;
    /**
     * support_count and review_count start at 0, and no setter rejects a negative value.
     */
    private int support_count;
    private int review_count;
    private String head_img;
    private String nick_name;
    /**
     * The three flags start as false. Their getters are isIs_hot, isIs_self and isIs_praise
     * because the is-prefix is added to field names that already begin with is_.
     */
    private boolean is_hot;
    private boolean is_self;
    private boolean is_praise;


    public String getReview_content() {
        return review_content;
    }

    public String getReview_time() {
        return review_time;
    }

    public String getReview_time_format() {
        return review_time_format;
    }

    public long getReview_id() {
        return review_id;
    }

    public int getSupport_count() {
        return support_count;
    }

    public int getReview_count() {
        return review_count;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public boolean isIs_hot() {
        return is_hot;
    }

    public boolean isIs_self() {

        return is_self;
    }

    public boolean isIs_praise() {
        return is_praise;
    }

    public void setReview_content(String review_content) {
        this.review_content = review_content;
    }

    public void setReview_time(String review_time) {
        this.review_time = review_time;
    }

    public void setReview_time_format(String review_time_format) {
        this.review_time_format = review_time_format;
    }

    public void setReview_id(long review_id) {
        this.review_id = review_id;
    }

    public void setSupport_count(int support_count) {
        this.support_count = support_count;
    }

    public void setReview_count(int review_count) {
        this.review_count = review_count;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_self(boolean is_self) {
        this.is_self = is_self;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }
}
