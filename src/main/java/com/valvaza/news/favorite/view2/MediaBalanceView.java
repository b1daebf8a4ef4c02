package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.MediaBalanceBean;

/**
 * Balance screen callbacks; onBalanceError carries no detail about the failure.
 */
public interface MediaBalanceView extends BaseView {

    void showBalance(MediaBalanceBean mediaBalanceBean);   // 获取余额

    void onBalanceError();   // 获取余额出错

}
