/*
 * Declares the view calls for a welcome screen: showing the welcome data, a list of start page
 * backgrounds or a single one, a background change, and the skip and timeout outcomes.
 */
package com.valvaza.news.detail.view;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;

import java.util.List;

public interface WelcomeView extends BaseView {
    void showWelcome(BaseBean<WelcomeBean> bean);

    void showStartPageBgList(List<WelcomeBean.StartPageBgBean> list);

    void showStartPageBg(WelcomeBean.StartPageBgBean bean);

    void onStartPageBgChanged(WelcomeBean.StartPageBgBean bean);

    void onWelcomeSkip();

    void onWelcomeTimeout();
}
