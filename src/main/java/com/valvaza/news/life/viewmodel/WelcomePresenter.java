/*
 * Requests welcome content using the same getWelcome call and parameter order as
 * LaunchPresenter.loadWelcome, but reports to a WelcomeView. State 1 passes the full response to
 * showWelcomeData. Any other state, and any error, call onWelcomeFinished, so the screen moves on
 * whenever there is nothing to show.
 */
package com.valvaza.news.life.viewmodel;

import com.socks.library.KLog;
import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.welcome.view.WelcomeView;
import com.wbtech.ums.DeviceInfo;

public class WelcomePresenter extends BasePresenter<WelcomeView> {

    public WelcomePresenter(WelcomeView view) {
        super(view);
    }

    /**
     * Only channelID, userID, salt and sign come from the caller. The registration id, device type
     * and resolution are read when the request is built.
     */
    public void loadWelcome(String channelID, String userID, String salt, String sign) {
        subscribeQuietly(
                ApiClient.getInstance().getApiService().getWelcome(
                        ApiSession.registrationId,
                        ApiSession.deviceType,
                        DeviceInfo.getResolution(),
                        channelID,
                        userID,
                        salt,
                        sign
                ),
                new CancelableObserver<BaseBean<WelcomeBean>>() {
                    @Override
                    public void onNext(BaseBean<WelcomeBean> t) {
                        if (t.getState() == 1) {
                            view.showWelcomeData(t);
                        } else {
                            view.onWelcomeFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e);
                        // The failure path ends the welcome step exactly like a non-1 state, with
                        // the error logged first.
                        view.onWelcomeFinished();
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }
}
