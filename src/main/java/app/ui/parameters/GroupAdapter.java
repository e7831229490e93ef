/*
 * RecyclerView adapter that shows GroupItem rows through data binding and reports the item of a
 * tapped row to an EventClickListener. Each bound row gets a new GroupClickListener holding the
 * adapter and the bound position. The item is fetched from groupList only when the row is clicked,
 * so the list must still match the positions last bound.
 */
package app.ui.parameters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.callback.EventClickListener;
import app.data.entity.GroupItem;
import app.ui.binding.ParamRangeBinding;

import com.renbevik.deltadrivetool.R;

import java.util.ArrayList;

public final class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    /**
     * groupList must be non-null. clickHandler is stored as given and is called on every row
     * click.
     */
    public GroupAdapter(ArrayList<GroupItem> groupList, EventClickListener clickHandler) {
        if (groupList != null) {
            this.groupList = groupList;
            this.clickHandler = clickHandler;
            return;
        }
        Intrinsics.checkParameterIsNotNull(groupList, "groupList");
        throw null;
    }

    @Override
    public int getItemCount() {
        return this.groupList.size();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            // attachToRoot is false because RecyclerView adds the row view itself. The result is
            // cast to ParamRangeBinding, so item_layout must generate that binding type.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_layout, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026  false\n                )");
            return new GroupViewHolder((ParamRangeBinding) binding);
        }
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        if (holder != null) {
            holder.binding.setRange((GroupItem) this.groupList.get(position));
            holder.binding.groupInfo.setOnClickListener(new GroupClickListener(this, position));
            return;
        }
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        throw null;
    }

    public static final class GroupViewHolder extends RecyclerView.ViewHolder {
        public GroupViewHolder(ParamRangeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Kept so onBindViewHolder can set a new item and click listener when the holder is
         * reused.
         */
        public ParamRangeBinding binding;
    }

    public ArrayList<GroupItem> groupList;
    public final EventClickListener clickHandler;
}
