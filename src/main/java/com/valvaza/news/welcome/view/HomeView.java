/*
 * View contract for the start page: a presenter sends it welcome data, asks it to hide the welcome
 * screen, shows toasts, tips, messages or codes, and passes a short video with a context id.
 */
package com.valvaza.news.welcome.view;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;
import com.valvaza.news.mvvm.common.data.model.ShortVideo;

/**
 * 启动页view
 */
public interface HomeView extends BaseView {
    void showWelcomeData(BaseBean<WelcomeBean> bean);
    void hideWelcome();
    void showToast(String error);
    void showTip(String tip);
    void showMessage(String error);
    void showVideoDetail(ShortVideo toShortVideo, String contextId);

    /**
     * Hands the code a code request returned (state 1) to the page.
     */
    void showCode(String result);
}
