/*
 * Enables drag-to-reorder in a RecyclerView. Grid layouts may drag in all four directions, other
 * layouts only up and down, and swiping is disabled. A drop onto an item of a different view type
 * is refused; otherwise the swap is passed to the adapter when it implements ItemMoveListener.
 */
package com.valvaza.news.release.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valvaza.news.release.listener.ItemMoveListener;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags = (layoutManager instanceof GridLayoutManager
                || layoutManager instanceof StaggeredGridLayoutManager) ?
                ItemTouchHelper.LEFT | ItemTouchHelper.UP
                        | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN :
                ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are 0, so onSwiped is never triggered.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //交换位置的两个item类型不同则不让移动
        if (source.getItemViewType() != target.getItemViewType()) {
            // This keeps, for example, a photo from swapping with a placeholder row.
            return false;
        }
        //交换位置
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ItemMoveListener listener = (ItemMoveListener) recyclerView.getAdapter();
            listener.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // The move is reported as accepted even when the adapter is not an ItemMoveListener and
        // nothing was swapped.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
