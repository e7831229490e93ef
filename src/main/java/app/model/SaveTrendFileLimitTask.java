/*
 * Stores the integer limit given to the constructor under the TrendFileLimit preference key
 * through AppPrefs.editor on a background thread, then applies it. No range check is made, so zero
 * or negative values are stored as given.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import kotlin.jvm.internal.Intrinsics;

public final class SaveTrendFileLimitTask extends AsyncTask<Void, Void, Void> {
    public final int trendFileLimit;

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] voids) {
        if (voids != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putInt("TrendFileLimit", this.trendFileLimit);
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

    public SaveTrendFileLimitTask(int trendFileLimit) {
        this.trendFileLimit = trendFileLimit;
    }
}
