/*
 * Drives a live detail screen: it loads the live item and its counts, sends like and dislike
 * votes, and polls the status of one live item on a timer. Each network call reports back through
 * LiveDetailView. Votes pass code 1 for like and 2 for dislike, so the view knows which counter to
 * confirm or revert. Polling is stateful: startStatusPolling and stopStatusPolling share the
 * timer, the latest status request and the polled id, so only one id is polled at a time.
 */
package com.valvaza.news.video.presenter;

import android.text.TextUtils;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctvideo.entity.VideoLiveDetail;
import com.valvaza.news.mctvideo.entity.VideoLiveDetailCount;
import com.valvaza.news.mctvideo.entity.VideoLiveNewsStatus;
import com.valvaza.news.video.view.LiveDetailView;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Live detail Presenter
 */
public class LiveDetailPresenter extends BasePresenter<LiveDetailView> {
    /**
     * Interval subscription that drives polling; null when no polling is active.
     */
    private CancelableObserver<Long> timerObserver;
    /**
     * Request started by the most recent tick. Each tick overwrites it, so stopping disposes only
     * that one.
     */
    private CancelableObserver statusObserver;
    /**
     * Id being polled, used to ignore a repeated start for the same id; reset to null on stop.
     */
    private String currentLiveId;

    public LiveDetailPresenter(LiveDetailView view) {
        super(view);
    }

    /**
     * 获取直播详情计数
     */
    public void loadLiveDetailCount(Long liveId) {
        subscribeQuietly(ApiClient.getInstance().getVideoApi().getVideoLiveDetailCount(liveId), new CancelableObserver<BaseBean<VideoLiveDetailCount>>() {
            @Override
            public void onNext(BaseBean<VideoLiveDetailCount> bean) {
                if (bean.getState() == 1) view.renderCount(bean.getResult());
                else view.onLoadEnd();
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadEnd();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void startStatusPolling(String liveId) {
        if (TextUtils.isEmpty(liveId)) return;
        // Calling again with the id already being polled does nothing, so the timer is not
        // restarted. For example, calling start with "7" twice keeps one timer, while a later call
        // with "8" stops the first timer and starts a new one.
        if (!TextUtils.isEmpty(currentLiveId) && currentLiveId.equals(liveId))
            return;
        // Stopping first disposes the previous timer before its reference is overwritten, so
        // switching ids leaves a single timer running.
        stopStatusPolling();
        currentLiveId =liveId;
        timerObserver = new CancelableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Uses the liveId argument captured by the closure rather than the field, so every
                // tick asks about the id this timer was started for.
                Observable<BaseBean<List<VideoLiveNewsStatus>>> observable = ApiClient.getInstance().getVideoApi().getLiveListStatus(liveId);
                statusObserver = new CancelableObserver<BaseBean<List<VideoLiveNewsStatus>>>() {
                    @Override
                    public void onNext(BaseBean<List<VideoLiveNewsStatus>> bean) {
                        if (bean.getState() == 1) view.updateLiveStatus(bean.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onEmptyData();
                    }

                    @Override
                    public void onComplete() {
                    }
                };
                subscribe2(observable, statusObserver);
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
            }

            @Override
            public void onComplete() {

            }
        };

        // An initial delay of 0 fires the first request immediately, then again every 5 seconds.
        // The timer is subscribed directly rather than through the presenter's helpers, so only
        // stopStatusPolling ends it.
        Observable.interval(0, 5, TimeUnit.SECONDS).subscribe(timerObserver);
    }

    public void stopStatusPolling() {
        if (timerObserver != null) {
            timerObserver.dispose();
            timerObserver = null;
        }
        if (statusObserver != null) {
            statusObserver.dispose();
            statusObserver = null;
        }
        currentLiveId = null;
    }

    /**
     * 直播点踩
     */
    public void dislikeLive(Long liveId, boolean dislike) {
        subscribeShowingErrors(ApiClient.getInstance().getVideoApi().tread(liveId, dislike), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // On success the view commits the dislike count. On a failed state or an error it
                // toggles the dislike state back.
                if (bean.getState() == 1) view.syncCountToModel(2);
                else view.toggleLikeState(2);
            }

            @Override
            public void onError(Throwable e) {
                view.toggleLikeState(2);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void reloadLive(long liveId) {
        // No request is made here; the view is told to increase the play count for this id.
        view.addPlayCount(liveId);
    }

    /**
     * 直播点赞
     */
    public void likeLiveDetail(Long liveId, boolean like) {
        subscribeShowingErrors(ApiClient.getInstance().getVideoApi().like(liveId, like), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) view.syncCountToModel(1);
                else view.toggleLikeState(1);
            }

            @Override
            public void onError(Throwable e) {
                view.toggleLikeState(1);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取直播详情
     */
    public void loadLiveDetail(Long liveId) {
        Observable<BaseBean<VideoLiveDetail>> observable = ApiClient.getInstance().getVideoApi().getVideoLiveDetail(liveId);
        view.showLoading();
        subscribeQuietly(observable, new CancelableObserver<BaseBean<VideoLiveDetail>>() {
            @Override
            public void onNext(BaseBean<VideoLiveDetail> bean) {
                if (bean.getState() == 1) view.showVideoDetail(bean.getResult());
                else view.showError();
            }

            @Override
            public void onError(Throwable e) {
                view.showError();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
