/*
 * Drives drag reordering for a RecyclerView: each onMove step passes the dragged and target
 * positions to the PairComparator, which reorders and saves the list. When a drag or swipe starts
 * on a Startable holder, its start() runs. When the gesture ends, clearView restores full opacity
 * and calls stop(). As an item touch listener it never intercepts events.
 */
package app.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.PairComparator;
import app.callback.Startable;

import kotlin.jvm.internal.Intrinsics;

public final class  ReorderTouchCallback extends ItemTouchHelper.Callback implements RecyclerView.OnItemTouchListener {
    public  final PairComparator adapter;

    public ReorderTouchCallback(PairComparator adapter, ReorderTouchCallback.ReorderListener listener) {
        Intrinsics.checkParameterIsNotNull(adapter, "mAdapter");
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        // The same flags are returned for every holder, so which gestures are allowed doesn't
        // depend on the row.
        return 983055;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        this.adapter.isSame(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so it keeps tracking the dragged
        // row at its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "motionEvent");
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        // Runs once the gesture has settled; setting alpha to 1 leaves the row fully opaque
        // whatever was done to it during the gesture.
        super.clearView(recyclerView, viewHolder);
        View view = viewHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view, "viewHolder.itemView");
        view.setAlpha(1.0f);
        if (viewHolder instanceof Startable) {
            ((Startable) viewHolder).stop();
        }

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // start() runs only when a drag or swipe begins on a
        // Startable holder.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE || !(viewHolder instanceof Startable)) return;
            ((Startable)viewHolder).start();
}

    public interface ReorderListener { }

}
