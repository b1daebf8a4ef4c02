package com.valvaza.news.touch;

/**
 * Implemented by adapters so that a drag can reorder their data.
 */
public interface ItemMoveListener {

    /**
     * 元素在拖拽过程中从某个位置移动到了另一个位置
     *
     * @param fromPosition 原位置
     * @param toPosition 新位置
     */
    void onItemMove(int fromPosition, int toPosition);
}
