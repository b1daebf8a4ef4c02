/*
 * Backs the live list screen: it loads the live list and paged live news, records favorites, likes
 * and play counts, and polls the status of one live item every 5 seconds. Each request reports
 * through LiveView, mostly with one success and one failure callback. startLiveStatusPolling and
 * stopLiveStatusPolling share the timer, the latest status request and the polled id. A failed
 * status request asks the view to show its retry state.
 */
package com.valvaza.news.video.presenter;

import android.text.TextUtils;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctvideo.entity.VideoLive;
import com.valvaza.news.mctvideo.entity.VideoLiveNewsStatus;
import com.valvaza.news.mctvideo.entity.VideoNews;
import com.valvaza.news.video.view.LiveView;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Live Presenter
 */
public class LivePresenter extends BasePresenter<LiveView> {
    /**
     * Interval subscription driving the status polling; null when stopped.
     */
    private CancelableObserver<Long> timerObserver;
    /**
     * Status request started by the latest tick; replaced on every tick.
     */
    private CancelableObserver statusObserver;

    /**
     * Id currently being polled. A repeated start with the same id returns early, and the field is
     * cleared on stop.
     */
    private String currentLiveId;

    public LivePresenter(LiveView view) {
        super(view);
    }

    /**
     * 收藏直播
     */
    public void favoriteLive(Long liveId) {
        // The id is sent as a decimal string through the news favorite API, not the video API.
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().addNewsFavorite(liveId + "", "1"), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // Favoriting and unfavoriting report through the same onShowContent and
                // onShowEmpty callbacks. The view cannot tell from the callback alone which action
                // finished.
                if (bean.getState() == 1) view.onShowContent();
                else view.onShowEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onShowEmpty();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 取消点赞直播
     */
    public void cancelLiveLike(long liveId) {
        subscribeShowingErrors(ApiClient.getInstance().getCommentApi().cancel_praise(liveId + "", "1"), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // Unliking, liking and praising all report through onLoadMoreFinished and
                // onLoadMoreFailed, whichever action was taken.
                if (bean.getState() == 1) view.onLoadMoreFinished();
                else view.onLoadMoreFailed();
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadMoreFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 取消收藏直播
     */
    public void unfavoriteLive(Long liveId) {
        subscribeShowingErrors(ApiClient.getInstance().getNewsApi().deleteNewsFavorite(liveId + "", "1"), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) view.onShowContent();
                else view.onShowEmpty();
            }

            @Override
            public void onError(Throwable e) {
                view.onShowEmpty();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 点赞直播
     */
    public void likeLive(Long liveId, boolean like) {
        // Unlike praiseLive, this goes through the video API with a Long id and passes the like
        // flag on as given.
        subscribeShowingErrors(ApiClient.getInstance().getVideoApi().like(liveId, like), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) view.onLoadMoreFinished();
                else view.onLoadMoreFailed();
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadMoreFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 点赞直播
     */
    public void praiseLive(long liveId) {
        subscribeShowingErrors(ApiClient.getInstance().getCommentApi().praise(liveId + "", "1"), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) view.onLoadMoreFinished();
                else view.onLoadMoreFailed();
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadMoreFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取直播列表
     */
    public void loadLiveList() {
        subscribeQuietly(ApiClient.getInstance().getVideoApi().getLiveList(), new CancelableObserver<BaseBean<List<VideoLive>>>() {
            @Override
            public void onNext(BaseBean<List<VideoLive>> bean) {
                // A non-success state and a network error both lead to the retry view.
                if (bean.getState() == 1) view.onLiveListLoaded(bean.getResult());
                else view.onShowRetry();
            }

            @Override
            public void onError(Throwable e) {
                view.onShowRetry();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 每5秒轮询直播状态
     */
    public void startLiveStatusPolling(String liveId) {
        if (TextUtils.isEmpty(liveId)) return;
        // An empty id, or the id already being polled, returns without touching the running timer.
        if (!TextUtils.isEmpty(currentLiveId) && currentLiveId.equals(liveId))
            return;
        // The old timer and request are disposed before new ones are stored, so switching ids
        // leaves one timer running.
        stopLiveStatusPolling();
        currentLiveId = liveId;

        timerObserver = new CancelableObserver<Long>() {
            @Override
            public void onNext(Long aLong) {
                // Each tick builds a new request for the captured liveId argument.
                Observable<BaseBean<List<VideoLiveNewsStatus>>> observable = ApiClient.getInstance().getVideoApi().getLiveListStatus(liveId);
                statusObserver = new CancelableObserver<BaseBean<List<VideoLiveNewsStatus>>>() {
                    @Override
                    public void onNext(BaseBean<List<VideoLiveNewsStatus>> bean) {
                        if (bean.getState() == 1) view.showLiveNewsStatus(bean.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onShowRetry();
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
        // Emits at once and then every 5 seconds. It is subscribed directly, so it runs until
        // stopLiveStatusPolling disposes it.
        Observable.interval(0, 5, TimeUnit.SECONDS).subscribe(timerObserver);
    }

    /**
     * mode 为 3 时请求 listType 2，否则为 1
     */
    public void loadLiveNews(int mode, int channelId, int page, int pageSize, long currentSystemTime) {
        // The view is told which mode is starting before the request goes out. The same mode is
        // echoed in the data or error callback so the view can match the response to the request.
        view.onLoadStart(mode);
        // For example, mode 1 or mode 2 gives listType 1; only mode 3 gives 2.
        int listType = (mode == 3 ? 2 : 1);
        // page, pageSize and currentSystemTime are passed through unchanged, and the fourth
        // argument is fixed at 1.
        subscribeQuietly(ApiClient.getInstance().getVideoApi().getVideoNewsList(channelId, listType, page, 1, pageSize, currentSystemTime), new CancelableObserver<BaseBean<List<VideoNews>>>() {
            @Override
            public void onNext(BaseBean<List<VideoNews>> bean) {
                if (bean.getState() == 1) {
                    view.onDataLoaded(mode, bean.getResult());
                }else {
                    view.onLoadError(mode);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadError(mode);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void stopLiveStatusPolling() {
        // Disposing both the timer and the last status request stops further ticks and the latest
        // in-flight response. Clearing currentLiveId lets the next start proceed with any id.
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

    public void addPlayCount(long newsId) {
        subscribeQuietly(ApiClient.getInstance().getVideoApi().update_video_playtimes(newsId), new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                // Only a successful state reaches the view; failed states and errors are dropped
                // silently.
                if (bean.getState() == 1) view.onRefreshFinished();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
