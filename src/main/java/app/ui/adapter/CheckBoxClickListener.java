/*
 * Handles a tap on a file row's checkbox and keeps at most two selected rows in the adapter's
 * firstSelected and secondSelected slots, where -1 means empty. Each tap fills a free slot or
 * clears the slot holding this row, sets the checkbox to match, and tells the adapter's
 * ParamItemListener with an action string. When both slots are taken by other rows, the checkbox
 * is unchecked again and a toast is shown.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.renbevik.deltadrivetool.R;

import app.callback.ParamItemListener;
import app.model.ParamFile;
import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;
    public final FileListAdapter.FileViewHolder holder;

    // Toggles the row as first or second selected file; at most two files can be selected
    public final void onClick(View view) {
        // The first slot is taken only if this row is not already the second; for example, with
        // first -1 and second 3, tapping row 5 makes first 5 and sends "check1".
        if (adapter.firstSelected == -1 && adapter.secondSelected != position) {
            adapter.firstSelected = position;
            CheckBox checkBox = this.holder.binding.checkBox;
            Intrinsics.checkNotNullExpressionValue(checkBox, "holder.fileListItemBinding.checkBoxFile");
            checkBox.setChecked(true);
            ParamItemListener listener = adapter.fileSelectionHandler;
            ParamFile file = this.holder.binding.mItem;
            // A row without a bound file throws here, after its slot has already been set.
            if (file == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onParamChanged(file, adapter.firstSelected, "check1");
        } else if (adapter.firstSelected == position) {
            adapter.firstSelected = -1;
            CheckBox checkBox = this.holder.binding.checkBox;
            Intrinsics.checkNotNullExpressionValue(checkBox, "holder.fileListItemBinding.checkBoxFile");
            checkBox.setChecked(false);
            // Clearing a slot reports a null file and index -1.
            adapter.fileSelectionHandler.onParamChanged((ParamFile) null, -1, "uncheck1");
        } else if (adapter.secondSelected == -1) {
            adapter.secondSelected = position;
            CheckBox checkBox = this.holder.binding.checkBox;
            Intrinsics.checkNotNullExpressionValue(checkBox, "holder.fileListItemBinding.checkBoxFile");
            checkBox.setChecked(true);
            ParamItemListener listener = adapter.fileSelectionHandler;
            ParamFile file = this.holder.binding.mItem;
            if (file == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            listener.onParamChanged(file, adapter.secondSelected, "check2");
        } else if (adapter.secondSelected == position) {
            adapter.secondSelected = -1;
            CheckBox checkBox = this.holder.binding.checkBox;
            Intrinsics.checkNotNullExpressionValue(checkBox, "holder.fileListItemBinding.checkBoxFile");
            checkBox.setChecked(false);
            adapter.fileSelectionHandler.onParamChanged((ParamFile) null, -1, "uncheck2");
        } else {
            // This branch is reached when both slots are held by other rows, for example first 5
            // and second 3 when row 7 is tapped; unchecking the box undoes the tap's own toggle.
            String msg = adapter.context.getString(R.string.max_files_selected);
            CheckBox checkBox = this.holder.binding.checkBox;
            Intrinsics.checkNotNullExpressionValue(checkBox, "holder.fileListItemBinding.checkBoxFile");
            checkBox.setChecked(false);
            Toast.makeText(adapter.context, (CharSequence) msg, Toast.LENGTH_LONG).show();
        }
    }

    public CheckBoxClickListener(FileListAdapter adapter, int position, FileListAdapter.FileViewHolder holder) {
        super();
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
