/*
 * Stores the user role as a boolean under UserRoleKey on a pool thread, using the shared
 * AppPrefs.editor. The task is started by AppPrefs.saveUserRole, and nothing is written when the
 * editor is null.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(null, "voids");
        throw null;
    }

    public SaveUserRoleTask(boolean z) {
        this.userRole = z;
    }

}
