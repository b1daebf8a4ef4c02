/*
 * Base for grid adapters: subclasses read showDropItem when drawing and implement exchange to
 * reorder their data. The flag starts true, so every item shows.
 */
package com.valvaza.news.channel.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter of a DragGridView: hides the dragged item while it is held and swaps two items when it is dropped.
 */
public abstract class DragGridAdapter extends BaseAdapter {
    protected boolean showDropItem = true;

    public void setShowDropItem(boolean showDropItem) {
        this.showDropItem = showDropItem;
    }

    public abstract void exchange(int startPosition, int targetPosition);
}
