/*
 * Writes the boolean passed to the constructor under the ParamFileStatus key through
 * AppPrefs.editor in the background and applies it; when the editor is null the call does nothing
 * and returns null.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import kotlin.jvm.internal.Intrinsics;

public final class SaveParamFileStatusTask extends AsyncTask<Void, Void, Void> {
    public final boolean status;

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] voids) {
        // Calling execute with no arguments still passes an empty, non-null array, so only an
        // explicit null reaches the throw below.
        if (voids != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putBoolean("ParamFileStatus", this.status);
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

    public SaveParamFileStatusTask(boolean status) {
        this.status = status;
    }
}
