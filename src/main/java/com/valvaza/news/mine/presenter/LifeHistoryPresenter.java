/*
 * Mirrors the life-favorites flow for browsing history: deleteLifeHistory removes entries by id,
 * and loadLifeHistory fetches a page of 20. A successful delete posts a localized message through
 * view.onError and leaves edit mode via resetEditState; a rejected or failed delete calls
 * onAfterInit. Loading calls onStateLoading first, then either onDataLoaded or onStateError with
 * the same pageIndex.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.LifeHistoryEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;
import com.valvaza.news.favorite.view2.LifeHistoryView;

import io.reactivex.Observable;

import java.util.List;

public class LifeHistoryPresenter extends BasePresenter<LifeHistoryView> {

    public LifeHistoryPresenter(LifeHistoryView view) {
        super(view);
    }

    /**
     * The ids go as a list to the Java API's deleteHistory. NewsHistoryPresenter.deleteHistory2
     * instead sends a single string to the other API.
     */
    public void deleteLifeHistory(List<String> ids) {
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().deleteHistory(ids), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseModel) {
                if (baseModel.getState() == 1) {
                    view.onError(AppUtils.getString2(R.string.delete_history_success));
                    view.resetEditState();
                } else {
                    view.onAfterInit();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onAfterInit();
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * As with life favorites, only action and the fixed pageSize of 20 reach the server; pageIndex
     * only tags the view callbacks.
     */
    public void loadLifeHistory(final int pageIndex, int action) {
        final int pageSize = 20;
        Observable<BaseBean<LifeHistoryEntity>> observable = ApiClient.getInstance().getMineJavaApi().getUserLifeHistory(action, pageSize);
        view.onStateLoading(pageIndex);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<LifeHistoryEntity>>() {
            @Override
            public void onNext(BaseBean<LifeHistoryEntity> baseModel) {
                // Any state other than 1 is treated as an error for this page.
                if (baseModel.getState() != 1) {
                    view.onStateError(pageIndex);
                } else {
                    view.onDataLoaded(pageIndex, baseModel.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onStateError(pageIndex);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
