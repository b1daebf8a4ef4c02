/*
 * Runs the launch screen's network requests and sends each outcome to a HomeView method. There are
 * three independent requests: redeeming a code through the CGI API, loading one short video's
 * detail, and loading welcome content. The welcome request combines session and device values with
 * signing values from the caller. Each observer turns a success state into a show call and turns
 * other states or errors into a fallback call on the same view.
 */
package com.valvaza.news.life.viewmodel;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;
import com.valvaza.news.welcome.view.HomeView;
import com.wbtech.ums.DeviceInfo;

public class LaunchPresenter extends BasePresenter<HomeView> {

    public LaunchPresenter(HomeView view) {
        super(view);
    }

    /**
     * code is final so the anonymous observer can echo it back in the 4013 branch.
     */
    public void fetchCode(final String code) {
        subscribeShowingErrors(
                ApiClient.getInstance().getCgiApi().getCode(code),
                new CancelableObserver<BaseBean<String>>() {
                    @Override
                    public void onNext(BaseBean<String> t) {
                        // State 1 passes the result to showCode, 4013 echoes the submitted
                        // code back as a toast, and any other state shows the server's error
                        // message.
                        if (t.getState() == 1) {
                            view.showCode(t.getResult());
                        } else if (t.getState() == 4013) {
                            view.showToast(code);
                        } else {
                            view.showTip(t.getError_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e);
                        // A transport error is logged, and its message goes through the same
                        // showTip used for server error messages.
                        view.showTip(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * source is not sent with the request; it is passed unchanged to showVideoDetail together with
     * the result.
     */
    public void loadVideoDetail(long videoId, String source) {
        subscribeQuietly(
                ApiClient.getInstance().getMineApi().getVideoDetail(videoId),
                new CancelableObserver<BaseBean<ShortVideo>>() {
                    @Override
                    public void onNext(BaseBean<ShortVideo> t) {
                        if (t.isSuccess()) {
                            view.showVideoDetail(t.getResult(), source);
                        } else {
                            // A non-success response shows getClient_msg, not the getError_msg
                            // that fetchCode uses.
                            view.showMessage(t.getClient_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport error, showMessage receives an empty string and nothing
                        // is logged, so the view gets no error text.
                        view.showMessage("");
                    }
                }
        );
    }

    /**
     * The registration id and device type come from ApiSession's static fields, and the resolution
     * comes from DeviceInfo when the request is built. Only channel, uid, salt and sign come from
     * the caller.
     */
    public void loadWelcome(String channelID, String uid, String salt, String sign) {
        subscribeShowingErrors(
                ApiClient.getInstance().getApiService().getWelcome(
                        ApiSession.registrationId,
                        ApiSession.deviceType,
                        DeviceInfo.getResolution(),
                        channelID, uid, salt, sign
                ),
                new CancelableObserver<BaseBean<WelcomeBean>>() {
                    @Override
                    public void onNext(BaseBean<WelcomeBean> t) {
                        // The whole BaseBean, not just its result, goes to showWelcomeData. Any
                        // state other than 1 hides the welcome.
                        if (t.getState() == 1) {
                            view.showWelcomeData(t);
                        } else {
                            view.hideWelcome();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e);
                        // Errors also call hideWelcome, so the non-1 state and the error path both
                        // leave the welcome screen the same way.
                        view.hideWelcome();
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }
}
