/*
 * Fetches the user's own channel list and the recommended channel list from the news API and
 * forwards each result to a ChannelView. Each request method builds its own observer and passes it
 * to subscribeQuietly from the base presenter. A reply counts as good only when its state is 1,
 * and the view field inherited from the base class receives the result. requestMyChannels and
 * checkChannelUpdate send the same request and differ only in which view call gets the result and
 * whether failures reach the view. No state is kept between calls, so the methods can run in any
 * order.
 */
package com.valvaza.news.feed.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctchannel.bean.MyChannelBean;
import com.valvaza.news.mctchannel.bean.RecommendChannelBean;
import com.valvaza.news.dynamic.view.ChannelView;

public class ChannelPresenter extends BasePresenter<ChannelView> {

    public ChannelPresenter(ChannelView view) {
        super(view);
    }

    /**
     * Both failure paths, a state other than 1 and a stream error, end in hideChannelLoading, so
     * the loading indicator is cleared whatever the outcome. Only state 1 hands the result to
     * showMyChannel.
     */
    public void requestMyChannels() {
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getMyChannel(), new CancelableObserver<BaseBean<MyChannelBean>>() {
            @Override
            public void onNext(BaseBean<MyChannelBean> bean) {
                if (bean.getState() == 1) {
                    view.showMyChannel(bean.getResult());
                } else {
                    view.hideChannelLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.hideChannelLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same request as requestMyChannels, but the result goes to the edit view and failures are
     * silent.
     */
    public void checkChannelUpdate() {
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getMyChannel(), new CancelableObserver<BaseBean<MyChannelBean>>() {
            @Override
            public void onNext(BaseBean<MyChannelBean> bean) {
                if (bean.getState() == 1) {
                    view.showChannelEdit(bean.getResult());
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

    /**
     * Only a state-1 reply reaches the view. Any other state or a stream error leaves the view
     * untouched, and the error is only printed.
     */
    public void requestRecommendChannels() {
        subscribeQuietly(ApiClient.getInstance().getNewsApi().getRecommendChannel(), new CancelableObserver<BaseBean<RecommendChannelBean>>() {
            @Override
            public void onNext(BaseBean<RecommendChannelBean> bean) {
                if (bean.getState() == 1) {
                    view.showRecommendChannel(bean.getResult());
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
}
