/*
 * Callbacks for the mine page: page data, current amount, ad icons, and coin and user state
 * changes. The two failure callbacks do nothing by default, so implementers need not override
 * them.
 */
package com.valvaza.news.mine.view;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.AdIconEntity;
import com.valvaza.news.mctmine.model.CurrentAmountBean;
import com.valvaza.news.mctmine.model.MinePageEntity;

import java.util.List;

public interface MineActionListener extends BaseView {

    void onMinePage(MinePageEntity pageEntity);

    void onCurrentAmount(CurrentAmountBean model);

    void onCurrentAmountFailed();

    void onAdIcons(List<AdIconEntity> result);

    void onCoinChanged();

    void onUserStateUpdated();

    default void onMinePageFailed() { }

    default void onAdIconsFailed() { }

}
