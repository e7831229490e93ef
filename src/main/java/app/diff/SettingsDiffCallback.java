/*
 * Tells RecyclerView's DiffUtil how two lists of Parameter differ: rows are matched by paramId,
 * compared by equality, and a changed setValue is sent as a Bundle payload so a bound row can
 * update just that value.
 */
package app.diff;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.model.Parameter;

import androidx.recyclerview.widget.DiffUtil;

public final class SettingsDiffCallback extends DiffUtil.Callback {
    public List<Parameter> oldList, newList;

    public SettingsDiffCallback(List<Parameter> oldList, List<Parameter> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    // Old list size
    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    // New list size
    @Override
    public int getNewListSize() {
        return newList.size();
    }

    // Same item when the parameter ids match
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity is the paramId alone, so a row whose other fields changed still counts as the
        // same item and goes on to areContentsTheSame.
        return oldList.get(oldItemPosition).paramId == newList.get(newItemPosition).paramId;
    }


    // Same contents when the items are equal
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the old
        // item.
        return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    // Change payload carrying the new value, or null when nothing changed
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Parameter oldItem = oldList.get(oldItemPosition);
        Parameter newItem = newList.get(newItemPosition);

        Bundle bundle = new Bundle();
        if (!Intrinsics.areEqual(oldItem.setValue, newItem.setValue))
            switch (newItem.paramName) {
                case "MI":
                    bundle.putString("miValue", newItem.setValue);
                    break;
                case "LED Indicators":
                    bundle.putString("ledValue", newItem.setValue);
                    break;
                default:
                    bundle.putString("newValue", newItem.setValue);
            }

        // An empty bundle means the contents differed in some field other than setValue; a null
        // payload makes DiffUtil ask for a full rebind of the row instead.
        if (bundle.size() == 0) bundle = null;

        return bundle;
    }
}
