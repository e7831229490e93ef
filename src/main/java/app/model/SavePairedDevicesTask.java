package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import c0.s.c.h_2;
import o.e.b.k;

import java.util.ArrayList;

/**
 * Writes "PairedDevices" for getPairedDevices. It runs in parallel with other saves, so a later
 * call may finish first and be overwritten.
 */
public final class SavePairedDevicesTask extends AsyncTask {
    public final ArrayList deviceList;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        if (voidArr != null) {
            String i = new k().i(this.deviceList);
            h_2.b(i, "obj.toJson(deviceList)");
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
        h_2.f("voids");
        throw null;
    }

    public SavePairedDevicesTask(ArrayList<Devices> arrayList) {
        this.deviceList = arrayList;
    }

}
