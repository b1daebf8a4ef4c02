package com.valvaza.news.mctfeedback.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable model for one page of feedback messages plus record_count. Its snake_case field
 * names act as the JSON keys when Gson rebuilds it from the cached string. Each nested
 * FeedbackListBean is one message, and its content_type doubles as the multi-item view type that
 * lets an adapter choose a layout per message.
 */
public class FeedbackBean implements Serializable {

    /**
     * Changing this value makes previously Java-serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 4887837167211746540L;

    /**
     * Stays null when the JSON has no feedback_list key.
     */
    private List<FeedbackListBean> feedback_list;
    private int record_count;

    public List<FeedbackListBean> getFeedback_list() {
        return feedback_list;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setFeedback_list(List<FeedbackListBean> feedback_list) {
        this.feedback_list = feedback_list;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public static class FeedbackListBean implements MultiItemEntity, Serializable {
        private static final long serialVersionUID = -886350360004356027L;
        /**
         * View type for content_type 1.
         */
        public static final int MULTIITEM_SEND = 1;
        /**
         * View type for content_type 2.
         */
        public static final int MULTIITEM_FORM = 2;
        private int feedback_id;
        private int user_id;
        private String content;
        /**
         * Drives getItemType, so it selects which item layout a message uses.
         */
        private int content_type;
        private String create_time;
        private String contact;

        public FeedbackListBean(int feedback_id, int user_id, String content, int content_type, String create_time, String contact) {
            this.feedback_id = feedback_id;
            this.user_id = user_id;
            this.content = content;
            this.content_type = content_type;
            this.create_time = create_time;
            this.contact = contact;
        }

        public String getContact() {
            return contact;
        }

        public String getContent() {
            return content;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getFeedback_id() {
            return feedback_id;
        }

        /**
         * Maps content_type 1 to MULTIITEM_SEND (1) and 2 to MULTIITEM_FORM (2), and returns any
         * other value unchanged, so 3 gives 3. The result always equals content_type.
         */
        @Override
        public int getItemType() {
            switch (content_type){
                case 2:
                    return MULTIITEM_FORM;
                case 1:
                    return MULTIITEM_SEND;
                default:
                    break;
            }
            return content_type;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setFeedback_id(int feedback_id) {
            this.feedback_id = feedback_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
}
