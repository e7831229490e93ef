/*
 * Writes the paired device list as JSON under PairedDevices on a pool thread, using the static
 * AppPrefs.editor. AppPrefs.savePairedDevices starts it with a non-null list, and getPairedDevices
 * parses that key back.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class SavePairedDevicesTask extends AsyncTask {
    public final ArrayList deviceList;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        if (voidArr != null) {
            // Serializes the list as it is when the task runs, not as it was when the task was
            // created.
            String i = new Gson().toJson(this.deviceList);
            Intrinsics.checkNotNullExpressionValue(i, "obj.toJson(deviceList)");
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putString("PairedDevices", i);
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

    public SavePairedDevicesTask(ArrayList<Devices> arrayList) {
        this.deviceList = arrayList;
    }

}
