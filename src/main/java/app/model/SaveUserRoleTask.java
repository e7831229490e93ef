package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import c0.s.c.h_2;

/**
 * Stores the flag with putBoolean under "UserRoleKey"; a null editor means the flag is silently
 * not saved.
 */
public final class SaveUserRoleTask extends AsyncTask {
    public final boolean userRole;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        if (voidArr != null) {
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putBoolean("UserRoleKey", this.userRole);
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

    public SaveUserRoleTask(boolean z) {
        this.userRole = z;
    }

}
