package app.elevator;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.language.AppGlobals;

import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

// Rebuilds the DDF database once the download result is known, reusing the old one if the module is unchanged.
public final class DdfLoadObserver<T> implements Observer<T> {

    public final ElevatorActivity activity;
    public final String moduleName;
    public final Ref.BooleanRef usePreviousDdf;

    public DdfLoadObserver(ElevatorActivity elevatorActivity, String str, Ref.BooleanRef usePreviousDdf) {
        this.activity = elevatorActivity;
        this.moduleName = str;
        this.usePreviousDdf = usePreviousDdf;
    }

    @Override
    public final void onChanged(T t) {
        // The emitted value must be a non-null Boolean. A null would throw on the unboxing below,
        // and any other type fails this cast.
        Boolean bool = (Boolean) t;
        Log.d(this.activity.tag, "Inside Downloadfile Observer");
        // While downloadObserverActive is false, every emission is dropped, including the final
        // fetchDdfData call.
        if (this.activity.downloadObserverActive) {
            if (!bool.booleanValue()) {
                Log.d(this.activity.tag, "New file not downloaded");
                // When disconnected, this returns before any table clearing, database creation or
                // data fetch.
                if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    return;
                }
                String str = this.moduleName;
                if (str != null) {
                    // Module names are compared ignoring case, so "ABC" and "abc" count as the
                    // same module. In that case the database is left untouched, but the data is
                    // still fetched at the end.
                    if (StringsKt.equals(str, this.activity.previousModuleName, true)) {
                        Log.d(this.activity.tag, "Currently loaded module is same as previously loaded, so using old DB");
                    } else {
                        Log.d(this.activity.tag, "Currently loaded module is different from previously loaded");
                        if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                            return;
                        }
                        // Tables are cleared only when a database already exists; on the first
                        // load the clear step is skipped.
                        if (AppGlobals.getDatabaseHolder().getDatabase() != null) {
                            Log.d(this.activity.tag, "deleting Tables");
                            h.b.i.a.a.j0(null, new LoadClearTablesTask(this, null), 1, null);
                        }
                        // usePreviousDdf is a shared reference read at emission time, so a value
                        // set after this observer was created still takes effect.
                        if (this.usePreviousDdf.element) {
                            Log.d(this.activity.tag, "Using previous DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            // The loading stage is set before the create task starts, on all three
                            // create paths.
                            ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                            h.b.i.a.a.j0(null, new LoadPreviousDdfCreateDbTask(this, null), 1, null);
                        } else {
                            Log.d(this.activity.tag, "Using default DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                            h.b.i.a.a.j0(null, new LoadDefaultDdfCreateDbTask(this, null), 1, null);
                        }
                    }
                } else {
                    Log.d(this.activity.tag, "No Module loaded, Using default DDF to create DB");
                    Log.d(this.activity.tag, "Creating DDF Database");
                    ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                    h.b.i.a.a.j0(null, new LoadNoModuleCreateDbTask(this, null), 1, null);
                }
            } else {
                Log.d(this.activity.tag, "New DDF downloaded");
                // The connection state is checked separately for the clear step and the create
                // step; either check failing skips that step.
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected") && AppGlobals.getDatabaseHolder().getDatabase() != null) {
                    Log.d(this.activity.tag, "deleting Tables");
                    h.b.i.a.a.j0(null, new LoadNewDdfClearTablesTask(this, null), 1, null);
                }
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    Log.d(this.activity.tag, "Creating DDF Database");
                    ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                    h.b.i.a.a.j0(null, new LoadNewDdfCreateDbTask(this, null), 1, null);
                    Log.d(this.activity.tag, "Calling Fetching DDF Data from new DDF Database");
                } else {
                    return;
                }
            }
            // Every path that did not return ends here, including the unchanged-module path that
            // reuses the old database.
            this.activity.fetchDdfData();
        }
    }
}
