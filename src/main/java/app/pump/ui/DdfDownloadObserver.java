/*
 * Reacts to a Boolean signal telling whether a new DDF file was downloaded, then rebuilds or
 * reuses the DDF database before asking PumpActivity to fetch its data. Nothing happens until
 * activity.onlineChecked is true. Each database step runs to its end through runBlocking, so the
 * later connection checks and fetchDdfData only run after the step is done. The step chosen
 * depends on the signal, the "Disconnected" state, whether moduleName matches the device name, and
 * the moduleHolder flag. Every early return for "Disconnected" also skips fetchDdfData.
 */
package app.pump.ui;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.renbevik.deltadrivetool.pumpapp.PumpActivity;

import app.language.AppGlobals;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class DdfDownloadObserver implements Observer<Boolean> {
    public final PumpActivity activity;
    public final String moduleName;
    /**
     * Shared mutable holder read at each change, so a value its owner sets after construction is
     * still seen. False selects the default DDF, true the previous one.
     */
    public final Ref.BooleanRef moduleHolder;

    @Override
    public void onChanged(Boolean downloadFile) {
        Log.d(activity.tag, "Inside Downloadfile Observer");
        if (activity.onlineChecked) {
            // The value is unboxed on the next line, so a null signal fails this check first.
            Intrinsics.checkExpressionValueIsNotNull(downloadFile, "downloadFile");
            if (!downloadFile) {
                Log.d(activity.tag, "New file not downloaded");
                if ( Intrinsics.areEqual(activity.connectionState, "Disconnected")) {
                    return;
                }

                if (moduleName != null) {
                    // The match ignores case, so "Pump1" and "PUMP1" count as the same module. The
                    // old database is then kept, and no step runs before fetchDdfData.
                    if (StringsKt.equals(moduleName, activity.deviceName, true)) {
                        Log.d(activity.tag, "Currently loaded module is same as previously loaded, so using old DB");
                    } else {
                        Log.d(activity.tag, "Currently loaded module is different from previously loaded");
                        if (Intrinsics.areEqual(activity.connectionState, "Disconnected")) {
                            return;
                        }
                        // Old tables are removed only when the shared repository already holds a
                        // firmware version.
                        if (AppGlobals.getSharedRepository().getFwVersion() != null) {
                            Log.d(activity.tag, "deleting Tables");
                            runBlocking((scope, continuation) -> new QipDbInitCoroutine(scope, this).start());
                        }

                        if ( !moduleHolder.element) {
                            Log.d(activity.tag, "Using default DDF to create DB");
                            Log.d(activity.tag, "Creating DDF Database");
                            // The state moves to "DecryptDDF" before the database is built, on
                            // this path and on the other two build paths.
                            PumpActivity.setConnectionState(activity, "DecryptDDF");
                            runBlocking((scope, continuation) -> new QipConnectCoroutine(scope, this).start());

                        } else {
                            Log.d(activity.tag, "Using previous DDF to create DB");
                            Log.d(activity.tag, "Creating DDF Database");
                            PumpActivity.setConnectionState(activity, "DecryptDDF");
                            runBlocking((scope, continuation) -> new QipStatusCoroutine(scope, this).start());

                        }

                    }
                } else {
                    Log.d(activity.tag, "No Module loaded, Using default DDF to create DB");
                    Log.d(activity.tag, "Creating DDF Database");
                    PumpActivity.setConnectionState(activity, "DecryptDDF");
                    // With no module name, the default DDF is used with no delete step and no
                    // second connection check.
                    runBlocking((scope, continuation) -> new QipRetryCoroutine(scope, this).start());
                }
            } else {
                Log.d(activity.tag, "New DDF downloaded");
                // After a fresh download, tables are deleted only while connected and with a known
                // firmware version. The disconnect check below then stops the flow before the
                // database is parsed.
                if (!Intrinsics.areEqual(activity.connectionState, "Disconnected") && AppGlobals.getSharedRepository().getFwVersion() != null) {
                    Log.d(activity.tag, "deleting Tables");
                    runBlocking((scope, continuation) -> ParseQipDbStepKt.parseQipDb(scope, this));
                }
                if (Intrinsics.areEqual(activity.connectionState, "Disconnected")) {
                    return;
                }
                Log.d(activity.tag, "Creating DDF Database");
                PumpActivity.setConnectionState(activity, "DecryptDDF");
                runBlocking((scope, continuation) -> ParseQipPumpStepKt.parseQipPump(scope, this));

                Log.d(activity.tag, "Calling Fetching DDF Data from new DDF Database");
            }
            // Reached by every path that did not return early, including the same-module path that
            // ran no database step.
            activity.fetchDdfData();
        }

    }

    public DdfDownloadObserver(PumpActivity activity, String moduleName, Ref.BooleanRef moduleHolder) {
        this.activity = activity;
        this.moduleName = moduleName;
        this.moduleHolder = moduleHolder;
    }

    /** Runs one database step to its end (kotlinx.coroutines.runBlocking). */
    private static void runBlocking(Function2<? super CoroutineScope, ? super Continuation<? super Job>, ?> block) {
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
