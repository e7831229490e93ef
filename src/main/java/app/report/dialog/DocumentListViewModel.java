/*
 * Holds the documentation file list for the report dialogs, restoring it once at construction from
 * JSON stored in shared preferences, along with a map of scheduled tasks and the backup folder
 * path. Callers read entries by position through getFile.
 */
package app.report.dialog;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ScheduledFuture;

import app.download.ByteConverter;
import app.language.AppGlobals;
import app.model.AppPrefs;
import app.model.ItemListToken;
import app.model.ParamFile;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentListViewModel extends ViewModel {

  /**
   * A LinkedHashMap, so iteration follows the order in which tasks were put.
   */
  public Map<String, ScheduledFuture<?>> scheduledTasks;

  public boolean loading;

  public boolean saving;

  public String backupPath;

  public ArrayList<ParamFile> fileList;

  /**
   * An index outside the list throws from ArrayList.get, and a null entry makes the Kotlin check
   * throw IllegalStateException.
   */
  public final ParamFile getFile(int index) {
    Object file = this.fileList.get(index);
    Intrinsics.checkExpressionValueIsNotNull(file, "fileList[position]");
    return (ParamFile) file;
  }

  public DocumentListViewModel() {
    Objects.requireNonNull(AppGlobals.getSharedRepository());
    Gson obj = new Gson();
    SharedPreferences preferences = AppPrefs.preferences;
    String jsonPreferences = null;
    if (preferences != null) {
      jsonPreferences = preferences.getString("DocumentationFiles", null);
    }
    // Falls back to an empty list when nothing is stored or the stored JSON can't be read.
    ArrayList<ParamFile> list = null;
    if (jsonPreferences != null) {
      try {
        // Gson parses into the list type given by ItemListToken; a stored JSON null yields null,
        // which the check below turns into an exception that the catch logs, leaving list null.
        Object json = obj.fromJson(jsonPreferences, new ItemListToken().getType());
        Intrinsics.checkExpressionValueIsNotNull(json, "obj.fromJson(jsonPreferences, type)");
        list = (ArrayList<ParamFile>) json;
      } catch (Exception e) {
        Log.d(ByteConverter.TAG, "getDocumentFileList: " + e.getMessage());
      }
    }
    if (list == null) {
      list = new ArrayList<>();
    }
    this.fileList = list;
    this.scheduledTasks = new LinkedHashMap<>();
    // Backups go under the app folder, in Pump/ReportBackup; the report screen sets its own app's folder.
    this.backupPath = AppGlobals.getFolderName().getAbsolutePath() + "/Pump/ReportBackup";
  }
}
