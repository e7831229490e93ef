package app.gp.fault;

import android.util.Log;

import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import app.language.AppGlobals;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reacts to the DDF download result, but only while activity.onlineCheckRunning is set. Each path
 * that launches database work first sets the connection state to "DecryptDDF". fetchDdfData runs
 * at the end of every path that has not returned on "Disconnected".
 */
public final class DdfDownloadObserver<T> implements z.o.r {
    public final GPActivity activity;

    public final String moduleName;

    public final c0.s.c.q moduleRef;

    public DdfDownloadObserver(GPActivity gPActivity, String str, c0.s.c.q qVar) {
        this.activity = gPActivity;
        this.moduleName = str;
        this.moduleRef = qVar;
    }

    @Override
    public void a(Object t) {
        // t must be a Boolean; any other type fails this cast. A null value fails at
        // booleanValue().
        Boolean bool = (Boolean) t;
        Log.d(this.activity.tag, "Inside Downloadfile Observer");
        if (this.activity.onlineCheckRunning) {
            Intrinsics.checkNotNullExpressionValue(bool, "downloadFile");
            if (!bool.booleanValue()) {
                Log.d(this.activity.tag, "New file not downloaded");
                // "Disconnected" is matched as an exact string. Returning here also skips
                // fetchDdfData.
                if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    return;
                }
                String str = this.moduleName;
                if (str != null) {
                    // When moduleName matches deviceName under this check, no database work is
                    // launched, and fetchDdfData runs on the existing database.
                    if (c0.x.g.e(str, this.activity.deviceName, true)) {
                        Log.d(this.activity.tag, "Currently loaded module is same as previously loaded, so using old DB");
                    } else {
                        Log.d(this.activity.tag, "Currently loaded module is different from previously loaded");
                        if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                            return;
                        }
                        // Table deletion is launched only when a firmware version is stored; with
                        // no version it is skipped.
                        if (AppGlobals.getSharedRepository().getFwVersion() != null) {
                            Log.d(this.activity.tag, "deleting Tables");
                            h.b.i.a.a.j0(null, new ParseQipWarmupContinuation(this, null), 1, null);
                        }
                        // moduleRef.a chooses between the previous DDF and the default DDF as the
                        // source for the new database.
                        if (!this.moduleRef.a) {
                            Log.d(this.activity.tag, "Using default DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            GPActivity.setConnectionState(this.activity, "DecryptDDF");
                            h.b.i.a.a.j0(null, new ParseQipLoadContinuation(this, null), 1, null);
                        } else {
                            Log.d(this.activity.tag, "Using previous DDF to create DB");
                            Log.d(this.activity.tag, "Creating DDF Database");
                            GPActivity.setConnectionState(this.activity, "DecryptDDF");
                            h.b.i.a.a.j0(null, new ParseQipSerialLoadContinuation(this, null), 1, null);
                        }
                    }
                } else {
                    // With no module name, the default DDF is always used.
                    Log.d(this.activity.tag, "No Module loaded, Using default DDF to create DB");
                    Log.d(this.activity.tag, "Creating DDF Database");
                    GPActivity.setConnectionState(this.activity, "DecryptDDF");
                    h.b.i.a.a.j0(null, new ParseQipNullLoadContinuation(this, null), 1, null);
                }
            } else {
                Log.d(this.activity.tag, "New DDF downloaded");
                // With a new download, tables are deleted only when not disconnected and a
                // firmware version is stored. The disconnect check is then repeated before the
                // database is built.
                if (!Intrinsics.areEqual(this.activity.connectionState, "Disconnected") && AppGlobals.getSharedRepository().getFwVersion() != null) {
                    Log.d(this.activity.tag, "deleting Tables");
                    h.b.i.a.a.j0(null, new ParseQipResponseDbCoroutine(this, null), 1, null);
                }
                if (Intrinsics.areEqual(this.activity.connectionState, "Disconnected")) {
                    return;
                }
                Log.d(this.activity.tag, "Creating DDF Database");
                GPActivity.setConnectionState(this.activity, "DecryptDDF");
                h.b.i.a.a.j0(null, new ParseQipResponseStepCoroutine(this, null), 1, null);
                Log.d(this.activity.tag, "Calling Fetching DDF Data from new DDF Database");
            }
            this.activity.fetchDdfData();
        }
    }
}
