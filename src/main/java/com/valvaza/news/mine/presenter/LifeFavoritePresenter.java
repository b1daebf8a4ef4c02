/*
 * Backs the life-favorites list. deleteFavorites sends the selected entries for removal, and
 * loadLifeFavorites fetches one page of favorites. A successful delete is announced by passing a
 * localized string to view.onError, then edit mode is reset; a rejected delete or an error calls
 * onEmptyAction. Loading marks the page as loading, then reports either data or an error for the
 * same pageIndex.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.DeleteFavoriteBean;
import com.valvaza.news.mctmine.model.LifeFavoriteEntity;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;
import com.valvaza.news.favorite.view2.LifeFavoriteView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 生活收藏页面
 */
public class LifeFavoritePresenter extends BasePresenter<LifeFavoriteView> {

    public LifeFavoritePresenter(LifeFavoriteView view) {
        super(view);
    }

    public void deleteFavorites(List<DeleteFavoriteBean> body) {
        subscribeShowingErrors(ApiClient.getInstance().getMineJavaApi().deleteFavorite(body), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> baseModel) {
                if (baseModel.getState() == 1) {
                    // Here onError carries the success text, and the view shows it as a message.
                    view.onError(AppUtils.getString2(R.string.delete_favorite_success));
                    view.resetEditState();
                } else {
                    // A rejected reply and a transport error both end in onEmptyAction, so the
                    // view handles them the same way.
                    view.onEmptyAction();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onEmptyAction();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * pageIndex is not sent to the server; the request carries only action and the fixed pageSize
     * of 20. pageIndex is echoed to showLoading, showData and showError so the view knows which
     * page each callback belongs to.
     */
    public void loadLifeFavorites(final int pageIndex, int action) {
        final int pageSize = 20;
        Observable<BaseBean<LifeFavoriteEntity>> observable = ApiClient.getInstance().getMineJavaApi().getUserLifeFavorite(action, pageSize);
        view.showLoading(pageIndex);
        // Uses subscribeQuietly rather than subscribeShowingErrors, and reports failures itself
        // through showError.
        subscribeQuietly(observable, new CancelableObserver<BaseBean<LifeFavoriteEntity>>() {
            @Override
            public void onNext(BaseBean<LifeFavoriteEntity> baseModel) {
                if (baseModel.getState() == 1) {
                    view.showData(pageIndex, baseModel.getResult());
                } else {
                    view.showError(pageIndex);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError(pageIndex);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
