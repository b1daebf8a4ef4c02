/*
 * Loads three invite-friend data sets from the API: the day-reward list, the share info, and one
 * page of the invited-friend list. Each load first calls the shared showLoading, then subscribes
 * and sends a state-1 result to its matching show method. Any other state, or a stream error, goes
 * to that data set's own error method, and stream errors are logged first. Because all three loads
 * share one showLoading, only the callback that arrives tells the view which load finished.
 */
package com.valvaza.news.invite.presenter;

import com.socks.library.KLog;
import com.valvaza.news.invite.view.InviteFriendView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctinvite.entity.InviteFriendDays;
import com.valvaza.news.mctinvite.entity.InviteFriendList;
import com.valvaza.news.mctinvite.entity.InviteFriendShare;

import io.reactivex.Observable;

/**
 * 邀请好友
 */
public class InviteFriendPresenter extends BasePresenter<InviteFriendView> {
    public InviteFriendPresenter(InviteFriendView view) {
        super(view);
    }
    /**
     * Takes no arguments and returns the whole reward list in one request.
     */
    public void loadInviteFriendDays() {
        view.showLoading();
        Observable<BaseBean<InviteFriendDays>> dataListBeanObservable = ApiClient.getInstance().getInviteFriendApi().getInviteFriendMethodList();
        subscribeQuietly(dataListBeanObservable, new CancelableObserver<BaseBean<InviteFriendDays>>() {
            @Override
            public void onNext(BaseBean<InviteFriendDays> result) {
                // A non-1 state is reported through the error callback so the view can end
                // the loading state.
                if (result.getState() == 1)
                    view.showInviteFriendDays(result.getResult());
                else
                    view.showDaysError();
            }

            @Override
            public void onError(Throwable e) {
                // Logs the throwable before the view is told, so the cause is recorded even though
                // the view only sees showDaysError.
                KLog.e(e);
                view.showDaysError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Follows the same flow as the days load. A non-1 state and a stream error both end in
     * showShareError.
     */
    public void loadInviteFriendShare() {
        view.showLoading();
        Observable<BaseBean<InviteFriendShare>> shareListBeanObservable = ApiClient.getInstance().getInviteFriendApi().getInviteFriendShare();
        subscribeQuietly(shareListBeanObservable, new CancelableObserver<BaseBean<InviteFriendShare>>() {
            @Override
            public void onNext(BaseBean<InviteFriendShare> result) {
                // Only state 1 passes the result through; any other state is treated as a share
                // failure.
                if (result.getState() == 1)
                    view.showInviteFriendShare(result.getResult());
                else
                    view.showShareError();
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
                view.showShareError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Requests a fixed page size of 10. The position is passed back only on success; showListError
     * carries neither the position nor the page.
     */
    public void loadInviteFriendList(int position, int page) {
        view.showLoading();
        // The second argument, 10, is the page size sent with each request, whatever page is asked
        // for.
        Observable<BaseBean<InviteFriendList>> listBeanObservable = ApiClient.getInstance().getInviteFriendApi().getInviteFriendList(page, 10);
        subscribeQuietly(listBeanObservable, new CancelableObserver<BaseBean<InviteFriendList>>() {
            @Override
            public void onNext(BaseBean<InviteFriendList> result) {
                if (result.getState() == 1)
                    view.showInviteFriendList(position, result.getResult());
                else
                    view.showListError();
            }

            @Override
            public void onError(Throwable e) {
                // A stream error is logged and then reported the same way as a non-1 state.
                KLog.e(e);
                view.showListError();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
