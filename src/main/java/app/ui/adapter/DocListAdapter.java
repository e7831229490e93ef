/*
 * Binds the document list's view model to a RecyclerView of DataBinding rows and applies drag
 * reorders. Each bind wires three listeners to the holder: a row tap that opens the file, a handle
 * touch that passes the holder to the RecyclerCallback when pressed, and an options-menu click. A
 * drag arrives through isSame, which moves the entry in viewModel.fileList, dispatches a DiffUtil
 * result to this adapter and saves the new order to the shared repository. Row identity comes from
 * each file's fileId.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.PairComparator;
import app.callback.RecyclerCallback;
import app.callback.SelectionListener;
import app.language.AppGlobals;
import app.model.ParamFile;
import app.report.dialog.DocumentListViewModel;
import app.ui.binding.DocItemBinding;

import com.renbevik.deltadrivetool.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import util.diff.FileListDiffCallback;

/**
 * Adapter for the reorderable list of report documents. Items are bound through DataBinding and
 * can be dragged by their handle.
 */
public final class DocListAdapter extends RecyclerView.Adapter implements PairComparator {

  @NotNull public DocumentListViewModel viewModel;
  public Context context;
  public  final RecyclerCallback docRepository;
  public  final SelectionListener docActions;
  public DocListAdapter(@NotNull final DocumentListViewModel reportsViewModel,Context context,RecyclerCallback docRepository,SelectionListener docActions
  ) {
    Intrinsics.checkParameterIsNotNull(reportsViewModel, "reportsViewModel");
    this.viewModel = reportsViewModel;
    this.context = context;
    this.docRepository=docRepository;
    this.docActions=docActions;
    // Stable ids come from getItemId, so each fileId in the list should be unique; two files with
    // one id would be treated as the same row.
    setHasStableIds(true);
  }

  @Override
  public final boolean isSame(final int from, final int to) {
    // The old order must be copied because fileList below is the view model's own list and is
    // changed in place; diffing that list against itself would find no change.
    final ArrayList<ParamFile> fromList = new ArrayList<ParamFile>();
    fromList.addAll(this.viewModel.fileList);
    final ArrayList<ParamFile> fileList = this.viewModel.fileList;
    // Moves one entry: for [A, B, C] with from 0 and to 2, remove gives [B, C] and add at index 2
    // gives [B, C, A].
    fileList.add(to, fileList.remove(from));

    DiffUtil.Callback paramDiffUtil = new FileListDiffCallback(fromList, fileList);
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(paramDiffUtil);
    Intrinsics.checkExpressionValueIsNotNull(diffResult, "DiffUtil.calculateDiff(paramDiffUtil)");
    diffResult.dispatchUpdatesTo(this);
    // Saving after each move keeps the stored order in step with what the adapter now shows. The
    // method always returns true, so every move is accepted.
    AppGlobals.getSharedRepository().saveFileList(fileList);
    return true;
  }
  @Override
  public int getItemCount() {
    return viewModel.fileList.size();
  }
  @Override
  public long getItemId(final int position) {
    ParamFile paramFile = viewModel.fileList.get(position);
    Intrinsics.checkExpressionValueIsNotNull(paramFile, "fileList[position]");
    return paramFile.fileId;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
    Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
    ViewDataBinding binding = DataBindingUtil.inflate(
        LayoutInflater.from(viewGroup.getContext()),
        R.layout.doc_list_item,
        viewGroup,
        false
    );
    Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026      false\n            )");
    return new DocViewHolder((DocItemBinding) binding);
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final DocViewHolder holder = (DocViewHolder)viewHolder;
    Intrinsics.checkParameterIsNotNull(holder, "holder");

    // Each bind creates new listeners, which replace the ones left from the holder's previous
    // item.
    holder.binding.setItem(viewModel.fileList.get(position));

    // The listeners read the holder's position when clicked, as a drag moves rows without binding them again.
    holder.binding.itemRow.setOnClickListener(new DocItemClickListener(this,holder));
    View view2 = holder.itemView;
    Intrinsics.checkExpressionValueIsNotNull(view2, "holder.itemView");
    ((AppCompatImageView) view2.findViewById(R.id.doc_handle)).setOnTouchListener(new DocHandleTouchListener(this,holder));
    holder.binding.optionsButton.setOnClickListener(new DocPopupMenuListener(this,holder));

  }

  public static final class DocViewHolder extends RecyclerView.ViewHolder {
    public DocItemBinding binding;

    public DocViewHolder(DocItemBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
