package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import c0.s.c.h_2;

/**
 * Writes "SwitchText" off the calling thread. putString with null removes the key, so
 * getSwitchText then returns "".
 */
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
        h_2.f("voids");
        throw null;
    }

    public SetSwitchTextTask(String str) {
        this.text = str;
    }
}
