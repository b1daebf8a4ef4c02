/*
 * Loads life-category search news, 20 items per page, for a SearchLifeView. Each response is
 * reported against the caller's type: state 1 delivers the result, and any other state or a
 * request error both end in the empty state. The caller chooses start and lastId, so paging state
 * lives with the caller.
 */
package com.valvaza.news.search.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctsearch.entity.SearchLifeResult;
import com.valvaza.news.search.view.SearchLifeView;

import io.reactivex.Observable;

public class SearchLifePresenter extends BasePresenter<SearchLifeView> {

    public SearchLifePresenter(SearchLifeView view) {
        super(view);
    }

    /**
     * 获取生活分类下的搜索新闻
     */
    public void loadLifeNews(int type, String keyword, int lastId, int start) {
        Observable<BaseBean<SearchLifeResult>> observable = ApiClient.getInstance().getSearchTypeApi()
                .getSearchLifeTypeNews(keyword, start, lastId, 20);
        view.showError(type);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<SearchLifeResult>>() {
            @Override
            public void onNext(BaseBean<SearchLifeResult> bean) {
                // Both a non-1 state here and a failed request below lead to the same empty view
                // for this type.
                if (bean.getState() == 1) {
                    view.showLifeResult(type, bean.getResult());
                } else {
                    view.showEmpty(type);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showEmpty(type);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
