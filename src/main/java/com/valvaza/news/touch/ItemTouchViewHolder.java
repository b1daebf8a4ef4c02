/*
 * Callbacks a view holder implements to restyle itself while dragged and after release.
 */
package com.valvaza.news.touch;

public interface ItemTouchViewHolder {

    //实现拖拽时元素选中时发生的状态改变
    void onItemSelected();

    //实现拖拽时元素复原时发生的状态改变
    void onItemClear();
}
