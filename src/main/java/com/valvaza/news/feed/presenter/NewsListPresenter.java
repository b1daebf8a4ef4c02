package com.valvaza.news.feed.presenter;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctchannel.bean.ChannelListBean3_5;
import com.valvaza.news.mctnews.bean.BaseNewsBean;
import com.valvaza.news.mctnews.utils.NewsTopCache;
import com.valvaza.news.mctutils.AppState;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.ChannelUtils;
import com.valvaza.newslite.R;
import com.valvaza.news.dynamic.view.ChannelListView;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the cached top data for the view's current page at construction, before any request, so
 * the first call can send the cached top ids.
 */
public class NewsListPresenter extends BasePresenter<ChannelListView> {
    public NewsListPresenter(ChannelListView view) {
        super(view);
        NewsTopCache.loadTopData(view.getCurrentPage());
    }



    /**
     * True when the only item returned is a pinned top item, so there is no new content below it.
     */
    private boolean isSingleTopChannel(List<ChannelListBean3_5> stickyTopNews) {
        return stickyTopNews.size() == 1 && stickyTopNews.get(0).isIs_top() == 1;
    }

    public void likeNews(long id,int index, boolean isLike, int type, final int position) {
        Observable<BaseBean<String>> observable;
        // Type 5 goes through the dynamic like endpoint; other types use the separate article like
        // and cancel-like calls.
        if (type == 5) {
            observable = ApiClient.getInstance().getMineJavaApi().doLike(id, isLike, type);
        } else if(isLike){
            observable = ApiClient.getInstance().getMineJavaApi().doLikeArticle(id,1);
        } else {
            observable = ApiClient.getInstance().getMineJavaApi().doCancelLikeArticle(id,1);
        }
        subscribeShowingErrors(observable, new CancelableObserver<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                if (bean.getState() == 1) {
                    if (isLike) {
                        AppState.recordPraise( (int) id,index);
                        view.setState(position);
                    } else {
                        view.setCommentCount(position);
                    }
                } else if (isLike) {
                    view.showLikeError(bean.getClient_msg());
                } else {
                    view.showCancelLikeError(bean.getClient_msg());
                }
            }

            @Override
            public void onComplete() {

            }

            // Errors are swallowed, so the row keeps its optimistic state.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * @param pageNumber  页码
     * @param channelId   频道id
     * @param refresh     是否是刷新
     */
    public void loadChannelNews(final int pageNumber, final int channelId, final long orderId, final int order,
                                final int scope, final int channelSortType,
                                final long lastNewsId, final int flag, final boolean refresh) {
        Observable<BaseNewsBean<List<ChannelListBean3_5>>> observable;
        // Home channels use the 3_5 endpoint with order and flag; both variants send the cached
        // top ids and time so the server can skip pinned items already shown.
        if (ChannelUtils.isHomeChannelId(channelId)) {
            observable = ApiClient.getInstance().getNewsApi().getChannelList3_5(channelId, pageNumber,orderId, order, scope, channelSortType, lastNewsId, NewsTopCache.getTopIds(channelId),
                    NewsTopCache.getTopTime(channelId), flag);
        } else {
            observable = ApiClient.getInstance().getNewsApi().getChannelList(channelId, pageNumber, orderId, channelSortType, lastNewsId, scope, NewsTopCache.getTopIds(channelId), NewsTopCache.getTopTime(channelId));
        }
        subscribeQuietly(observable, new CancelableObserver<BaseNewsBean<List<ChannelListBean3_5>>>() {
            @Override
            public void onNext(BaseNewsBean<List<ChannelListBean3_5>> beanData) {
                if (beanData.isSuccess()) {
                    // On every success the channel's top cache is cleared and then saved again
                    // from extraData; the next request sends these values.
                    NewsTopCache.clearTop(channelId);
                    NewsTopCache.saveTop(channelId, beanData.getExtraData());
                    if (refresh) {
                        view.showNewsList(beanData.getResult());
                    } else if (isSingleTopChannel(beanData.getResult())
                            || beanData.getResult().isEmpty()) {
                        view.onError(AppUtils.getString(R.string.no_news_now));
                        view.setPageCount(-1);
                    } else {
                        // Counts the returned items not already in the current list; for example,
                        // 10 returned with 3 already shown gives 7.
                        int realLoadCount = NewsTopCache.countNewNews(beanData.getResult(), view.getCurrentNews());
                        if (realLoadCount > 0) {
                            view.setPageCount(realLoadCount);
                        } else {
                            view.onError(AppUtils.getString(R.string.no_news_now));
                            view.setPageCount(-1);
                        }
                        // The list is passed on even when no new items were counted.
                        view.showRefreshedNews(beanData.getResult());
                    }
                    // This runs after the list update on every success path, including the no-news
                    // branch.
                    view.updateExtraData(beanData.getExtraData());
                    view.onNewsLoaded();
                } else {
                    if (refresh) {
                        view.showNoMore();
                    } else {
                        view.setPageCount(-1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (refresh) {
                    view.showNoMore();
                } else {
                    view.setPageCount(-1);
                }
            }
        });
    }

    /**
     * Same request as loadChannelNews, but the whole list is replaced and failures leave the view
     * as it is.
     */
    public void refreshChannelNews(final int pageNumber, final int channelId, final long orderId, final int order,
                                   final int scope, final int channelSortType, final long lastNewsId,
                                   final int flag) {
        Observable<BaseNewsBean<List<ChannelListBean3_5>>> observable;
        if (ChannelUtils.isHomeChannelId(channelId)) {
            observable = ApiClient.getInstance().getNewsApi().getChannelList3_5(channelId, pageNumber,orderId, order, scope, channelSortType, lastNewsId, NewsTopCache.getTopIds(channelId),
                    NewsTopCache.getTopTime(channelId), flag);
        } else {
            observable = ApiClient.getInstance().getNewsApi().getChannelList(channelId, pageNumber,orderId, channelSortType, lastNewsId, scope, NewsTopCache.getTopIds(channelId), NewsTopCache.getTopTime(channelId));
        }
        subscribeQuietly(observable, new CancelableObserver<BaseNewsBean<List<ChannelListBean3_5>>>() {
            @Override
            public void onNext(BaseNewsBean<List<ChannelListBean3_5>> beanData) {
                if (beanData.isSuccess()) {
                    NewsTopCache.clearTop(channelId);
                    NewsTopCache.saveTop(channelId, beanData.getExtraData());
                    view.updateExtraData(beanData.getExtraData());
                    view.replaceNewsList(beanData.getResult());
                    view.onNewsLoaded();
                }
            }

            @Override
            public void onError(Throwable e) {
                KLog.e(e);
            }
        });
    }

    public void loadChannelList(int pageNumber, int channelId, int lastNewsId, int flag, int countState,
                                int queryType, long userId, int delFlag) {
        // Uses the other getChannelList3_5 overload with user and delete filters; it does not
        // touch the top cache.
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getChannelList3_5(channelId,pageNumber, lastNewsId, flag, countState, queryType, userId, delFlag),
                new CancelableObserver<BaseBean<List<ChannelListBean3_5>>>() {
                    @Override
                    public void onNext(BaseBean<List<ChannelListBean3_5>> bean) {
                        if (bean.isSuccess()) {
                            if(bean.getResult()!=null&&!bean.getResult().isEmpty()) {
                                view.showChannelNews(bean.getResult());
                            } else {
                                view.showEmpty();
                            }
                            view.onNewsLoaded();
                        } else {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideLoading();
                    }
                });
    }

    /**
     * lastNewsId -1 marks the first page: the view's show-more, show-loading and show-no-more
     * calls are used instead of the append and load-more calls.
     */
    public void loadMoreChannelNews(final int pageNumber, final int channelId,
                                    final long lastNewsId, final int order, final int scope,
                                    final int flag, final long lastTime, final int type) {
        Observable<? extends BaseBean<List<ChannelListBean3_5>>> observable;
        if (ChannelUtils.isHomeChannelId(channelId)) {
            observable = ApiClient.getInstance().getNewsApi().getChannelList3_5(channelId, pageNumber,lastNewsId, order, scope, flag, lastTime,type );
        } else {
            observable = ApiClient.getInstance().getNewsApi().getChannelList(channelId,pageNumber, lastNewsId, flag, lastTime, scope);
        }

        subscribeQuietly(observable, new CancelableObserver<BaseBean<List<ChannelListBean3_5>>>() {
            @Override
            public void onNext(BaseBean<List<ChannelListBean3_5>> beanData) {
                if (beanData.isSuccess()) {
                    if (beanData.getResult() != null && !beanData.getResult().isEmpty()) {
                        if (lastNewsId == -1) {
                            view.showMoreList(beanData.getResult());
                        } else {
                            view.showDynamicList(beanData.getResult());
                        }
                    } else {
                        if (lastNewsId == -1) {
                            view.showLoading();
                        } else {
                            // false ends load-more without error; onError passes true.
                            view.finishLoadMore(false);
                        }
                    }
                    view.onNewsLoaded();
                } else {
                    if (lastNewsId == -1) {
                        view.showNoMore();
                    } else {
                        view.hideLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (lastNewsId == -1) {
                    view.showNoMore();
                } else {
                    view.finishLoadMore(true);
                }
            }
        });
    }
}
