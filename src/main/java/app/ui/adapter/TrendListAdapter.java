/*
 * Binds the trend view model's files to DataBinding rows, with stable ids taken from each file's
 * fileId. Each bind attaches a row-tap listener and an options-menu listener, both of which carry
 * the bind-time position; menu choices go to the AxisListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;

import app.callback.AxisListener;
import app.model.ParamFile;
import app.trend.filelist.TrendFileListViewModel;
import app.ui.binding.FileItemBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the list of trend files, each with an options menu to view, share or delete it.
 */
public final class TrendListAdapter extends RecyclerView.Adapter {
    public TrendFileListViewModel viewModel;
    public Context context;
    public final AxisListener listener;

    /**
     * Copied once from viewModel.selectedIndex in the constructor, so later changes to the view
     * model don't reach it; rangeEnd does the same with pendingIndex.
     */
    public int rangeStart = 0;

    public int rangeEnd = 0;



    public TrendListAdapter(TrendFileListViewModel viewModel, Context context , AxisListener listener ) {
        Intrinsics.checkParameterIsNotNull(viewModel, "trendloadViewModel");

        this.viewModel = viewModel;
        this.context = context;
        this.listener = listener;
        rangeStart = viewModel.selectedIndex;
        rangeEnd = viewModel.pendingIndex;
        // With stable ids, each file's fileId should be unique in the list, or two rows will be
        // taken for one.
        this.setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                R.layout.trend_list_item,
                viewGroup,
                false
        );
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026      false\n            )");
        return new TrendViewHolder((FileItemBinding) binding);
    }


    @Override
    public long getItemId(final int position) {
        ParamFile paramFile = viewModel.files.get(position);
        Intrinsics.checkExpressionValueIsNotNull(paramFile, "fileList[position]");
        return paramFile.fileId;
    }


    @Override
    public int getItemCount() {
        return viewModel.files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final TrendViewHolder holder = (TrendViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        holder.binding.setItem(viewModel.files.get(position));

        // The listeners keep this position, while the document list's listeners ask the holder
        // when clicked. The list must therefore be rebound after entries move or are removed, so
        // that taps reach the right file.
        holder.binding.itemRow.setOnClickListener(new TrendItemClickListener(this,position));
        holder.binding.optionsButton.setOnClickListener(new TrendPopupMenuListener(this,holder,position));
    }

    public static final class TrendViewHolder extends RecyclerView.ViewHolder {
        public FileItemBinding binding;

        public TrendViewHolder(FileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


}
