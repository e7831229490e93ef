/*
 * Saves the overlay flag given to the constructor as the OverlayStatus boolean preference through
 * AppPrefs.editor on a background thread and applies the edit. A null editor skips the write, and
 * a null argument array throws.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import kotlin.jvm.internal.Intrinsics;

public final class SaveOverlayStatusTask extends AsyncTask<Void, Void, Void> {
    /**
     * Fixed at construction, so each run of the task writes the same value.
     */
    public final boolean overlayStatus;

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] voids) {
        if (voids != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putBoolean("OverlayStatus", this.overlayStatus);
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

    public SaveOverlayStatusTask(boolean overlayStatus) {
        this.overlayStatus = overlayStatus;
    }
}
