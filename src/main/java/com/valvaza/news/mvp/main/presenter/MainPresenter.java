/*
 * Fetches several independent pieces of main-screen data through ApiClient and passes each outcome
 * to the DetailView. Each load method builds one request, hands it to a BasePresenter subscribe
 * helper with an anonymous CancelableObserver, and reacts only in that observer's callbacks. The
 * only state these methods share is festivalPacket: loadFestivalPacket writes it, updateFestival
 * reads it, and detachView clears it. So updateFestival only reflects a festival packet after a
 * festival request has returned a result. CacheManager comes from KoinHolder and is used only by
 * loadPushArticle, to preload the article image and to record when the article was last shown.
 */
package com.valvaza.news.mvp.main.presenter;

import android.util.Log;

import com.socks.library.KLog;
import com.valvaza.news.di.KoinHolder;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctbase.UrlManager;
import com.valvaza.news.mctmine.model.GetMessageCodeBean;
import com.valvaza.news.mctmine.model.PushArticle;
import com.valvaza.news.mctnews.detail.model.MainSmallEntrance;
import com.valvaza.news.mctnews.detail.model.WaterFestivalPacketBean;
import com.valvaza.news.mctnews.list.model.RefreshTipBean;
import com.valvaza.news.mctutils.UserSession;
import com.valvaza.news.mctvideo.entity.VideoLive;
import com.valvaza.news.mctvideo.entity.VideoLiveStatus;
import com.valvaza.news.detail.view.DetailView;
import com.valvaza.news.mvvm.common.manager.CacheManager;

import java.util.List;

import kotlin.Unit;
import androidx.core.util.Consumer;
import kotlin.jvm.functions.Function1;

public class MainPresenter extends BasePresenter<DetailView> {
    /**
     * Last non-null result of the festival request, kept even when no packet is shown; null before
     * the first result and after detachView.
     */
    private WaterFestivalPacketBean festivalPacket = null;
    private CacheManager cacheManager;

    public MainPresenter(DetailView view) {
        super(view);
        this.cacheManager = KoinHolder.get(CacheManager.class);
    }

    /**
     * Calls showEmpty only when a packet is stored and hasDetailData is true. For example, a
     * stored packet with hasDetailData false, or no packet at all, leads to hideLoading.
     */
    public void updateFestival(boolean hasDetailData) {
        if (festivalPacket != null && hasDetailData) {
            view.showEmpty();
        } else {
            view.hideLoading();
        }
    }

