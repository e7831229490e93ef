/*
 * Saves the string given to the constructor under the DocumentInternetSetting preference key on a
 * background thread through AppPrefs.editor, then applies the edit; a null editor skips both
 * steps.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import kotlin.jvm.internal.Intrinsics;

public final class SaveDocumentInternetSettingTask extends AsyncTask<Void, Void, Void> {
    public final String documentInternetSetting;

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] voids) {
        if (voids != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                // With a null setting, SharedPreferences treats putString as removing the key.
                editor.putString("DocumentInternetSetting", this.documentInternetSetting);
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

    public SaveDocumentInternetSettingTask(String documentInternetSetting) {
        this.documentInternetSetting = documentInternetSetting;
    }
}
