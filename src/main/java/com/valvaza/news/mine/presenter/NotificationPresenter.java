/*
 * Pages through the user's notification messages and fetches the detail behind a like notification
 * or a short video. page and pageSize are the shared paging state. refreshNotifications sets page
 * to 1 and loadNextPage increments it before loadNotifications sends the request; isRefresh then
 * routes the result to either the refresh or the append callbacks. A failed load-more steps page
 * back, so the next attempt asks for the same page again.
 */
package com.valvaza.news.mine.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctmine.model.NotificationBean;
import com.valvaza.news.mctmine.model.NotificationLikeBean;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.mine.view.NotificationView;
import com.valvaza.newslite.R;

import io.reactivex.Observable;

public class NotificationPresenter extends BasePresenter<NotificationView> {

    public NotificationPresenter(NotificationView view) {
        super(view);
    }

    /**
     * A 1-based page number sent with each request; it changes only in refreshNotifications, in
     * loadNextPage and in the rollback after a failed load-more.
     */
    private int page = 1;
    /**
     * A fixed page size of 15, sent with every message request.
     */
    private int pageSize = 15;

    public void loadNotifications(final boolean isRefresh) {
        Observable<BaseBean<NotificationBean>> observable = ApiClient.getInstance().getMineApi().getUserMessage(page, pageSize);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<NotificationBean>>() {
            @Override
            public void onNext(BaseBean<NotificationBean> bean) {
                // A missing or empty message list is its own outcome: onNotificationsEmpty on a
                // refresh, onNoMoreNotifications on a load-more.
                if(bean.getState() == 1) {
                    if(isRefresh) {
                        if(bean.getResult().getMessage_list() != null && !bean.getResult().getMessage_list().isEmpty())
                            view.onNotificationsRefreshed(bean.getResult());
                        else
                            view.onNotificationsEmpty();
                    } else {
                        if(bean.getResult().getMessage_list() != null && !bean.getResult().getMessage_list().isEmpty())
                            view.onMoreNotificationsLoaded(bean.getResult());
                        else
                            view.onNoMoreNotifications();
                    }
                } else {
                    // Undoes the increment made by loadNextPage. For example, if page 3 fails,
                    // page returns to 2 and the next loadNextPage requests 3 again. A failed
                    // refresh leaves page at 1.
                    if(!isRefresh)
                        page--;
                    if(isRefresh)
                        view.onRefreshFailed();
                    else
                        view.onLoadMoreFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors roll the page back the same way a non-success state does.
                if(!isRefresh)
                    page--;
                if(isRefresh)
                    view.onRefreshFailed();
                else
                    view.onLoadMoreFailed();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    public void loadNextPage() {
        page++;
        // Passes false, so results go through the append/no-more branch rather than show/empty.
        loadNotifications(false);
    }

    /**
     * Shows a progress dialog, then passes the result to onCommentDetailLoaded on state 1. Any
     * other state shows the deleted-comment string, and an error only hides the dialog.
     */
    public void likeComment(long id) {
        Observable<BaseBean<NotificationLikeBean>> observable = ApiClient.getInstance().getMineApi().getLike(id);
        view.showProgressDialog();
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<NotificationLikeBean>>() {
            @Override
            public void onNext(BaseBean<NotificationLikeBean> bean) {
                if(bean.getState() == 1) {
                    view.onCommentDetailLoaded(bean.getResult());
                } else {
                    view.onError(AppUtils.getString2(R.string.deleted_comment));
                }
                view.hideProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.hideProgressDialog();
            }

            @Override
            public void onComplete() {
            }

        });
    }

    public void refreshNotifications() {
        // Resets page to 1 and passes true, so the list reloads from the start.
        page = 1;
        loadNotifications(true);
    }

    /**
     * Loads a short video and hands it to the view with the caller's msg. A failed state shows the
     * server's client message, and a network error shows an empty message.
     */
    public void loadVideoDetail(final long id, final String msg) {
        Observable<BaseBean<ShortVideo>> observable = ApiClient.getInstance().getMineApi().getVideoDetail(id);
        subscribeQuietly(observable, new CancelableObserver<BaseBean<ShortVideo>>() {
            @Override
            public void onNext(BaseBean<ShortVideo> bean) {
                if(bean.isSuccess()) {
                    view.onVideoDetailLoaded(bean.getResult(), msg);
                } else {
                    view.showMessage(bean.getClient_msg());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("");
            }
        });
    }

}
