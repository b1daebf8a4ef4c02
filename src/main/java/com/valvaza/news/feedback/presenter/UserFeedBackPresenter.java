/*
 * Asks for the first page only (page 1, PAGE_SIZE rows) on every call, so calling again reloads
 * rather than paging forward. The reply falls into three cases: a state other than 1 and a
 * transport error end the same way, state 1 with a null result or a null or empty list is the
 * second case, and only a non-empty list reaches the view.
 */
package com.valvaza.news.feedback.presenter;

import com.valvaza.news.feedback.view.FeedbackView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctfeedback.model.FeedbackBean;

/**
 * Loads the user's feedback list. The screen shows a received list through showFeedbackFailure
 * (the call that also shows its cached list), an empty one through showFeedbackLoading and a
 * failure through showFeedbackEmpty, which offers a retry.
 */
public class UserFeedBackPresenter extends BasePresenter<FeedbackView> {
    private static final int PAGE_SIZE = 20;

    public UserFeedBackPresenter(FeedbackView view) {
        super(view);
    }

    public void getFeedBack() {
        subscribeQuietly(ApiClient.getInstance().getFeedbackApi().getFeedBack(1, PAGE_SIZE), new CancelableObserver<BaseBean<FeedbackBean>>() {
            @Override
            public void onNext(BaseBean<FeedbackBean> bean) {
                FeedbackBean result = bean.getResult();
                // Example: state 0 → showFeedbackEmpty; state 1 with an empty feedback_list →
                // showFeedbackLoading; state 1 with two entries → showFeedbackFailure with the
                // whole result.
                if (bean.getState() != 1) {
                    view.showFeedbackEmpty();
                } else if (result == null || result.getFeedback_list() == null || result.getFeedback_list().isEmpty()) {
                    view.showFeedbackLoading();
                } else {
                    view.showFeedbackFailure(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showFeedbackEmpty();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
