/*
 * Binds the view model's fileList to RecyclerView rows, each with a checkbox, a clickable row and
 * an options button. The adapter keeps the positions of up to two selected files in firstSelected
 * and secondSelected, seeded from the view model. CheckBoxClickListener changes these slots and
 * reports through fileSelectionHandler, while the row and options listeners route actions to
 * fileActions.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.R;

import app.ui.binding.CheckableFileItemBinding;
import app.callback.AxisListener;
import app.callback.ParamItemListener;
import app.model.ParamFile;
import app.ui.filelist.task.FileSelectionViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FileSelectionViewModel fileListViewModel;
    public Context context;
    public final ParamItemListener fileSelectionHandler;
    public final AxisListener fileActions;
    /**
     * Positions of the selected rows; CheckBoxClickListener treats -1 as an empty slot.
     */
    public int firstSelected;
    public int secondSelected;

    public FileListAdapter(FileSelectionViewModel fileListViewModel,
                           Context context, ParamItemListener fileSelectionHandler, AxisListener fileActions)  {
        super();
        if (fileListViewModel == null) {
            Intrinsics.checkNotNullParameter(null, "fileListViewModel");
            throw null;
        }

        this.fileListViewModel = fileListViewModel;
        this.context = context;
        this.fileSelectionHandler = fileSelectionHandler;
        this.fileActions = fileActions;
        // Selection starts from the view model's pendingIndex and currentIndex.
        firstSelected = fileListViewModel.pendingIndex;
        secondSelected = fileListViewModel.currentIndex;
        // Ids come from each file's fileId in getItemId, so a row keeps its identity when the list
        // is reordered.
        setHasStableIds(true);
    }


    // Item count
    @Override
    public int getItemCount() {
        return this.fileListViewModel.fileList.size();
    }


    // Stable id of the file at the position
    @Override
    public long getItemId(int position) {
        Object file = this.fileListViewModel.fileList.get(position);
        Intrinsics.checkNotNullExpressionValue(file, "fileList[position]");
        return ((ParamFile) file).fileId;
    }


    // Binds a file row; a row is checked when it is one of the two selected files
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FileListAdapter.FileViewHolder fileViewHolder = (FileViewHolder) holder;
        if (fileViewHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }

        CheckableFileItemBinding itemBinding = fileViewHolder.binding;
        Object file = this.fileListViewModel.fileList.get(position);
        Intrinsics.checkNotNullExpressionValue(file, "fileList[position]");
        itemBinding.setItem((ParamFile) file);
        CheckBox checkBox = fileViewHolder.binding.checkBox;
        Intrinsics.checkNotNullExpressionValue(checkBox, "holder.fileListItemBinding.checkBoxFile");
        // The checked state is set on every bind because recycled holders keep the state of the
        // row they showed before; with slots 2 and 5, only rows 2 and 5 come up checked.
        checkBox.setChecked(this.firstSelected == position || this.secondSelected == position);


        // New listeners are made on each bind so they capture this bind's position and holder.
        fileViewHolder.binding.checkBox.setOnClickListener(new CheckBoxClickListener(this, position, fileViewHolder));

        // A row tap is handled by ItemClickListener.
        fileViewHolder.binding.itemRow.setOnClickListener(new ItemClickListener(this, position));
        fileViewHolder.binding.optionsButton.setOnClickListener(new FileMenuClickListener(this, fileViewHolder, position));
    }


    // Inflates a file row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.file_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026      false\n            )");
        // The cast requires file_list_item to produce a CheckableFileItemBinding.
        CheckableFileItemBinding itemBinding = (CheckableFileItemBinding) binding;
        return new FileListAdapter.FileViewHolder(itemBinding);
    }

    /**
     * Holds the row's binding, which the click listeners read for the checkbox, the bound file and
     * the options button.
     */
    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public CheckableFileItemBinding binding;

        public FileViewHolder(CheckableFileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
