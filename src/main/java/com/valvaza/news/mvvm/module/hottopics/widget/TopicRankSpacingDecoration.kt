/*
 * Adds gaps between list items by adapter position, treating them as pairs: even positions get a
 * 9dp right gap, odd positions get a 9dp left gap, and every item after the first two gets an 8dp
 * top gap.
 */
package com.valvaza.news.mvvm.module.hottopics.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvaza.news.mctutils.AppUtils

class TopicRankSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when {
            // Example: position 4 is even, so it gets left 0 and right 9dp, while position 5 gets
            // left 9dp and right 0.
            parent.getChildAdapterPosition(view) % 2 == 0 -> {
                outRect.left = 0
                outRect.right = AppUtils.dpToPx(9)
            }
            else -> {
                outRect.left = AppUtils.dpToPx(9)
                outRect.right = 0
            }
        }

        when {
            // Positions 0 and 1 form the first row, so they get no top gap. A view with no adapter
            // position (-1) takes the odd branch above and also gets no top gap here.
            parent.getChildAdapterPosition(view) < 2 -> {
                outRect.top = 0
            }
            else -> {
                outRect.top = AppUtils.dpToPx(8)
            }
        }
    }
}
