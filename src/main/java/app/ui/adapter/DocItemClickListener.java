/*
 * On a row tap, unless the document list's view model is already loading, records the tapped
 * file's name in AppUtils.sharedPath, marks the view model loading and passes the row's current
 * position to the adapter's SelectionListener through onMove.
 */
package app.ui.adapter;

import android.view.View;

import app.report.dialog.DocumentListViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class DocItemClickListener implements View.OnClickListener {
    public final DocListAdapter adapter;
    public final DocListAdapter.DocViewHolder holder;

    public DocItemClickListener(DocListAdapter adapter, DocListAdapter.DocViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

      @Override
      public final void onClick(View view) {
        DocumentListViewModel viewModel = adapter.viewModel;
        // The flag is set below, so later taps do nothing until something clears it.
        if (!viewModel.loading) {
            int position = holder.getAdapterPosition();
            String fileName = viewModel.getFile(position).fileName;
            Intrinsics.checkParameterIsNotNull(fileName, "<set-?>");
            AppUtils.sharedPath = fileName;
            adapter.viewModel.loading = true;
            adapter.docActions.onMove(position);
        }
    }
}