    public void loadPushArticle() {
        // Only state 1 is handled; any other state and any error leave the view unchanged. A
        // non-null result with mission 1 goes through the image preload; anything else makes the
        // view show a null article.
        subscribeQuietly(ApiClient.getInstance().getMineJavaApi().getPushArticle(), new CancelableObserver<BaseBean<PushArticle>>(){
            @Override
            public void onNext(BaseBean<PushArticle> pushArticleBaseBean) {
                if (pushArticleBaseBean.getState() == 1) {
                    if (pushArticleBaseBean.getResult() != null && pushArticleBaseBean.getResult().getMission() == 1) {
                        PushArticle pushArticle = pushArticleBaseBean.getResult();
                        // The key "push_article" and the current millis as a string go to
                        // preloadImageRes. The string the callback receives replaces the article
                        // URL before the view sees it, and the show time is written only after
                        // that.
                        cacheManager.preloadImageRes(pushArticle.getUrl(), "push_article", System.currentTimeMillis() + "", new Consumer<String>() {
                            @Override
                            public void accept(String s) {
                                pushArticle.setUrl(s);
                                view.showPushArticle(pushArticle);
                                cacheManager.getSp().putLong("push_article_last_show_time", System.currentTimeMillis(), false);
                            }
                        });
                    } else {
                        // Both branches record "push_article_last_show_time" in milliseconds,
                        // whether or not an article is shown.
                        view.showPushArticle(null);
                        cacheManager.getSp().putLong("push_article_last_show_time", System.currentTimeMillis(), false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("TAG", "error");
            }
        });
    }

    public void loadLiveStatus() {
        // Looks for any live entry whose status maps to WAIT or LIVING.
        subscribeQuietly(ApiClient.getInstance().getVideoApi().getLiveList(), new CancelableObserver<BaseBean<List<VideoLive>>>() {

            @Override
            public void onNext(BaseBean<List<VideoLive>> bean) {
                if (bean.isSuccess() && !bean.getResult().isEmpty()) {
                    // Stops at the first WAIT or LIVING entry, so showError is called at most once
                    // per response. A failed or empty list, or one with no such entry, changes
                    // nothing.
                    for (VideoLive video : bean.getResult()) {
                        if (VideoLiveStatus.WAIT == VideoLiveStatus.Companion.getVideoLiveStatus(video.getStatus())
                                || VideoLiveStatus.LIVING == VideoLiveStatus.Companion.getVideoLiveStatus(video.getStatus())) {
                            view.showError();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
            }
        });
    }

    public void loadMessageCount() {
        // Logged-out users get a count of 0 at once, with no request made.
        if (UserSession.isLoggedIn()) {
            subscribeQuietly(ApiClient.getInstance().getMineApi().getMessageCount(), new CancelableObserver<BaseBean<GetMessageCodeBean>>() {
                @Override
                public void onNext(BaseBean<GetMessageCodeBean> getMessageCodeBeanBaseBean) {
                    if (getMessageCodeBeanBaseBean.getState() == 1) {
                        view.setReadStatus(getMessageCodeBeanBaseBean.getResult().getMessage_count());
                    }
                }

                @Override
                public void onError(Throwable e) { }
            });
        } else {
            view.setReadStatus(0);
        }
    }

    public void loadRefreshTipCount() {
        // Only positive counts reach the view. A count of 0 or less is ignored, for example 0
        // leaves the view as it is, while 5 leads to setCommentCount(5).
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getRefreshTipCount(), new CancelableObserver<BaseBean<RefreshTipBean>>() {
            @Override
            public void onNext(BaseBean<RefreshTipBean> refreshTipBeanBaseBean) {
                if (refreshTipBeanBaseBean.getState() == 1) {
                    int count = refreshTipBeanBaseBean.getResult().getCount();
                            if (count > 0) {
                                view.setCommentCount(count);
                            }
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void loadMainEntrance() {
        subscribeQuietly(ApiClient.getInstance().getMainApi().getMainSamllEntrance(), new CancelableObserver<BaseBean<MainSmallEntrance>>() {
            @Override
            public void onNext(BaseBean<MainSmallEntrance> baseBean) {
                // A failed response or a null result is dropped without touching the view.
                if (!baseBean.isSuccess() || baseBean.getResult() == null) {
                    return;
                }
                view.showSmallEntrance(baseBean.getResult());
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public void loadFestivalPacket(final boolean isFromTab, final boolean isFromScrollTop) {
        // The endpoint is built from the water-festival base URL (the activity address, with or without its
        // trailing slash), not the default API base.
        String url = UrlManager.getInstance().getWaterFestivalUrl().replaceAll("/+$", "") + "/festival/get_red_packet_timer";
        subscribe2(ApiClient.getInstance().getMainApi().getWaterFestivalPacket(url), new CancelableObserver<BaseBean<WaterFestivalPacketBean>>() {

            @Override
            public void onNext(BaseBean<WaterFestivalPacketBean> bean) {
                if (view != null) {
                    // onLoginRequired2 is sent for tab requests before any result check, so it
                    // happens on every outcome. onError does the same.
                    if (isFromTab) {
                        view.onLoginRequired2();
                    }
                    // A non-success response leads to showLoading. Success with a null result
                    // leads to hideErrorView. A result leads to showRetry, and the result is
                    // stored before the time checks.
                    if (bean.isSuccess()) {
                        if (bean != null && bean.getResult() != null) {
                            view.showRetry();
                            festivalPacket = bean.getResult();
                            if (festivalPacket.needShowPacket()) {
                                // compare the current time with the packet's start and end time
                                if (festivalPacket.getCurrentTime() < festivalPacket.getStartTime()) {
                                    view.showWaterFestivalPacket(festivalPacket, false, isFromTab, isFromScrollTop);
                                } else if (festivalPacket.getCurrentTime() >= festivalPacket.getStartTime()
                                        && festivalPacket.getCurrentTime() <= festivalPacket.getEndTime()) {
                                    view.showWaterFestivalPacket(festivalPacket, true, isFromTab, isFromScrollTop);
                                } else {
                                    view.hideErrorView();
                                }
                            } else {
                                view.hideErrorView();
                            }
                        } else {
                            view.hideErrorView();
                        }
                    } else {
                        view.showLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    // An error keeps any packet stored earlier, so updateFestival can still report
                    // a packet from a previous success.
                    view.showLoading();
                    if (isFromTab) {
                        view.onLoginRequired2();
                    }
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Cleared before the base detach, so a packet loaded before detaching is not reported by
        // updateFestival.
        festivalPacket = null;
        super.detachView();
    }

}
