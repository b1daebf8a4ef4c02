/*
 * Shows a progress dialog, sends the message, and hides the dialog again on both a reply and an
 * error. Only a reply with state 1 calls onRetry; any other state just hides the dialog and leaves
 * the form open.
 */
package com.valvaza.news.feedback.presenter;

import com.valvaza.news.feedback.view.ProgressView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;

/**
 * Sends one feedback message; the view's onRetry closes the form once the server accepts it.
 */
public class FeedbackDetailsPresenter extends BasePresenter<ProgressView> {
    public FeedbackDetailsPresenter(ProgressView view) {
        super(view);
    }

    public void addFeedBack(String content, String contact) {
        view.showProgressDialog();
        subscribeShowingErrors(ApiClient.getInstance().getFeedbackApi().addFeedBack(content, contact), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                view.hideProgressDialog();
                if (bean.getState() == 1) {
                    view.onRetry();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
