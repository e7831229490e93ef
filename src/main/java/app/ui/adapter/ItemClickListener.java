package app.ui.adapter;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;

    // Opens the file once; later clicks are ignored while the flag is set
    public final void onClick(View it) {
        // The flag lives in the view model. It is shared by all rows and outlives this adapter, so
        // a click on any row blocks the others.
        if (!this.adapter.fileListViewModel.selectionMode) {
            this.adapter.fileActions.onPause(position);
            this.adapter.fileListViewModel.selectionMode = true;
        }
    }

    public ItemClickListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
