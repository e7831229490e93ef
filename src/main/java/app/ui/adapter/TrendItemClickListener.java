/*
 * On a trend row tap, unless the trend view model is already loading, sets its loading flag and
 * reads the file name at the position fixed when the row was bound.
 */
package app.ui.adapter;

import android.view.View;

import app.trend.filelist.TrendFileListViewModel;

import kotlin.jvm.internal.Intrinsics;

 public final class TrendItemClickListener implements View.OnClickListener {
    public final TrendListAdapter adapter;
    public final int position;

    public TrendItemClickListener(TrendListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {

            final TrendFileListViewModel viewModel = adapter.viewModel;
            if (!viewModel.loading) {
                viewModel.loading = true;
                String fileName = viewModel.getFile(position).fileName;
                Intrinsics.checkParameterIsNotNull(fileName, "<set-?>");
            }
        }
    }
