/*
 * Overrides only onLayoutChildren. An IndexOutOfBoundsException thrown by the normal layout is
 * printed and swallowed, and that layout pass is left unfinished.
 */
package com.valvaza.news.mctnews.list.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager for lists whose data may change between a notify and the next layout:
 * the "inconsistency detected" error RecyclerView throws then is caught, so the list only lays
 * out again on the next pass instead of crashing.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
