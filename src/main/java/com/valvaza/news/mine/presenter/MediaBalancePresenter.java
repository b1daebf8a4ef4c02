/*
 * Fetches the media balance and shows it, or switches the view to its error state. The error state
 * is chosen for a transport error, for a state other than 1, or for a state of 1 with no result,
 * so showMediaBalance always receives a non-null bean.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.MediaBalanceBean;
import com.valvaza.news.mine.view.MediaBalanceView;

public class MediaBalancePresenter extends BasePresenter<MediaBalanceView> {
    public MediaBalancePresenter(MediaBalanceView view) {
        super(view);
    }

    public void loadMediaBalance() {
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().getMediaBalance(),
                new CancelableObserver<BaseBean<MediaBalanceBean>>() {
                    @Override
                    public void onNext(BaseBean<MediaBalanceBean> mediaBalanceBeanBaseBean) {
                        // Both checks are needed: a state of 1 with a null result still goes to
                        // showErrorState instead of handing null to the view.
                        if ((mediaBalanceBeanBaseBean.getState() == 1) && (mediaBalanceBeanBaseBean.getResult() != null)) {
                            view.showMediaBalance(mediaBalanceBeanBaseBean.getResult());
                        } else {
                            view.showErrorState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed, then the same error state is shown as for a
                        // rejected reply.
                        e.printStackTrace();
                        view.showErrorState();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
