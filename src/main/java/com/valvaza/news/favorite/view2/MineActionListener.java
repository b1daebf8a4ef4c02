package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;
import com.valvaza.news.mctmine.model.AdIconEntity;
import com.valvaza.news.mctmine.model.CurrentAmountBean;
import com.valvaza.news.mctmine.model.MinePageEntity;

import java.util.List;

/**
 * Callbacks for the mine page; despite the name it extends BaseView like the other views.
 */
public interface MineActionListener extends BaseView {

    void showMinePage(MinePageEntity minePageEntity);   // 获取我的页面

    void onMineRefreshDone();   // 我的页面刷新完毕

    void onMineError();   // 我的页面错误

    void showAdIcons(List<AdIconEntity> list);   // 显示广告图标

    void showCurrentAmount(CurrentAmountBean currentAmountBean);   // 显示当前余额

    void onAmountError();   // 当前余额获取错误

    /**
     * Separate from onMineError, so a missing login can be handled apart from failures.
     */
    void onLoginRequired();   // 获取我的页面未登录

}
