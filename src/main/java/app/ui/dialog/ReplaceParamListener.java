/*
 * A dialog item handler that swaps one dashboard parameter for another. which selects the
 * replacement from list, and position, fixed at construction, is the dashboard slot being
 * replaced. The handler snapshots the current list and removes the entry at position, inserting
 * the replacement there. It then passes the old and new lists to the adapter's submitDiff and the
 * new list to its store, shows a toast, and restarts polling when the busy flag is true.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.presentation.monitor.MonitorGPFragment;

import java.util.ArrayList;

import app.language.AppGlobals;

import app.model.Parameter;

import kotlin.jvm.internal.Intrinsics;

public final class ReplaceParamListener implements DialogInterface.OnClickListener {
    public final int position;
    public final MonitorGPFragment fragment;
    public final ArrayList list;

    public ReplaceParamListener(MonitorGPFragment monitorGPFragment, ArrayList arrayList, int position) {
        this.fragment = monitorGPFragment;
        this.list = arrayList;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which indexes list directly: tapping the third item replaces the slot with list.get(2).
        Parameter parameter = (Parameter) this.list.get(which);
        Intrinsics.checkExpressionValueIsNotNull(parameter, "list[index]");
        Parameter parameter2 = parameter;
        ParamAdapter dashAdapter = MonitorGPFragment.getDashAdapter(this.fragment);
        int index = this.position;
        if (dashAdapter != null) {
            // This copy keeps the pre-change list for the diff, because the view model's list is
            // mutated in place below.
            ArrayList<Parameter> arrayList = new ArrayList<>();
            arrayList.addAll(dashAdapter.getViewModel().getParamList());
            ArrayList<Parameter> arrayList2 = dashAdapter.getViewModel().paramList;
            if (arrayList2 != null) {
                // Removing and then inserting at the same index keeps the list length and every
                // other row's position. position must be a valid index, or remove throws.
                arrayList2.remove(index);
                ArrayList<Parameter> arrayList3 = dashAdapter.getViewModel().paramList;
                if (arrayList3 != null) {
                    arrayList3.add(index, parameter2);
                    ArrayList<Parameter> paramList = dashAdapter.getViewModel().getParamList();
                    dashAdapter.submitDiff(arrayList, paramList);
                    dashAdapter.getStore().onParamsLoaded(paramList);
                    // Here the toast comes before the busy check, so it is shown even if a null
                    // busy value then throws.
                    Toast.makeText(this.fragment.getContext(), this.fragment.getResources().getString(R.string.replaced), Toast.LENGTH_LONG).show();
                    Object connected = AppGlobals.busyState.getValue();
                    if (connected != null) {
                        // Polls are rescheduled only while busy, so the replacement is polled from
                        // then on.
                        if (((Boolean) connected).booleanValue()) {
                            this.fragment.stopTasks();
                            MonitorGPFragment.scheduleParameterPolls(this.fragment);
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("paramList");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("paramList");
            throw null;
        }
        // A null adapter ends in a NullPointerException from throw null.
        throw null;
    }
}
