/*
 * Stores the app language string under AppLanguage in the background, through AppPrefs.editor.
 * getAppLanguage reads it back and gives an empty string when the key is absent.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

public final class SetLanguageTask extends AsyncTask {
    public final String language;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        if (voidArr != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                // A null language removes AppLanguage rather than storing null.
                editor.putString("AppLanguage", this.language);
            }
            SharedPreferences.Editor editor2 = AppPrefs.editor;
            if (editor2 != null) {
                editor2.apply();
            }
            return null;
        }
        Intrinsics.checkNotNullParameter(null, "voids");
        throw null;
    }

    public SetLanguageTask(String str) {
        this.language = str;
    }
}
