/*
 * Writes the installed-apps string list as JSON under InstalledApps in the background, through the
 * static AppPrefs.editor. AppPrefs.saveInstalledApps creates it with a non-null list, and
 * getInstalledApps parses the same key back into a list.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class SaveInstalledAppsTask extends AsyncTask {
    public final ArrayList params;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        // The empty Void array from AppPrefs is non-null, so this branch always runs on that path.
        if (voidArr != null) {
            String i = new Gson().toJson(this.params);
            Intrinsics.checkNotNullExpressionValue(i, "obj.toJson(params)");
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putString("InstalledApps", i);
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

    public SaveInstalledAppsTask(ArrayList<String> arrayList) {
        this.params = arrayList;
    }

}
