/*
 * Holds one page of notification messages together with a record count, where each message is a
 * MessageListBean that a multi-type adapter from the imported adapter library can route to a
 * layout through getItemType. Values move only through the setters and getters, with two
 * exceptions: getItemType maps msg_type to a view type, and getAction_nick_name builds the shown
 * nickname from media_status and the stored name. Only the nested item class is Serializable, so a
 * single row can be written with Java serialization but the outer wrapper cannot.
 */
package com.valvaza.news.mctmine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvaza.news.mctutils.UserSession;

import java.io.Serializable;
import java.util.List;

public class NotificationBean {

    /**
     * Null until setMessage_list is called; the getter returns this same list reference, so
     * changes a caller makes to it show up here.
     */
    private List<MessageListBean> message_list;
    /**
     * Stored exactly as given and never compared with the size of message_list. It is 0 when
     * unset.
     */
    private int record_count;

    public List<MessageListBean> getMessage_list() {
        return message_list;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setMessage_list(List<MessageListBean> message_list) {
        this.message_list = message_list;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    /**
     * One notification row. MultiItemEntity lets the adapter ask getItemType which layout to use.
     * Serializable lets a row be written on its own, without the outer bean.
     */
    public static class MessageListBean implements MultiItemEntity, Serializable {
        /**
         * Fixed so that the stream identifier does not change when fields change; altering this
         * value makes rows serialized earlier fail to read back with InvalidClassException.
         */
        private static final long serialVersionUID = 6673790913313103978L;
        private String action_head_img;
        private String action_nick_name;
        private int dynamic_type;
        private int is_certification;
        private int is_dynamic;
        private int media_status;
        private int member_id;
        private String member_name;
        private String msg_content;
        private String msg_time;
        private long msg_timestamp;
        private int msg_type;
        private long news_id;
        private String news_short_title;
        private String news_title;
        private int news_type;
        private String news_url;
        private long object_id;
        private String object_review_content;
        private long object_review_id;
        private String object_thumbs;
        private String object_title;
        private String reply_content;
        private String reply_id;
        private String review_content;
        private int review_count;
        private long review_id;
        private int show_type;
        private int source_type;
        private String source_url;
        private String thumb;

        /**
         * View-type codes returned by getItemType, which do not follow msg_type numbering: LIKE is
         * 1 here but comes from msg_type 3, while COMMENT and SYSTEM reuse msg_type values 2 and
         * 10.
         */
        public static final int LIKE = 1;
        public static final int COMMENT = 2;
        public static final int SYSTEM = 10;

        public String getAction_head_img() {
            return action_head_img;
        }

        /**
         * Puts the text UserSession returns for media_status in front of the stored nickname, so
         * the value read back differs from what setAction_nick_name stored whenever that text is
         * non-empty. media_status should be set first, or the default 0 is used for the lookup. A
         * null action_nick_name is appended as the word null by string concatenation.
         */
        public String getAction_nick_name() {
            return UserSession.getMediaStatusHintFor(media_status) + action_nick_name;
        }

        public int getDynamic_type() {
            return dynamic_type;
        }

        public int getIs_certification() {
            return is_certification;
        }

        public int getIs_dynamic() {
            return is_dynamic;
        }

        /**
         * Checks msg_type in order. 2 gives COMMENT (2), 3 gives LIKE (1), and 10 or any other
         * value, including 0 and 1, gives SYSTEM (10). For example, a row with msg_type 3 uses the
         * LIKE layout. A row with msg_type 1 falls through to SYSTEM even though LIKE's constant
         * is 1.
         */
        @Override
        public int getItemType() {
            return msg_type == 2 ? COMMENT : msg_type == 3 ? LIKE : msg_type == 10 ? SYSTEM : SYSTEM;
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

        public String getMsg_content() {
            return msg_content;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public long getMsg_timestamp() {
            return msg_timestamp;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public long getNews_id() {
            return news_id;
        }

        public String getNews_short_title() {
            return news_short_title;
        }

        public String getNews_title() {
            return news_title;
        }

        public int getNews_type() {
            return news_type;
        }

        public String getNews_url() {
            return news_url;
        }

        public long getObject_id() {
            return object_id;
        }

        public String getObject_review_content() {
            return object_review_content;
        }

        public long getObject_review_id() {
            return object_review_id;
        }

        public String getObject_thumbs() {
            return object_thumbs;
        }

        public String getObject_title() {
            return object_title;
        }

        public String getReply_content() {
            return reply_content;
        }

        public String getReply_id() {
            return reply_id;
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

        public int getShow_type() {
            return show_type;
        }

        public int getSource_type() {
            return source_type;
        }

        public String getSource_url() {
            return source_url;
        }

        public String getThumb() {
            return thumb;
        }

        public void setAction_head_img(String action_head_img) {
            this.action_head_img = action_head_img;
        }

        /**
         * Stores the raw name; the media-status prefix is only added when the name is read.
         */
        public void setAction_nick_name(String action_nick_name) {
            this.action_nick_name = action_nick_name;
        }

        public void setDynamic_type(int dynamic_type) {
            this.dynamic_type = dynamic_type;
        }

        public void setIs_certification(int is_certification) {
            this.is_certification = is_certification;
        }

        public void setIs_dynamic(int is_dynamic) {
            this.is_dynamic = is_dynamic;
        }

        /**
         * Also read by getAction_nick_name, so changing it changes the prefix of the shown
         * nickname.
         */
        public void setMedia_status(int media_status) {
            this.media_status = media_status;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public void setMsg_time(String msg_time) {
            this.msg_time = msg_time;
        }

        public void setMsg_timestamp(long msg_timestamp) {
            this.msg_timestamp = msg_timestamp;
        }

        /**
         * Also drives getItemType, so changing it changes which layout the row gets.
         */
        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public void setNews_id(long news_id) {
            this.news_id = news_id;
        }

        public void setNews_short_title(String news_short_title) {
            this.news_short_title = news_short_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public void setNews_type(int news_type) {
            this.news_type = news_type;
        }

        public void setNews_url(String news_url) {
            this.news_url = news_url;
        }

        public void setObject_id(long object_id) {
            this.object_id = object_id;
        }

        public void setObject_review_content(String object_review_content) {
            this.object_review_content = object_review_content;
        }

        public void setObject_review_id(long object_review_id) {
            this.object_review_id = object_review_id;
        }

        public void setObject_thumbs(String object_thumbs) {
            this.object_thumbs = object_thumbs;
        }

        public void setObject_title(String object_title) {
            this.object_title = object_title;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public void setReview_content(String review_content) {
            this.review_content = review_content;
        }

        public void setReview_count(int review_count) {
            this.review_count = review_count;
        }

        public void setReview_id(long review_id) {
            this.review_id = review_id;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
