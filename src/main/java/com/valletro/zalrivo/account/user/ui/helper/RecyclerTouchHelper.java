/*
 * Sets up drag-to-reorder for a RecyclerView. Items can be dragged up, down, start or end, but
 * never swiped, and long press does not start a drag, so a drag begins only through
 * ItemTouchHelper.startDrag. A move is accepted only between items of the same view type, and the
 * listener is told about each completed move and about the end of each drag.
 */
package com.valletro.zalrivo.account.user.ui.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.gamecenter.sdk.ItemTouchListener;

public class RecyclerTouchHelper extends ItemTouchHelper.Callback {
    private ItemTouchListener dragListener;

    public RecyclerTouchHelper(ItemTouchListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START |
                ItemTouchHelper.END;
        // With no swipe flags, swiping never starts, so onSwiped is left empty.
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // A false return makes ItemTouchHelper skip onMoved, so an item never swaps with a row of
        // another view type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        return true;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // The listener, not this callback, reorders the data, using the positions ItemTouchHelper
        // passes in.
        dragListener.onItemMoved(fromPos, viewHolder, toPos, target);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs when the drag ends, even if nothing moved.
        dragListener.onItemClear(viewHolder);

    }

}
