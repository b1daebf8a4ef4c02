/*
 * Receives the ranking presenter's results: the hot list, the share list, or one error signal
 * shared by both.
 */
package com.valvaza.news.ranking.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctranking.bean.RankingBean;

import java.util.List;

public interface RankingView extends BaseView {
    void showHotRanking(List<RankingBean> result);
    void showShareRanking(List<RankingBean> result);
    void showRankingError();
}
