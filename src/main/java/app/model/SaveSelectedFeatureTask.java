/*
 * Stores the selected feature string under SelectedFeature in the background, through the static
 * AppPrefs.editor. getSelectedFeature reads it back and gives an empty string when the key is
 * absent.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

public final class SaveSelectedFeatureTask extends AsyncTask {
    public final String feature;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        if (voidArr != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                // A null feature passed here removes the key instead of storing a value.
                editor.putString("SelectedFeature", this.feature);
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

    public SaveSelectedFeatureTask(String str) {
        this.feature = str;
    }

}
