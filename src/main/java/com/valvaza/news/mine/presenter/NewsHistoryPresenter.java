/*
 * Pages through news reading history and deletes selected entries. pageIndex holds the next page
 * to request: refreshHistory resets it to 1, fetchHistory requests it, and only a successful
 * response advances it, so a failed page is requested again on the next load-more. Results go to
 * the view as a first page or an appended page, with the empty state for an empty first page and
 * null for a failed append.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.HistoryBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.newslite.R;
import com.valvaza.news.favorite.view2.NewsHistoryView;

public class NewsHistoryPresenter extends BasePresenter<NewsHistoryView> {
    /**
     * Next page to fetch; starts at 1 and is reset to 1 by refreshHistory.
     */
    private int pageIndex = 1;

    public NewsHistoryPresenter(NewsHistoryView view) {
        super(view);
    }

    /**
     * body goes as a single string to deleteHistory. On state 1 the success text goes through
     * view.onError and the view leaves edit mode; other states give no callback, and errors are
     * only printed.
     */
    public void deleteHistory2(String body) {
        subscribeShowingErrors(ApiClient.getInstance().getMineApi().deleteHistory(body),
                new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> baseModel) {
                        if (baseModel.getState() == 1) {
                            view.onError(AppUtils.getString2(R.string.delete_history_success));
                            view.exitEditMode();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void fetchHistory(final boolean isLoadMore) {
        subscribeQuietly(ApiClient.getInstance().getMineApi().getHistory(pageIndex), new CancelableObserver<BaseBean<HistoryBean>>() {
            @Override
            public void onNext(BaseBean<HistoryBean> baseModel) {
                if (baseModel.getState() == 1) {
                    // Advanced on success only, before dispatch. Example: refresh requests page 1
                    // and success makes pageIndex 2, so the next loadMoreHistory requests page 2;
                    // a failure there leaves it at 2 for the retry.
                    pageIndex++;
                    if (isLoadMore) {
                        view.showMoreHistory(baseModel.getResult());
                    } else if ((baseModel.getResult().getData_list() != null) && !baseModel.getResult().getData_list().isEmpty()) {
                        view.showHistory(baseModel.getResult());
                    } else {
                        view.showEmptyState();
                    }
                } else {
                    if (isLoadMore) {
                        // null tells the view the appended page failed; pageIndex is unchanged.
                        view.showMoreHistory(null);
                    } else {
                        view.showRetryState();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isLoadMore) {
                    view.showMoreHistory(null);
                } else {
                    view.showRetryState();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void refreshHistory() {
        pageIndex = 1;
        fetchHistory(false);
    }

    /**
     * Unlike the favorites presenter, nothing is incremented here; fetchHistory advances pageIndex
     * itself after a success.
     */
    public void loadMoreHistory() {
        fetchHistory(true);
    }
}
