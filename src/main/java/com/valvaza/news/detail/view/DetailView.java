/*
 * Declares the calls a detail screen's presenter can make on its view: loading, error, retry and
 * empty states, plus showing a pushed article, read status, comment count, a festival packet and a
 * small entrance. Every method returns void.
 */
package com.valvaza.news.detail.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.PushArticle;
import com.valvaza.news.mctnews.detail.model.MainSmallEntrance;
import com.valvaza.news.mctnews.detail.model.WaterFestivalPacketBean;

public interface DetailView extends BaseView {
    void showLoading();

    void hideLoading();

    void showError();

    void showRetry();

    void showEmpty();

    void hideErrorView();

    void showPushArticle(PushArticle bean);

    void onLoginRequired2();

    void setReadStatus(int status);

    void setCommentCount(int commentCount);

    void showWaterFestivalPacket(WaterFestivalPacketBean festivalPacketBean, boolean isMultiComment, boolean isAudio2Video, boolean isOnline);

    void showSmallEntrance(MainSmallEntrance smallEntrance);
}
