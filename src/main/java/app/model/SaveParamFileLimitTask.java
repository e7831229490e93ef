/*
 * Background task that stores an int limit in shared preferences under the key ParamFileLimit,
 * using the shared AppPrefs.editor.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

public final class SaveParamFileLimitTask extends AsyncTask<Void, Void, Void> {
    public final int limit;

    public Void doInBackground(Void... voids) {
        if (voids == null) {
            Intrinsics.checkNotNullParameter(null, "voids");
            throw null;
        } else {
            // AppPrefs.editor is read twice. If it is null at either read, that write or that
            // apply is skipped, and the task returns null either way.
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putInt("ParamFileLimit", this.limit);
            }

            SharedPreferences.Editor applyEditor = AppPrefs.editor;
            if (applyEditor != null) {
                applyEditor.apply();
                return null;
            } else {
                return null;
            }
        }
    }

    public SaveParamFileLimitTask(int limit) {
        this.limit = limit;
    }
}
