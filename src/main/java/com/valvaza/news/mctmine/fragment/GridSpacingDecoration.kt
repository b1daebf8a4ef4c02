/*
 * Adds spacing around the items of a two-column grid, mirroring the horizontal gaps by column and
 * putting a row gap above items.
 */
package com.valvaza.news.mctmine.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val innerSpacing: Int, private val outerSpacing: Int, private val rowSpacing: Int): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos: Int = parent.getChildAdapterPosition(view)
        // Even adapter positions count as the left column, so position 4 gets outerSpacing on the
        // left and innerSpacing on the right, and position 5 the reverse.
        if(pos % 2 == 0){
            outRect.right = innerSpacing
            outRect.left = outerSpacing
        }else{
            outRect.right = outerSpacing
            outRect.left = innerSpacing
        }
        // Only the final adapter position gets no top gap.
        if(pos != state.itemCount - 1){
            outRect.top = rowSpacing
        } else{
            outRect.top = 0
        }
    }
}
