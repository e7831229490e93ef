/*
 * Stores the switch text under SwitchText on a pool thread, using AppPrefs.editor. getSwitchText
 * reads it back, with an empty string when the key is absent.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

public final class SetSwitchTextTask extends AsyncTask {
    public final String text;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        if (voidArr != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putString("SwitchText", this.text);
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

    public SetSwitchTextTask(String str) {
        this.text = str;
    }
}
