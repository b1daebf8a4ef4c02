/*
 * Fetches the video channel list from the video API and hands it to a ChannelView, either for
 * first display or to add to what is already shown. Both methods make the same request. They
 * differ only in which view method receives the channels and in whether failures are reported.
 */
package com.valvaza.news.video.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctvideo.entity.VideoChannel;
import com.valvaza.news.video.view.ChannelView;

public class ChannelPresenter extends BasePresenter<ChannelView> {
    public ChannelPresenter(ChannelView view) {
        super(view);
    }

    public void loadChannels() {
        subscribeQuietly(ApiClient.getInstance().getVideoApi().getVideoChannelList(), new CancelableObserver<BaseBean<VideoChannel>>() {
            @Override
            public void onNext(BaseBean<VideoChannel> bean) {
                // A state of 1 is the success code. Any other state gets the same showChannelError
                // callback as a network error, so the view sees one error path for both.
                if (bean.getState() == 1) {
                    view.showChannels(bean.getResult().getVideo_channels());
                }else {
                    view.showChannelError();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showChannelError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Unlike loadChannels, a failed state or an error is dropped silently here, and the channels
     * are added to the existing ones rather than replacing the display.
     */
    public void updateChannels() {
        subscribeQuietly(ApiClient.getInstance().getVideoApi().getVideoChannelList(), new CancelableObserver<BaseBean<VideoChannel>>() {
            @Override
            public void onNext(BaseBean<VideoChannel> bean) {
                if (bean.getState() == 1) {
                    view.appendChannels(bean.getResult().getVideo_channels());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
