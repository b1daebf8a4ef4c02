/*
 * Multi-type quick adapter for the feedback thread: each item's type selects the sent or reply
 * layout, and convert fills both layouts the same way. Appending and replacing rows go through the
 * base adapter, which holds the data list and redraws it.
 */
package com.valvaza.news.feedback.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvaza.news.mctfeedback.model.FeedbackBean;
import com.valvaza.newslite.R;

import java.util.List;

/**
 * The feedback conversation: the user's messages and the replies, each row with its text and time.
 */
public class FeedbackAdapter extends BaseMultiItemQuickAdapter<FeedbackBean.FeedbackListBean, BaseViewHolder> {

    public FeedbackAdapter(List<FeedbackBean.FeedbackListBean> data, Context context) {
        super(data);
        // Both layouts must contain tv_content and tv_time, since convert sets those ids on every
        // row whatever its type.
        addItemType(FeedbackBean.FeedbackListBean.MULTIITEM_SEND, R.layout.item_feedback_send);
        addItemType(FeedbackBean.FeedbackListBean.MULTIITEM_FORM, R.layout.item_feedback_reply);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackBean.FeedbackListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreate_time());
    }

    public void addFeedbackList(List<FeedbackBean.FeedbackListBean> list) {
        addData(list);
    }

    /**
     * Replaces all rows, as on a first load, whereas addFeedbackList above appends after the
     * current ones.
     */
    public void setFeedbackList(List<FeedbackBean.FeedbackListBean> list) {
        setNewData(list);
    }
}
