/*
 * Callbacks that show a loaded media balance, or an error state when loading fails.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.MediaBalanceBean;

public interface MediaBalanceView extends BaseView {

    void showMediaBalance(MediaBalanceBean mediaBalanceBean);

    void showErrorState();

}
