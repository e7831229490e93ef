/*
 * Responds to the parameter LiveData of a ParamDetailFragment by listing that parameter's
 * sub-parameters in the fragment's RecyclerView. Each change sets the label's visibility, copies
 * the sub-items into a list that the caller also holds, and installs a fresh LinearLayoutManager
 * and ParamItemAdapter. The observed item is the entity ParamItem, while its sub-items are parser
 * ParamItem objects, so the list is left raw.
 */
package app.ui.parameters;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.presentation.parameters.ParamDetailFragment;

import java.util.ArrayList;

import app.data.entity.ParamItem;
import kotlin.jvm.internal.Intrinsics;

public final class ParamListObserver<T> implements Observer<ParamItem> {
    public final ParamDetailFragment fragment;
    /**
     * This is the same list object the caller passed in, so its contents change under anyone else
     * holding it.
     */
    public final ArrayList list;

    @Override
    public void onChanged(ParamItem paramItem) {
        // A null item and an empty sub-list are handled alike: the label goes GONE and the
        // current adapter is left as it is.
        if (paramItem == null || paramItem.subParamList.isEmpty()) {
            TextView textView = (TextView) this.fragment.findCachedViewById(R.id.paramListLbl);
            Intrinsics.checkNotNullExpressionValue(textView, "paramListLbl");
            textView.setVisibility(View.GONE);
            return;
        }
        TextView label = (TextView) this.fragment.findCachedViewById(R.id.paramListLbl);
        Intrinsics.checkNotNullExpressionValue(label, "paramListLbl");
        // The label is made visible again here because an earlier empty update may have hidden it.
        label.setVisibility(View.VISIBLE);
        // The caller's list, which the adapter below holds itself, is refilled with the sub-items.
        this.list.clear();
        // Sub-items are copied in their list order, so row i shows the i-th sub-parameter.
        for (app.ddf.parser.ParamItem subParam : paramItem.subParamList) {
            this.list.add(subParam);
        }
        RecyclerView recyclerView = (RecyclerView) ParamDetailFragment.getRootView(this.fragment).findViewById(R.id.recyclerview);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "root.recyclerview");
        // Each non-empty change replaces both the layout manager and the adapter instead of
        // notifying the existing adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.fragment.getContext()));
        ParamItemAdapter paramItemAdapter = new ParamItemAdapter(this.list, this.fragment);
        RecyclerView adapterTarget = (RecyclerView) ParamDetailFragment.getRootView(this.fragment).findViewById(R.id.recyclerview);
        Intrinsics.checkNotNullExpressionValue(adapterTarget, "root.recyclerview");
        adapterTarget.setAdapter(paramItemAdapter);
    }

    /**
     * The fragment must already have a root view, because onChanged looks up the RecyclerView
     * through it.
     */
    public ParamListObserver(ParamDetailFragment paramDetailFragment, ArrayList arrayList) {
        this.fragment = paramDetailFragment;
        this.list = arrayList;
    }
}
