/*
 * Converts the User passed to the constructor to JSON with Gson on a background thread and stores
 * it under the User preference key through AppPrefs.editor, then applies the edit; a null editor
 * skips the write.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import kotlin.jvm.internal.Intrinsics;

public final class SaveUserTask extends AsyncTask<Void, Void, Void> {
    public final User userData;

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] voids) {
        if (voids != null) {
            // Gson serializes the User's fields by reflection, and a null user becomes the text
            // null.
            String json = new com.google.gson.Gson().toJson(this.userData);
            Intrinsics.checkNotNullExpressionValue(json, "obj.toJson(userData)");
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putString("User", json);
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

    public SaveUserTask(User user) {
        this.userData = user;
    }
}
