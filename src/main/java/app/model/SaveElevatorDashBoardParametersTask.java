/*
 * Serializes the string list given to the constructor to JSON with Gson on a background thread. It
 * stores the result under the ElevatorDashBoardParameters key through AppPrefs.editor and then
 * applies the edit; a null editor skips the write.
 */
package app.model;

import com.google.gson.Gson;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class SaveElevatorDashBoardParametersTask extends AsyncTask<Void, Void, Void> {
    public final ArrayList<String> elevatorDashBoardParameters;

    @Override // android.os.AsyncTask
    public Void doInBackground(Void[] voids) {
        if (voids != null) {
            Gson serializer = new Gson();
            // A list holding "a" and "b" gives ["a","b"]; a null list gives the text null, which
            // is stored as it is.
            String json = serializer.toJson(this.elevatorDashBoardParameters);
            Intrinsics.checkNotNullExpressionValue(json, "obj.toJson(params)");
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putString("ElevatorDashBoardParameters", json);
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

    public SaveElevatorDashBoardParametersTask(ArrayList<String> parameters) {
        this.elevatorDashBoardParameters = parameters;
    }
}
