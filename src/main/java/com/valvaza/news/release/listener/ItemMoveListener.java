/*
 * Callback for a list item dragged from one position to another.
 */
package com.valvaza.news.release.listener;

/**
 * 接口   "拖动"操作触发的事件，适用于所有有序列表拖动的item
 */
public interface ItemMoveListener {
    void onMove(final int fromPosition, final int toPosition);
}
