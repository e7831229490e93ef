/*
 * Encodes the string list passed to the constructor as JSON with Gson and saves it under the
 * GPDashBoardParameters key through AppPrefs.editor on a background thread, then applies the edit;
 * when the editor is null nothing is saved.
 */
package app.model;

import com.google.gson.Gson;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class SaveGpDashBoardParametersTask extends AsyncTask<Void, Void, Void> {
    public final ArrayList<String> gpDashBoardParameters;

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] voids) {
        if (voids != null) {
            Gson serializer = new Gson();
            String json = serializer.toJson(this.gpDashBoardParameters);
            Intrinsics.checkNotNullExpressionValue(json, "obj.toJson(params)");
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putString("GPDashBoardParameters", json);
            }
            SharedPreferences.Editor editor2 = AppPrefs.editor;
            if (editor2 != null) {
                editor2.apply();
                return null;
            }
            return null;
        }
        // Reached only with a null argument array; checkNotNullParameter throws, so the throw null
        // after it never runs.
        Intrinsics.checkNotNullParameter(null, "voids");
        throw null;
    }

    public SaveGpDashBoardParametersTask(ArrayList<String> parameters) {
        this.gpDashBoardParameters = parameters;
    }
}
