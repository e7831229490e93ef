/*
 * Handles a pick in a single-choice dialog that swaps one dashboard parameter for another. The
 * tapped position which selects a Parameter from items, and the field index names the dashboard
 * slot to replace, so the list keeps its size and the other entries keep their positions. After
 * the adapter diffs and notifies, a toast is shown, and polling restarts when the global busy
 * state is true.
 */
package app.monitor.dialogs;

import android.content.DialogInterface;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.renbevik.deltadrivetool.elevator.R;

import java.util.ArrayList;
import java.util.Objects;

import adapters.ParamListAdapter;

import app.language.AppGlobals;
import app.model.Parameter;

import presentation.monitor_page.MonitorFragment_elev;

public final class ReplaceParamDialogListener implements DialogInterface.OnClickListener {
    public final MonitorFragment_elev fragment;
    public final ArrayList items;
    public final int index;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object chosen = items.get(which);
        Intrinsics.checkNotNullExpressionValue(chosen, "list[index]");
        Parameter param = (Parameter) chosen;
        ParamListAdapter adapter = MonitorFragment_elev.getDashAdapter(fragment);
        int position = index;
        Objects.requireNonNull(adapter);
        // Copied before the edit so that dispatchDiffUpdates sees the list as it was.
        ArrayList<Parameter> oldList = new ArrayList<>();
        oldList.addAll(adapter.viewModel.getParamList());
        ArrayList<Parameter> paramList = adapter.viewModel.paramList;
        if (paramList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paramList");
            throw null;
        }
        // Remove, then insert at the same position: with [A, B, C], index 1 and pick D, the result
        // is [A, D, C]. An index outside the list throws IndexOutOfBoundsException here, before
        // anything has changed.
        paramList.remove(position);
        ArrayList<Parameter> paramList1 = adapter.viewModel.paramList;
        if (paramList1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paramList");
            throw null;
        }
        paramList1.add(position, param);
        ArrayList<Parameter> newList = adapter.viewModel.getParamList();
        adapter.dispatchDiffUpdates(oldList, newList);
        adapter.paramListListener.onParamsLoaded(newList);
        Toast toast = Toast.makeText(fragment.getContext(), fragment.getActivity().getString(R.string.replaced), 1);
        toast.show();
        // The toast is already shown when this check runs, so a null busy state throws
        // NullPointerException after the list change is visible.
        Object connected = AppGlobals.busyState.getValue();
        if (connected == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            Intrinsics.checkNotNullExpressionValue(connected, "mConnectState.value!!");
            if ((Boolean) connected) {
                fragment.stopTasks();
                MonitorFragment_elev.startPollingTasks(fragment);
            }
        }
    }

    public ReplaceParamDialogListener(MonitorFragment_elev fragment, ArrayList items, int index) {
        this.fragment = fragment;
        this.items = items;
        this.index = index;
    }
}
