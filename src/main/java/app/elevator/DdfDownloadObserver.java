/*
 * Reacts to a boolean result by rebuilding the DDF database in blocking steps and then asking the
 * activity to fetch DDF data. Nothing happens unless the activity's downloadObserverActive flag is
 * set. A true value takes the new-download path, and false takes a default-DDF path whose step
 * depends on whether moduleName is null. Each path may first run a table-deletion step, only while
 * a firmware version is known, then sets the loading stage to "DecryptDDF" and runs a create step.
 * Any branch that finds connectionState equal to "Disconnected" returns before fetchDdfData().
 */
package app.elevator;

import android.util.Log;

import androidx.lifecycle.Observer;

import app.language.AppGlobals;

import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

// Rebuilds the DDF database once the download result is known.
public final class DdfDownloadObserver implements Observer<Boolean> {

    /**
     * Shared activity state read on each change: tag for logging, downloadObserverActive as the
     * on/off gate, connectionState for the "Disconnected" checks, and fetchDdfData() as the last
     * call.
     */
    public final ElevatorActivity activity;
    /**
     * Null means no module is loaded; when no new file arrived, that selects the
     * ParseTempQipStep5Coroutine build.
     */
    public final String moduleName;

    public DdfDownloadObserver(ElevatorActivity elevatorActivity, String str) {
        this.activity = elevatorActivity;
        this.moduleName = str;
    }

    @Override
    public final void onChanged(Boolean t) {
        // The unboxing below throws NullPointerException if a null value is delivered.
        Boolean bool = (Boolean) t;
        Log.d(this.activity.tag, "Inside Downloadfile Observer");
        if (this.activity.downloadObserverActive) {
            if (bool.booleanValue()) {
                Log.d(this.activity.tag, "New DDF downloaded");
                // Intrinsics.areEqual is a null-safe equals, so a null connectionState counts as
                // connected; deletion also needs a non-null firmware version.
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected") && AppGlobals.getSharedRepository().getFwVersion() != null) {
                    Log.d(this.activity.tag, "deleting Tables");
                    runBlocking((scope, continuation) -> new ParseTempQipDbCoroutine(this).invoke(scope));
                }
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    Log.d(this.activity.tag, "Creating DDF Database");
                    ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                    // Starts only after the deletion step has returned, because runBlocking holds
                    // this thread until each step completes.
                    runBlocking((scope, continuation) -> new TempQipStep2Job(this).invoke(scope));
                    Log.d(this.activity.tag, "Calling Fetching DDF Data from new DDF Database");
                } else {
                    return;
                }
            } else {
                Log.d(this.activity.tag, "New file not downloaded");
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    String str = this.moduleName;
                    // A non-null module runs deletion step 1 when a firmware version is known,
                    // then the step-4 build; the name itself is not compared here.
                    if (str != null) {
                        Log.d(this.activity.tag, "Currently loaded module is different from previously loaded");
                        if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                            if (AppGlobals.getSharedRepository().getFwVersion() != null) {
                                Log.d(this.activity.tag, "deleting Tables");
                                runBlocking((scope, continuation) -> new TempQipStep1Job(this).invoke(scope));
                            }
                            Log.d(this.activity.tag, "Using default DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                            runBlocking((scope, continuation) -> new ParseTempQipStep4Coroutine(this).invoke(scope));
                        } else {
                            return;
                        }
                    } else {
                        Log.d(this.activity.tag, "No Module loaded, Using default DDF to create DB");
                        Log.d(this.activity.tag, "Creating DDF Database");
                        ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                        runBlocking((scope, continuation) -> new ParseTempQipStep5Coroutine(this).invoke(scope));
                    }
                } else {
                    return;
                }
            }
            // Reached only after a create step ran, because each disconnected branch returned
            // earlier.
            this.activity.fetchDdfData();
        }
    }

    /** Runs one database step to its end (kotlinx.coroutines.runBlocking). */
    private static void runBlocking(Function2<? super CoroutineScope, ? super Continuation<? super Job>, ?> block) {
        try {
            // Blocks the calling thread until the step and any children it starts have finished;
            // each lambda passes the step only the scope and ignores the continuation argument.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the interrupted step is
            // abandoned and onChanged goes on to its next step.
            Thread.currentThread().interrupt();
        }
    }
}
