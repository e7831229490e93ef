/*
 * Writes a favourites list to the shared preferences in the background.
 * AppPrefs.saveFavouriteParams creates the task with the caller's list and runs it on the thread
 * pool. doInBackground then turns the list into JSON and puts it under FavouriteParamData through
 * the static AppPrefs.editor.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.data.entity.ParamItem;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class SaveFavouriteParamsTask extends AsyncTask {
    /**
     * Holds the caller's list itself, so it is serialized as it stands when the task runs.
     */
    public final ArrayList paramList;

    @Override
    public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        // AppPrefs passes an empty Void array, so this branch runs; a null array would throw
        // instead.
        if (voidArr != null) {
            String i = new Gson().toJson(this.paramList);
            Intrinsics.checkNotNullExpressionValue(i, "obj.toJson(paramList)");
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
        Intrinsics.checkNotNullParameter(null, "voids");
        throw null;
    }

    public SaveFavouriteParamsTask(ArrayList<ParamItem> arrayList) {
        this.paramList = arrayList;
    }
}
