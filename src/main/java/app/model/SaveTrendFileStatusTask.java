/*
 * Records the boolean given to the constructor as the TrendFileStatus preference through
 * AppPrefs.editor on a background thread and applies the edit. With a null editor nothing is
 * stored, and the result is always null.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import kotlin.jvm.internal.Intrinsics;

public final class SaveTrendFileStatusTask extends AsyncTask<Void, Void, Void> {
    public final boolean trendFileStatus;

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] voids) {
        if (voids != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                // The value reaches the stored preferences only once apply runs below.
                editor.putBoolean("TrendFileStatus", this.trendFileStatus);
            }
            SharedPreferences.Editor editor2 = AppPrefs.editor;
            if (editor2 != null) {
                editor2.apply();
                return null;
            }
            return null;
        }
        Intrinsics.checkNotNullParameter(null, "voids");
        throw null;
    }

    public SaveTrendFileStatusTask(boolean trendFileStatus) {
        this.trendFileStatus = trendFileStatus;
    }
}
