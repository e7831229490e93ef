/*
 * Shows a list of parser ParamItem entries in a RecyclerView. It inflates layout_param_subitem
 * through data binding for each row and binds the item at that row's position. Each row's click
 * listener keeps the adapter and the position, so a tap can copy that item's value into the
 * fragment's input field.
 */
package app.ui.parameters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.parameters.ParamDetailFragment;

import java.util.ArrayList;

import app.ddf.parser.ParamItem;
import app.ui.binding.ParamGroupBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ParamItemAdapter extends RecyclerView.Adapter {
    public final ParamDetailFragment fragment;
    /**
     * This field holds the caller's list object itself, and ParamListObserver clears and refills
     * that same list, so the row count follows it.
     */
    public final ArrayList<ParamItem> paramItems;

    public static final class ParamItemViewHolder extends RecyclerView.ViewHolder {
        public ParamGroupBinding binding;

        public ParamItemViewHolder(ParamGroupBinding paramGroupBinding) {
            super(paramGroupBinding.getRoot());
            this.binding = paramGroupBinding;
        }
    }

    /**
     * The list is checked first, so a null list is reported even when the fragment is also null.
     */
    public ParamItemAdapter(ArrayList<ParamItem> arrayList, ParamDetailFragment paramDetailFragment) {
        if (arrayList == null) {
            Intrinsics.checkNotNullParameter(null, "paramItemList");
            throw null;
        } else if (paramDetailFragment != null) {
            this.paramItems = arrayList;
            this.fragment = paramDetailFragment;
        } else {
            Intrinsics.checkNotNullParameter(null, "fragment");
            throw null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A new listener is made on every bind, so a recycled row always points at its current
        // position.
        if (viewHolder != null) {
            ((ParamItemViewHolder) viewHolder).binding.setParams(this.paramItems.get(i));
            ((ParamItemViewHolder) viewHolder).binding.paramItems.setOnClickListener(new ParamItemClickListener(this, i));
            return;
        }
        Intrinsics.checkNotNullParameter(null, "holder");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding binding;
        if (viewGroup != null) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.layout_param_subitem, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026  false\n                )");
            // The view type is not consulted, so every row uses this layout, and the cast requires
            // the layout's binding to be a ParamGroupBinding.
            return new ParamItemViewHolder((ParamGroupBinding) binding);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        // Read on each call, so items added to or cleared from the shared list change the count
        // immediately.
        return this.paramItems.size();
    }
}
