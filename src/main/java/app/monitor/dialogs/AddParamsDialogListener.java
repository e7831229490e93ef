/*
 * Handles the confirm button of a dialog that adds the parameters in selectedItems to the monitor
 * dashboard. It closes the dialog, appends the items to the list held by the adapter's view model,
 * has the adapter diff a snapshot against the new list, and informs the adapter's listener. When
 * the global busy state is true it stops and restarts the fragment's polling. An empty selection
 * only closes the dialog.
 */
package app.monitor.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.renbevik.deltadrivetool.elevator.R;

import java.util.ArrayList;
import java.util.Objects;

import adapters.ParamListAdapter;

import app.language.AppGlobals;
import app.model.Parameter;

import presentation.monitor_page.MonitorFragment_elev;

public final class AddParamsDialogListener implements DialogInterface.OnClickListener {
    public final MonitorFragment_elev fragment;
    public final ArrayList selectedItems;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog is closed even if a later step throws.
        dialog.dismiss();

        if (!selectedItems.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.dash_recycler);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "dash_recycler");
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager != null) {
                // Scrolls to the last row as counted before the append; with five rows already
                // shown that is position 4.
                layoutManager.scrollToPosition(MonitorFragment_elev.getDashAdapter(fragment).getItemCount() - 1);
                ParamListAdapter adapter = MonitorFragment_elev.getDashAdapter(fragment);
                ArrayList added = selectedItems;
                Objects.requireNonNull(adapter);
                if (added == null) {
                    Intrinsics.checkNotNullParameter(null, "paramList1");
                    throw null;
                }
                // The copy is taken before the append so that dispatchDiffUpdates has a
                // before-state to compare with newList.
                ArrayList<Parameter> oldList = new ArrayList<>();
                oldList.addAll(adapter.viewModel.getParamList());
                ArrayList paramList = adapter.viewModel.paramList;
                if (paramList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paramList");
                    throw null;
                }
                paramList.addAll(added);
                ArrayList<Parameter> newList = adapter.viewModel.getParamList();
                adapter.dispatchDiffUpdates(oldList, newList);
                adapter.paramListListener.onParamsLoaded(newList);
                Object connected = AppGlobals.busyState.getValue();

                // A null busy state throws NullPointerException instead of counting as false; only
                // true leads to stopTasks followed by startPollingTasks.
                if (connected == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Intrinsics.checkNotNullExpressionValue(connected, "mConnectState.value!!");
                if ((Boolean) connected) {
                    fragment.stopTasks();
                    MonitorFragment_elev.startPollingTasks(fragment);
                }

                Toast.makeText(fragment.getContext(), fragment.getActivity().getString(R.string.added), Toast.LENGTH_LONG).show();
            } else {
                // Reached when the recycler has no layout manager: throws NullPointerException
                // after the dialog is dismissed and before the list changes.
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    public AddParamsDialogListener(MonitorFragment_elev fragment, ArrayList selectedItems) {
        this.fragment = fragment;
        this.selectedItems = selectedItems;
    }
}
