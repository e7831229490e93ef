/*
 * Responds to the result of a DDF download check by building or reusing the device database, then
 * asks the activity to fetch data from it. True rebuilds from the newly downloaded DDF. False
 * reuses the old database when the module name matches the activity's device name, ignoring case,
 * and otherwise rebuilds from the previous or the default DDF. Each database step runs to
 * completion on the calling thread before the next one starts. A Disconnected connection state
 * ends the work before fetchDdfData.
 */
package app.gp.fault;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import app.language.AppGlobals;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class DdfDownloadObserver implements Observer<Boolean> {
    public final GPActivity activity;

    public final String moduleName;

    /**
     * Its element is read only when a rebuild is needed, so a change made before the callback by
     * any holder of this shared ref is still seen.
     */
    public final Ref.BooleanRef moduleRef;

    public DdfDownloadObserver(GPActivity gPActivity, String str, Ref.BooleanRef qVar) {
        this.activity = gPActivity;
        this.moduleName = str;
        this.moduleRef = qVar;
    }

    @Override
    public void onChanged(Boolean bool) {
        // A null value fails at booleanValue().
        Log.d(this.activity.tag, "Inside Downloadfile Observer");
        // Unless the activity's online check is running, nothing happens, and that includes the
        // fetchDdfData call at the end.
        if (this.activity.onlineCheckRunning) {
            Intrinsics.checkNotNullExpressionValue(bool, "downloadFile");
            if (!bool.booleanValue()) {
                Log.d(this.activity.tag, "New file not downloaded");
                // Early exit: when Disconnected, neither the database nor the final fetch is
                // touched.
                if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    return;
                }
                String str = this.moduleName;
                // A null module name means no module was loaded before, so the default DDF is used
                // and no tables are deleted first.
                if (str != null) {
                    // Example: moduleName "abc" and deviceName "ABC" compare equal here, so no
                    // database step runs and control goes straight to fetchDdfData.
                    if (StringsKt.equals(str, this.activity.deviceName, true)) {
                        Log.d(this.activity.tag, "Currently loaded module is same as previously loaded, so using old DB");
                    } else {
                        Log.d(this.activity.tag, "Currently loaded module is different from previously loaded");
                        if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                            return;
                        }
                        // Tables are deleted only when the repository holds a firmware version,
                        // and that deletion finishes before the rebuild below starts, because each
                        // step blocks.
                        if (AppGlobals.getSharedRepository().getFwVersion() != null) {
                            Log.d(this.activity.tag, "deleting Tables");
                            runBlocking((scope, continuation) -> new ParseQipWarmupContinuation(this).invoke(scope));
                        }
                        // moduleRef.element chooses between the previous DDF and the default DDF as the
                        // source for the new database.
                        if (!this.moduleRef.element) {
                            Log.d(this.activity.tag, "Using default DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            // In every branch that builds, the connection state is set to
                            // DecryptDDF before the build step starts.
                            GPActivity.setConnectionState(this.activity, "DecryptDDF");
                            runBlocking((scope, continuation) -> new ParseQipLoadContinuation(this).invoke(scope));
                        } else {
                            Log.d(this.activity.tag, "Using previous DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            GPActivity.setConnectionState(this.activity, "DecryptDDF");
                            runBlocking((scope, continuation) -> new ParseQipSerialLoadContinuation(this).invoke(scope));
                        }
                    }
                } else {
                    Log.d(this.activity.tag, "No Module loaded, Using default DDF to create DB");
                    Log.d(this.activity.tag, "Creating DDF Database");
                    GPActivity.setConnectionState(this.activity, "DecryptDDF");
                    runBlocking((scope, continuation) -> new ParseQipNullLoadContinuation(this).invoke(scope));
                }
            } else {
                Log.d(this.activity.tag, "New DDF downloaded");
                // Here deletion is only skipped when Disconnected, and the separate check below
                // then returns before any build.
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected") && AppGlobals.getSharedRepository().getFwVersion() != null) {
                    Log.d(this.activity.tag, "deleting Tables");
                    runBlocking((scope, continuation) -> new ParseQipResponseDbCoroutine(this).invoke(scope));
                }
                if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    return;
                }
                Log.d(this.activity.tag, "Creating DDF Database");
                GPActivity.setConnectionState(this.activity, "DecryptDDF");
                runBlocking((scope, continuation) -> new ParseQipResponseStepCoroutine(this).invoke(scope));
                Log.d(this.activity.tag, "Calling Fetching DDF Data from new DDF Database");
            }
            // Reached after reusing the old database or after a completed build; every
            // Disconnected exit above returns before this call.
            this.activity.fetchDdfData();
        }
    }

    /** Runs one database step to its end (kotlinx.coroutines.runBlocking). */
    private static void runBlocking(Function2<? super CoroutineScope, ? super Continuation<? super Job>, ?> block) {
        // Blocks the calling thread until the block and any child coroutines finish; the block's
        // result is discarded.
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
