/*
 * Pages through news favorites and cancels selected ones. pageIndex is shared between
 * refreshFavorites, which resets it to 1, and loadMoreFavorites, which advances it; fetchFavorites
 * requests whatever page it holds. Results go to the view as a first page or as an appended page.
 * An empty or null first-page list shows the empty state, and a failed load-more rolls the index
 * back and hands the view null.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctnews.list.model.NewsFavoritesBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;
import com.valvaza.news.favorite.view2.NewsFavoritesView;

public class NewsFavoritesPresenter extends BasePresenter<NewsFavoritesView> {
    /**
     * Page most recently requested; starts at 1 and is reset to 1 by refreshFavorites.
     */
    private int pageIndex = 1;

    public NewsFavoritesPresenter(NewsFavoritesView view) {
        super(view);
    }

    /**
     * data is sent as it is to cancelFavorites. On state 1 a localized success message goes
     * through view.onError before onDeleteSuccess; other states and errors produce no callback.
     */
    public void cancelFavorites2(String data) {
        subscribeShowingErrors(ApiClient.getInstance().getMineApi().cancelFavorites(data),
                new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> baseModel) {
                        if (baseModel.getState() == 1) {
                            view.onError(AppUtils.getString2(R.string.delete_favorite_success));
                            view.onDeleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void fetchFavorites(final boolean isLoadMore) {
        // Captures the page this request is for, so the rollback below fires only if no other call
        // changed pageIndex meanwhile. Example: pageIndex is 3, load-more makes it 4, that request
        // fails, and pageIndex returns to 3. If a refresh had set it to 1 in between,
        // requestedPage 4 no longer matches and 1 is kept.
        final int requestedPage = pageIndex;
        subscribeQuietly(ApiClient.getInstance().getMineApi().getFavorise(pageIndex), new CancelableObserver<BaseBean<NewsFavoritesBean>>() {
            @Override
            public void onNext(BaseBean<NewsFavoritesBean> baseModel) {
                if (baseModel.getState() == 1) {
                    if (isLoadMore) {
                        // A load-more result is passed straight through, even when its list is
                        // empty.
                        view.onMoreFavoritesLoaded(baseModel.getResult());
                    } else if ((baseModel.getResult().getFavorite_list() != null) && !baseModel.getResult().getFavorite_list().isEmpty()) {
                        view.onFavoritesLoaded(baseModel.getResult());
                    } else {
                        view.showEmptyState();
                    }
                } else {
                    if (isLoadMore) {
                        // Undoing the advance means the next load-more asks for this same page
                        // again; the null tells the view the append failed.
                        if (pageIndex == requestedPage) pageIndex--;
                        view.onMoreFavoritesLoaded(null);
                    } else {
                        view.showRetryState();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isLoadMore) {
                    if (pageIndex == requestedPage) pageIndex--;
                    view.onMoreFavoritesLoaded(null);
                } else {
                    // A failed first page offers a retry instead of the empty state.
                    view.showRetryState();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void refreshFavorites() {
        pageIndex = 1;
        fetchFavorites(false);
    }

    public void loadMoreFavorites() {
        // The index is advanced before the request and rolled back on failure, so a failed
        // page is requested again on the next load-more.
        pageIndex++;
        fetchFavorites(true);
    }
}
