/*
 * Runs the same gated, step-by-step DDF rebuild, with an extra reuse branch. When no new file
 * arrived and moduleName matches the activity's previousModuleName ignoring case, no database step
 * runs and fetchDdfData() reads the existing database. A differing module may run a table-deletion
 * step, then builds from the previous or the default DDF as usePreviousDdf says. A null module
 * builds from the default DDF, and a new download runs qipParseStep and then QipResponseStep5Job.
 * A "Disconnected" connectionState ends onChanged before any fetch.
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
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

// Rebuilds the DDF database once the download result is known, reusing the old one if the module is unchanged.
public final class DdfLoadObserver implements Observer<Boolean> {

    /**
     * Supplies tag, downloadObserverActive, connectionState, previousModuleName and
     * fetchDdfData(), all read at change time.
     */
    public final ElevatorActivity activity;
    public final String moduleName;
    /**
     * Mutable holder read when a change arrives, not when the observer is built, so a value its
     * owner sets later still picks between QipResponseStep2Job and QipResponseStep4Job.
     */
    public final Ref.BooleanRef usePreviousDdf;

    public DdfLoadObserver(ElevatorActivity elevatorActivity, String str, Ref.BooleanRef usePreviousDdf) {
        this.activity = elevatorActivity;
        this.moduleName = str;
        this.usePreviousDdf = usePreviousDdf;
    }

    @Override
    public final void onChanged(Boolean t) {
        // The unboxing below throws NullPointerException if a null value is delivered.
        Boolean bool = (Boolean) t;
        Log.d(this.activity.tag, "Inside Downloadfile Observer");
        if (this.activity.downloadObserverActive) {
            if (!bool.booleanValue()) {
                Log.d(this.activity.tag, "New file not downloaded");
                // Tested before the module comparison, so while disconnected even an unchanged
                // module gets no fetchDdfData() call.
                if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    return;
                }
                String str = this.moduleName;
                if (str != null) {
                    // Case-insensitive, so "ABC" against "abc" counts as the same module and goes
                    // straight to fetchDdfData() with no deletion or rebuild; a null
                    // previousModuleName never matches.
                    if (StringsKt.equals(str, this.activity.previousModuleName, true)) {
                        Log.d(this.activity.tag, "Currently loaded module is same as previously loaded, so using old DB");
                    } else {
                        Log.d(this.activity.tag, "Currently loaded module is different from previously loaded");
                        if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                            return;
                        }
                        // Old tables are cleared only while a firmware version is known; the
                        // rebuild below runs either way.
                        if (AppGlobals.getSharedRepository().getFwVersion() != null) {
                            Log.d(this.activity.tag, "deleting Tables");
                            runBlocking((scope, continuation) -> new QipResponseDbStep(this).invoke(scope));
                        }
                        // True builds from the previous DDF with QipResponseStep2Job; false builds
                        // from the default one with QipResponseStep4Job.
                        if (this.usePreviousDdf.element) {
                            Log.d(this.activity.tag, "Using previous DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                            runBlocking((scope, continuation) -> new QipResponseStep2Job(this).invoke(scope));
                        } else {
                            Log.d(this.activity.tag, "Using default DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                            runBlocking((scope, continuation) -> new QipResponseStep4Job(this).invoke(scope));
                        }
                    }
                } else {
                    Log.d(this.activity.tag, "No Module loaded, Using default DDF to create DB");
                    Log.d(this.activity.tag, "Creating DDF Database");
                    ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                    runBlocking((scope, continuation) -> new QipResponseStep6Job(this).invoke(scope));
                }
            } else {
                Log.d(this.activity.tag, "New DDF downloaded");
                // On the new-download path, deletion is the one step called as a function that
                // takes the scope and this observer, rather than built as an object.
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected") && AppGlobals.getSharedRepository().getFwVersion() != null) {
                    Log.d(this.activity.tag, "deleting Tables");
                    runBlocking((scope, continuation) -> QipParseStepKt.qipParseStep(scope, this));
                }
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    Log.d(this.activity.tag, "Creating DDF Database");
                    ElevatorActivity.setLoadingStage(this.activity, "DecryptDDF");
                    runBlocking((scope, continuation) -> new QipResponseStep5Job(this).invoke(scope));
                    Log.d(this.activity.tag, "Calling Fetching DDF Data from new DDF Database");
                } else {
                    return;
                }
            }
            // Reached after any create step, and after the unchanged-module branch, which is the
            // one path that fetches without rebuilding.
            this.activity.fetchDdfData();
        }
    }

    /** Runs one database step to its end (kotlinx.coroutines.runBlocking). */
    private static void runBlocking(Function2<? super CoroutineScope, ? super Continuation<? super Job>, ?> block) {
        try {
            // Blocks until the step finishes, which keeps deletion ahead of creation and both
            // ahead of the fetch.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; onChanged then carries on as if the step had ended.
            Thread.currentThread().interrupt();
        }
    }
}
