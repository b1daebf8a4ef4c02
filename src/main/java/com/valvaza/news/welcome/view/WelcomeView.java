/*
 * View contract that receives welcome data from a presenter and a notice when the welcome stage
 * finishes.
 */
package com.valvaza.news.welcome.view;

import com.valvaza.news.mctbase.BaseBean;
import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctnews.detail.model.WelcomeBean;

public interface WelcomeView extends BaseView {
    void showWelcomeData(BaseBean<WelcomeBean> bean);

    void onWelcomeFinished();
}
