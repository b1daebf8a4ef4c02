package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;

/**
 * Invitation code screen callbacks, with paired load start and end hooks.
 */
public interface InvitationCodeView extends BaseView {

    void onLoadStart();   // 开始加载

    void onLoadEnd();   // 结束加载

    void onCopySuccess();   // 复制成功

    void onRewardReceived(int rewardedAmount);   // 奖励领取成功

    void onRefreshComplete();   // 刷新完毕

}
