/*
 * A dialog button handler that appends the chosen parameters to the monitor dashboard. It closes
 * the dialog first. For a non-empty selection it scrolls the dashboard list to its last row,
 * snapshots the adapter's current list and appends the new parameters to the view model's list. It
 * then hands the old and new lists to submitDiff and the new list to the store. If the shared busy
 * flag is true, polling is stopped and rescheduled, and a toast confirms the addition. A missing
 * layout manager, paramList or busy value ends in a thrown exception.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.presentation.monitor.MonitorGPFragment;

import java.util.ArrayList;

import app.language.AppGlobals;

import app.model.Parameter;

import kotlin.jvm.internal.Intrinsics;

public final class AddParamsListener implements DialogInterface.OnClickListener {
    public final MonitorGPFragment fragment;
    public final ArrayList params;

    public AddParamsListener(MonitorGPFragment monitorGPFragment, ArrayList arrayList) {
        this.fragment = monitorGPFragment;
        this.params = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Dismissal happens before the empty check, so the dialog closes even when nothing was
        // chosen.
        dialogInterface.dismiss();
        if (!this.params.isEmpty()) {
            RecyclerView recyclerView = (RecyclerView) this.fragment.findCachedView(R.id.dash_recycler);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "dash_recycler");
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // The target comes from the item count before the append, so it is the last row as
                // it was before the new items arrive.
                layoutManager.scrollToPosition(MonitorGPFragment.getDashAdapter(this.fragment).getItemCount() - 1);
                ParamAdapter dashAdapter = MonitorGPFragment.getDashAdapter(this.fragment);
                ArrayList list = this.params;
                if (dashAdapter == null) {
                    throw null;
                } else if (list != null) {
                    // The copy serves as the old list for the diff; without it, old and new would
                    // be the same mutated object.
                    ArrayList<Parameter> arrayList = new ArrayList<>();
                    arrayList.addAll(dashAdapter.getViewModel().getParamList());
                    ArrayList<Parameter> arrayList2 = dashAdapter.getViewModel().paramList;
                    if (arrayList2 != null) {
                        // Items are appended in selection order, and parameters already on the
                        // dashboard are not filtered out here.
                        arrayList2.addAll(list);
                        ArrayList<Parameter> paramList = dashAdapter.getViewModel().getParamList();
                        dashAdapter.submitDiff(arrayList, paramList);
                        // The store receives the same list object that the view model holds, not a
                        // copy.
                        dashAdapter.getStore().onParamsLoaded(paramList);
                        Object connected = AppGlobals.busyState.getValue();
                        if (connected != null) {
                            // Polling is restarted only when the busy flag is true. Stopping first
                            // means the old schedule does not keep running beside the new one that
                            // now includes the added parameters.
                            if (((Boolean) connected).booleanValue()) {
                                this.fragment.stopTasks();
                                MonitorGPFragment.scheduleParameterPolls(this.fragment);
                            }
                            // The toast is shown whether or not polling was restarted, but a null
                            // busy value throws before it appears.
                            Toast.makeText(this.fragment.getContext(), this.fragment.getResources().getString(R.string.added), Toast.LENGTH_LONG).show();
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("paramList");
                    throw null;
                } else {
                    Intrinsics.checkNotNullParameter(null, "paramList1");
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }
}
