/*
 * Loads the channel page in two chained requests: first the user's own channels, then the
 * recommended channels, which are requested only after the first succeeds. A refresh holds the
 * first result in a field and shows both lists together in one view call. A load-more shows each
 * list as soon as it arrives. Any failure, whether a state other than 1 or a stream error, stops
 * the chain and reports the error that matches the mode.
 */
package com.valvaza.news.channel.presenter;

import com.valvaza.news.channel.view.ChannelView;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctchannel.bean.MyChannelBean;
import com.valvaza.news.mctchannel.bean.RecommendChannelBean;

public class ChannelPresenter extends BasePresenter<ChannelView> {
    /**
     * Holds the own-channel result between the two requests of a refresh, so that showAllChannels
     * gets both lists at once; load-more never writes it.
     */
    private MyChannelBean myChannel;

    public ChannelPresenter(ChannelView view) {
        super(view);
    }

    public void loadMoreChannels() {
        loadMyChannel(false);
    }

    public void refreshChannels() {
        loadMyChannel(true);
    }

    /**
     * The refresh flag is passed on to loadRecommendChannel so both steps of one call pick the
     * same view methods: showAllChannels for a refresh, or showMyChannel then
     * showRecommendChannels for a load-more.
     */
    private void loadMyChannel(boolean refresh) {
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getMyChannel(), new CancelableObserver<BaseBean<MyChannelBean>>() {
            @Override
            public void onNext(BaseBean<MyChannelBean> bean) {
                if (bean.getState() == 1) {
                    if (refresh) {
                        myChannel = bean.getResult();
                    } else {
                        view.showMyChannel(bean.getResult());
                    }
                    // The recommend request is only issued here, after a successful own-channel
                    // response, so a failed first step never leaves the second half running.
                    loadRecommendChannel(refresh);
                } else if (refresh) {
                    view.showRefreshError();
                } else {
                    view.showLoadMoreError();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (refresh) {
                    view.showRefreshError();
                } else {
                    view.showLoadMoreError();
                }
            }

            @Override
            public void onComplete() {}
        });
    }

    private void loadRecommendChannel(boolean refresh) {
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getRecommendChannel(), new CancelableObserver<BaseBean<RecommendChannelBean>>() {
            @Override
            public void onNext(BaseBean<RecommendChannelBean> bean) {
                if (bean.getState() == 1) {
                    if (refresh) {
                        // myChannel was set by the own-channel step of this same refresh chain
                        // just before this request was made.
                        view.showAllChannels(myChannel, bean.getResult());
                    } else {
                        view.showRecommendChannels(bean.getResult());
                    }
                } else if (refresh) {
                    view.showRefreshError();
                } else {
                    view.showLoadMoreError();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (refresh) {
                    view.showRefreshError();
                } else {
                    view.showLoadMoreError();
                }
            }

            @Override
            public void onComplete() {}
        });
    }
}
