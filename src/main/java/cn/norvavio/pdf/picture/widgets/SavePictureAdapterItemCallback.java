/*
 * Lets the user long-press and drag items of a SavePictureAdatper to reorder them, with swiping
 * turned off. Items whose view type is 0 can neither be dragged nor be moved onto. The adapter is
 * called in order through one gesture: onItemDragStart when the drag begins, onItemMove with
 * source and target adapter positions at each step, and commitOrder once the gesture ends.
 */
package cn.norvavio.pdf.picture.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cn.norvavio.pdf.picture.ui.SavePictureAdatper;

public class SavePictureAdapterItemCallback extends ItemTouchHelper.Callback {
    private SavePictureAdatper adapter;

    public SavePictureAdapterItemCallback(Context context, SavePictureAdatper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the drag state is forwarded; the idle state at release is skipped here and handled
        // in clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            adapter.onItemDragStart(viewHolder);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false tells ItemTouchHelper the swap did not happen, so type-0 items stay
        // where they are even when dragged over.
        if (! isMovable(target)) {
            return false;
        }
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (! isMovable(viewHolder)) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // No swipe directions are set, so ItemTouchHelper never calls onSwiped.
        int swipeFlags = 0;
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    // Items whose view type is 0 cannot be dragged
    private boolean isMovable(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getItemViewType() != 0;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Runs once after all intermediate onItemMove steps, so the adapter can commit the final
        // order in one go.
        adapter.commitOrder(viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return true;
    }

    public interface DragStateListener {}
}
