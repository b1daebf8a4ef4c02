/*
 * Drives drag-only reordering of RecyclerView rows through ItemTouchHelper. Grid layouts may drag
 * in four directions and other layouts only up and down, while swiping is off. A move is refused
 * across different view types or into the locked positions at the top, and otherwise reported to
 * the adapter when it implements ItemMoveListener. Holders implementing ItemTouchViewHolder are
 * told when dragging starts and when the row is released.
 */
package com.valvaza.news.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView Item的拖动
 */

public class ItemDragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * Number of header rows; together with one further position it marks the top rows that can
     * neither be dragged nor be dropped onto.
     */
    private int headerCount;

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * 拖动结束时调用
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Lets the holder undo the look it took on in onItemSelected once the drag ends.
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 拖动要监听的方向
     * 如果拖动是一个网格布局（ GridLayoutManager、StaggeredGridLayoutManager ），那么监听上下左右四个方向
     * 其他布局（ LinearLayoutManager ）监听上下
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are 0, so rows can only be dragged.
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     *  拖动的时候会调用，主要做对数据的交换
     *  如果adapter实现了 ItemMoveListener，调用它的 move函数
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never swap.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // 判断当前拖动的不能超出headerview
        if (source.getAdapterPosition() < headerCount + 1) {
            // With headerCount 1, positions 0 and 1 are locked and position 2 is the first that
            // may move; the same bound is checked for the target below.
            return false;
        }
        if (target.getAdapterPosition() < headerCount + 1) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ItemMoveListener listener = (ItemMoveListener) recyclerView.getAdapter();
            // Returning true tells ItemTouchHelper the move took place; any reordering of the data
            // happens in the adapter's onItemMove.
            listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    /**
     * 不需要支持侧滑删除
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

    /**
     * 长按不启用
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag starts only when ItemTouchHelper.startDrag is
        // called.
        return false;
    }

    /**
     * 开始拖动的时候调用 onSelectedChanged 函数，通知 ItemTouchViewHolder 元素被选中
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state comes with a null holder and is skipped; every other state counts as a
        // selection.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
