/*
 * Hooks for a RecyclerView: one after a holder is bound, and one for each item click.
 */
package app.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerCallback {
    void onViewHolderBound(RecyclerView.ViewHolder holder);
    void onItemClick(View v, int position);
}
