/*
 * View contract through which a presenter reports a feedback request as loading, empty, succeeded
 * or failed.
 */
package com.valvaza.news.feedback.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctfeedback.model.FeedbackBean;

public interface FeedbackView extends BaseView {
    void showFeedbackLoading();
    void showFeedbackEmpty();
    void showFeedbackSuccess(FeedbackBean result);
    void showFeedbackFailure(FeedbackBean result);
}
