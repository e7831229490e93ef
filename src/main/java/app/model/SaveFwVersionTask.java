/*
 * Stores the firmware version string given to the constructor under the FWVersion preference key
 * through AppPrefs.editor on a background thread and applies it; nothing is written when the
 * editor is null.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import kotlin.jvm.internal.Intrinsics;

public final class SaveFwVersionTask extends AsyncTask<Void, Void, Void> {
    public final String fwVersion;

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] voids) {
        if (voids != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putString("FWVersion", this.fwVersion);
            }
            SharedPreferences.Editor editor2 = AppPrefs.editor;
            if (editor2 != null) {
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, reporting no result.
                editor2.apply();
                return null;
            }
            return null;
        }
        Intrinsics.checkNotNullParameter(null, "voids");
        throw null;
    }

    public SaveFwVersionTask(String fwVersion) {
        this.fwVersion = fwVersion;
    }
}
