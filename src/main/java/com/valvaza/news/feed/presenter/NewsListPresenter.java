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
import com.valvaza.news.feed.view.NewsListView;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the cached top data for the view's current page at construction, before any request, so
 * the first call can send the cached top ids.
 */
public class NewsListPresenter extends BasePresenter<NewsListView> {
    public NewsListPresenter(NewsListView view) {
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
                        view.onUnpraised(position);
                    } else {
                        view.onPraised(position);
                    }
                } else if (isLike) {
                    view.showErrorToast(bean.getClient_msg());
                } else {
                    view.showErrorToast(bean.getClient_msg());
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
                        view.showChannelList(beanData.getResult());
                    } else if (isSingleTopChannel(beanData.getResult())
                            || beanData.getResult().isEmpty()) {
                        view.onError(AppUtils.getString(R.string.no_news_now));
                        view.showRefreshTip(-1);
                    } else {
                        // Counts the returned items not already in the current list; for example,
                        // 10 returned with 3 already shown gives 7.
                        int realLoadCount = NewsTopCache.countNewNews(beanData.getResult(), view.getChannelList());
                        if (realLoadCount > 0) {
                            view.showRefreshTip(realLoadCount);
                        } else {
                            view.onError(AppUtils.getString(R.string.no_news_now));
                            view.showRefreshTip(-1);
                        }
                        // The list is passed on even when no new items were counted.
                        view.onRefreshNewsList(beanData.getResult());
                    }
                    // This runs after the list update on every success path, including the no-news
                    // branch.
                    view.showTopData(beanData.getExtraData());
                    view.markChannelVisited();
                } else {
                    if (refresh) {
                        view.showNoMore();
                    } else {
                        view.showRefreshTip(-1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (refresh) {
                    view.showNoMore();
                } else {
                    view.showRefreshTip(-1);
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
                    view.showTopData(beanData.getExtraData());
                    view.showChannelList(beanData.getResult());
                    view.markChannelVisited();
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
                                view.showSearchResult(bean.getResult());
                            } else {
                                view.onLoadMoreEnd();
                            }
                            view.markChannelVisited();
                        } else {
                            view.onLoadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onLoadMoreEnd();
                    }
                });
    }

    /**
     * lastNewsId -1 marks the first page: its failures go to showNoMore, the other pages end paging
     * through onLoadMoreResult (true = failed, false = no more).
     */
    public void loadMoreChannelNews(final int pageNumber, final int channelId,
                                    final long lastNewsId, final int order, final int scope,
                                    final int flag, final long lastTime, final int type) {
        Observable<BaseNewsBean<List<ChannelListBean3_5>>> observable;
        if (ChannelUtils.isHomeChannelId(channelId)) {
            observable = ApiClient.getInstance().getNewsApi().getChannelList3_5(channelId, pageNumber,lastNewsId, order, scope, flag, lastTime,type );
        } else {
            observable = ApiClient.getInstance().getNewsApi().getChannelList(channelId,pageNumber, lastNewsId, flag, lastTime, scope);
        }

        subscribeQuietly(observable, new CancelableObserver<BaseNewsBean<List<ChannelListBean3_5>>>() {
            @Override
            public void onNext(BaseNewsBean<List<ChannelListBean3_5>> beanData) {
                if (beanData.isSuccess()) {
                    if (beanData.getResult() != null && !beanData.getResult().isEmpty()) {
                        if (lastNewsId == -1) {
                            view.onMoreNewsLoaded(beanData.getResult());
                        } else {
                            view.onMoreNewsLoaded(beanData.getResult());
                        }
                    } else {
                        if (lastNewsId == -1) {
                            view.onLoadMoreResult(false);
                        } else {
                            // false ends load-more without error; onError passes true.
                            view.onLoadMoreResult(false);
                        }
                    }
                    view.markChannelVisited();
                } else {
                    if (lastNewsId == -1) {
                        view.showNoMore();
                    } else {
                        view.onLoadMoreResult(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (lastNewsId == -1) {
                    view.showNoMore();
                } else {
                    view.onLoadMoreResult(true);
                }
            }
        });
    }
}
