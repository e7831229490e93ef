/*
 * Stores the documentation file list as JSON under DocumentationFiles on a pool thread, started by
 * AppPrefs.saveFileList. Any exception while converting or writing is caught and logged with the
 * ByteConverter tag. A failed save therefore leaves the previous value in place, and the caller is
 * not told.
 */
package app.model;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import app.download.ByteConverter;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class SaveFileListTask extends AsyncTask {
    /**
     * The caller's list reference, serialized only when the task runs.
     */
    public final ArrayList fileList;

       @Override
       public Object doInBackground(Object[] objArr) {
        Void[] voidArr = (Void[]) objArr;
        if (voidArr != null) {
            Gson kVar = new Gson();
            // Unlike the other save tasks, exceptions from Gson or the editor stay inside
            // doInBackground instead of failing the task.
            try {
                String i = kVar.toJson(this.fileList);
                Intrinsics.checkNotNullExpressionValue(i, "obj.toJson(fileList)");
                SharedPreferences.Editor editor = AppPrefs.editor;
                if (editor != null) {
                    editor.putString("DocumentationFiles", i);
                }
                SharedPreferences.Editor editor2 = AppPrefs.editor;
                if (editor2 != null) {
                    editor2.apply();
                }
            } catch (Exception e) {
                ByteConverter.Converter converter = ByteConverter.Converter;
                Log.d(ByteConverter.TAG, "setDocumentFileList: " + e.getMessage());
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "voids");
            throw null;
        }
        return null;
    }

    public SaveFileListTask(ArrayList<ParamFile> arrayList) {
        this.fileList = arrayList;
    }
}
