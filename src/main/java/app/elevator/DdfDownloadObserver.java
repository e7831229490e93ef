package app.elevator;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.language.AppGlobals;

import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;

import kotlin.jvm.internal.Intrinsics;

// Rebuilds the DDF database once the download result is known.
public final class DdfDownloadObserver<T> implements Observer<T> {

    public final ElevatorActivity activity;
    public final String moduleName;

    public DdfDownloadObserver(ElevatorActivity elevatorActivity, String str) {
        this.activity = elevatorActivity;
        this.moduleName = str;
    }

    @Override
    public final void onChanged(T t) {
        // Requires a non-null Boolean; null or another type throws here or at booleanValue().
        Boolean bool = (Boolean) t;
        Log.d(this.activity.tag, "Inside Downloadfile Observer");
        // Emissions are ignored while downloadObserverActive is false.
        if (this.activity.downloadObserverActive) {
            if (bool.booleanValue()) {
                Log.d(this.activity.tag, "New DDF downloaded");
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected") && AppGlobals.getDatabaseHolder().getDatabase() != null) {
                    Log.d(this.activity.tag, "deleting Tables");
                    h.b.i.a.a.j0(null, new DownloadNewDdfClearTablesTask(this, null), 1, null);
                }
                // When disconnected, this returns before the create step and before fetchDdfData.
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    Log.d(this.activity.tag, "Creating DDF Database");
                    ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                    h.b.i.a.a.j0(null, new DownloadNewDdfCreateDbTask(this, null), 1, null);
                    Log.d(this.activity.tag, "Calling Fetching DDF Data from new DDF Database");
                } else {
                    return;
                }
            } else {
                Log.d(this.activity.tag, "New file not downloaded");
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    String str = this.moduleName;
                    // No previous module is compared here. Any non-null module name is treated as
                    // changed, and the database is rebuilt from the default DDF.
                    if (str != null) {
                        Log.d(this.activity.tag, "Currently loaded module is different from previously loaded");
                        if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                            // Clearing is skipped when no database exists yet.
                            if (AppGlobals.getDatabaseHolder().getDatabase() != null) {
                                Log.d(this.activity.tag, "deleting Tables");
                                h.b.i.a.a.j0(null, new DownloadClearTablesTask(this, null), 1, null);
                            }
                            Log.d(this.activity.tag, "Using default DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                            h.b.i.a.a.j0(null, new DownloadDefaultDdfCreateDbTask(this, null), 1, null);
                        } else {
                            return;
                        }
                    } else {
                        // A null module name uses a separate no-module create task and does not
                        // clear tables first.
                        Log.d(this.activity.tag, "No Module loaded, Using default DDF to create DB");
                        Log.d(this.activity.tag, "Creating DDF Database");
                        ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                        h.b.i.a.a.j0(null, new DownloadNoModuleCreateDbTask(this, null), 1, null);
                    }
                } else {
                    return;
                }
            }
            // Reached only while still connected, after a create task has been started on every
            // branch.
            this.activity.fetchDdfData();
        }
    }
}
