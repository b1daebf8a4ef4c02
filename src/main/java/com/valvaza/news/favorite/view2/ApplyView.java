package com.valvaza.news.favorite.view2;

import com.valvaza.news.mctbase.BaseView;

/**
 * Callbacks for the apply flow; status and position are plain ints with no range given here.
 */
public interface ApplyView extends BaseView {

    void onStatusChanged(int status);   // 状态改变

    void onApplySuccess();   // 申请成功

    void onApplyFailed();   // 申请失败

    void onLoading();   // 加载中

    void onCancelled();   // 取消申请

    void onReset();   // 重置重新申请

    void onCountUpdated(int msgCount);   // 更新消息数

    void onPositionChanged(int selected);   // 位置更改

    void onRefresh();   // 刷新数据

}
