/*
 * Runs the welcome screen. The start page background from the previous launch is read from the
 * cache key "last_start_page" in the constructor, and showStartPage decides from that cached
 * value, not from the new response. loadWelcome sends the session registration id, the device
 * type, the screen resolution and the caller's signing arguments. Every outcome of the request
 * then ends in showStartPage. An empty or missing start page list in a successful response clears
 * the cache entry, which takes effect only for a later construction.
 */
package com.valvaza.news.mvp.main.presenter;

import com.valvaza.news.mctapi.ApiClient;
import com.valvaza.news.mctapi.ApiSession;
import com.valvaza.news.mctapi.CancelableObserver;
import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BasePresenter;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.detail.view.WelcomeView;
import com.valvaza.news.mvvm.common.manager.CacheManager;
import com.wbtech.ums.DeviceInfo;

public class WelcomePresenter extends BasePresenter<WelcomeView> {
    private WelcomeBean.StartPageBgBean startPageBg;
    private CacheManager cacheManager;

    public WelcomePresenter(WelcomeView view, CacheManager cacheManager) {
        super(view);
        this.cacheManager = cacheManager;
        startPageBg = (WelcomeBean.StartPageBgBean) cacheManager.getCacheFromSP("last_start_page", WelcomeBean.StartPageBgBean.class, null, true);
    }

    /**
     * File types 1 and 2 lead to onStartPageBgChanged, and type 3 to showStartPageBg. Any other
     * type, or no cached value, leads to onWelcomeSkip.
     */
    private void showStartPage() {
        if (startPageBg != null) {
            switch (startPageBg.getFile_type()) {
                case 1:
                case 2:
                    view.onStartPageBgChanged(startPageBg);
                    break;
                case 3:
                    view.showStartPageBg(startPageBg);
                    break;
                default:
                    view.onWelcomeSkip();
                    break;
            }
        } else {
            view.onWelcomeSkip();
        }
    }

    public boolean isVideoBg() {
        // True exactly when showStartPage would take its type 3 branch.
        return startPageBg != null && startPageBg.getFile_type() == 3;
    }

    public void loadWelcome(String appFrom, String from, String timestamp, String sign) {
        subscribeShowingErrors(ApiClient.getInstance().getApiService().getWelcome(ApiSession.registrationId, ApiSession.deviceType, DeviceInfo.getResolution(), appFrom, from, timestamp, sign), new CancelableObserver<BaseBean<WelcomeBean>>() {
            @Override
            public void onNext(BaseBean<WelcomeBean> bean) {
                if (bean.getState() == 1) {
                    // The order is fixed: the welcome data is shown first, then the cached start
                    // page, then the new list.
                    view.showWelcome(bean);
                    showStartPage();
                    // A missing start page list is handled like an empty one.
                    if (bean.getResult() != null && bean.getResult().getStart_page_bg() != null && !bean.getResult().getStart_page_bg().isEmpty()) {
                        view.showStartPageBgList(bean.getResult().getStart_page_bg());
                    } else {
                        // startPageBg keeps its value here, so only the next construction sees the
                        // cleared cache.
                        cacheManager.saveCacheToSP("last_start_page", null, true);
                    }
                } else {
                    // A non-1 state behaves like an error: onWelcomeTimeout, then the cached start
                    // page.
                    view.onWelcomeTimeout();
                    showStartPage();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.onWelcomeTimeout();
                showStartPage();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
