package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.data.entity.ParamItem;
import c0.s.c.h_2;
import o.e.b.k;

import java.util.ArrayList;

/**
 * Writes "FavouriteParamData", the key getFavouriteParams reads. Unlike SaveFileListTask, a
 * serialization error here is not caught.
 */
public final class SaveFavouriteParamsTask extends AsyncTask {
    public final ArrayList paramList;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        if (voidArr != null) {
            String i = new k().i(this.paramList);
            h_2.b(i, "obj.toJson(paramList)");
            // When the editor is null, nothing is stored and no error is raised.
            SharedPreferences.Editor editor = AppPrefs.editor;
            if (editor != null) {
                editor.putString("FavouriteParamData", i);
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

    public SaveFavouriteParamsTask(ArrayList<ParamItem> arrayList) {
        this.paramList = arrayList;
    }
}
