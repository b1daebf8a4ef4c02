/*
 * Sets item gaps for a two-column grid. Even positions sit in the left column and odd positions in
 * the right column, each taking sideSpacing on its outer edge and spacing on its inner edge. The
 * bottom cells get bottomSpacing instead of spacing.
 */
package com.valvaza.news.mvvm.module.shortvideo

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int,
                            private val sideSpacing: Int,
                            private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)

        if (itemPosition % 2 == 0) {
            outRect.left = sideSpacing
            outRect.right = spacing
        } else {
            outRect.left = spacing
            outRect.right = sideSpacing
        }

        outRect.top = spacing

        // This value is the last index, not the count, and is 0 when there is no adapter.
        val itemCount = parent.adapter?.itemCount?.minus(1) ?: 0
        // With 6 items the last index is 5, so positions 4 and 5 get bottomSpacing; with a single
        // item only position 0 does.
        if (itemPosition == itemCount || (itemCount != 0 && itemPosition == itemCount - 1)) {
            outRect.bottom = bottomSpacing
        } else {
            outRect.bottom = spacing
        }
    }

}
