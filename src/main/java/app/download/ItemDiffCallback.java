/*
 * Feeds DiffUtil with two Parameter lists so a RecyclerView adapter can update only the rows that
 * changed. When an item keeps its paramId but its contents differ, getChangePayload reports a
 * changed setValue as a "newValue" entry.
 */
package app.download;

import android.os.Bundle;

import java.util.List;
import java.util.Objects;

import app.model.Parameter;
import androidx.recyclerview.widget.DiffUtil;

/**
 * Compares the lists by position. paramId decides identity and whole-item equality decides
 * content.
 */
public final class ItemDiffCallback extends DiffUtil.Callback {
    public List<Parameter> oldItems;
    public List<Parameter> newItems;

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Relies on Parameter's equals, so any field it compares can trigger a rebind.
        return Objects.equals(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A matching paramId counts as the same item even if other fields differ.
        return this.oldItems.get(oldItemPosition).paramId == this.newItems.get(newItemPosition).paramId;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Parameter oldItem = this.oldItems.get(oldItemPosition);
        Parameter newItem = this.newItems.get(newItemPosition);
        Bundle diff = new Bundle();
        // Only setValue is checked; a change in any other field leaves the bundle empty.
        if (!Objects.equals(oldItem.setValue, newItem.setValue)) {
            diff.putString("newValue", newItem.setValue);
        }

        // Null tells DiffUtil there is no partial payload, so the adapter rebinds the whole row.
        // For example, the same setValue with a different other field gives null.
        return diff.size() == 0 ? null : diff;
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        return this.oldItems.size();
    }

    public ItemDiffCallback(List<Parameter> oldItems, List<Parameter> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }
}
