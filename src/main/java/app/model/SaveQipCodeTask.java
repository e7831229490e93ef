/*
 * Stores the QIP code string under QIPCode on a pool thread, with no JSON step.
 * AppPrefs.saveQipCode rejects null before creating the task, and getQipCode reads the key back.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

public final class SaveQipCodeTask extends AsyncTask {
    public final String qipCode;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        if (voidArr != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putString("QIPCode", this.qipCode);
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

    public SaveQipCodeTask(String str) {
        this.qipCode = str;
    }

}
