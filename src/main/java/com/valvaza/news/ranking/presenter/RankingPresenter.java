/*
 * Fetches the hot and share rankings through the API client and routes each result to the attached
 * RankingView. Each load subscribes through subscribeShowingErrors with a cancelable observer. A
 * response state of 1 delivers the list to the matching show method; any other state, or a thrown
 * error, calls showRankingError. The two loads are independent and can run in either order.
 */
package com.valvaza.news.ranking.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctranking.bean.RankingBean;
import com.valvaza.news.ranking.view.RankingView;

import java.util.List;

public class RankingPresenter extends BasePresenter<RankingView> {

    public RankingPresenter(RankingView view) {
        super(view);
    }

    public void loadHotRanking() {
        subscribeShowingErrors(ApiClient.getInstance().getRankingApi().getHotRanking(),
                new CancelableObserver<BaseBean<List<RankingBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<RankingBean>> listBaseBean) {
                        // Only state 1 counts as success, and the result list is handed over
                        // without checks.
                        if (listBaseBean.getState() == 1) {
                            view.showHotRanking(listBaseBean.getResult());
                        } else {
                            view.showRankingError();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Request or parse failures end here and use the same error view as a
                        // non-success state.
                        e.printStackTrace();
                        view.showRankingError();
                    }

                    // Nothing is needed on completion because onNext and onError already drive the
                    // view.
                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Same flow as loadHotRanking, but it calls the share ranking endpoint and delivers to
     * showShareRanking.
     */
    public void loadShareRanking() {
        subscribeShowingErrors(ApiClient.getInstance().getRankingApi().getShareRanking(),
                new CancelableObserver<BaseBean<List<RankingBean>>>() {
                    @Override
                    public void onNext(BaseBean<List<RankingBean>> listBaseBean) {
                        if (listBaseBean.getState() == 1) {
                            view.showShareRanking(listBaseBean.getResult());
                        } else {
                            view.showRankingError();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showRankingError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
