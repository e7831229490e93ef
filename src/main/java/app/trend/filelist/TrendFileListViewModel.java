/*
 * Lists report-type files found in the TrendData folder under the app folder as ParamFile entries,
 * sorted with FileDateComparator, and keeps two selection indexes.
 */
package app.trend.filelist;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import androidx.lifecycle.ViewModel;

import app.language.AppGlobals;
import app.model.ParamFile;

public final class TrendFileListViewModel extends ViewModel {

  public boolean loading;
  /**
   * Both indexes start at -1, which is outside any valid list position.
   */
  public int selectedIndex = -1;
  public int pendingIndex = -1;
  public final String trendDirectory = AppGlobals.getFolderName().getAbsolutePath() + "/TrendData";
  public ArrayList<ParamFile> files = new ArrayList<>();

  public final void loadFiles() {
    // Clearing first means a missing folder leaves the list empty and repeated loads never
    // duplicate entries.
    this.files.clear();
    File trendDirectory = new File(this.trendDirectory);
    if (trendDirectory.exists()) {
      File[] files = trendDirectory.listFiles();
      // listFiles returns null when the path is not a readable directory; that case throws
      // NullPointerException.
      if (files == null) {
        Intrinsics.throwNpe();
      }

      int length = files.length;

      for (int i = 0; i < length; i++) {
        String[] extensions = new String[]{"pdf", "txt", "doc", "docx", "html"};
        File file = files[i];
        Intrinsics.checkExpressionValueIsNotNull(file, "files[i]");
        // Only these exact lowercase extensions match, so a.PDF or a name with no dot is skipped.
        if (ArraysKt.contains(extensions, FilesKt.getExtension(file))) {
          SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy h:mm:ss a", Locale.ENGLISH);
          File namedFile = files[i];
          Intrinsics.checkExpressionValueIsNotNull(namedFile, "files[i]");
          String name = namedFile.getName();
          Intrinsics.checkExpressionValueIsNotNull(name, "files[i].name");
          long lastModified = files[i].lastModified();
          String modified = format.format(new Date(lastModified)).toString();
          lastModified = files[i].lastModified();
          // The id is i, the file's position in the whole directory listing, so ids of kept files
          // can have gaps; the text date is day-month-year with 12-hour time and an English AM/PM
          // marker.
          ParamFile paramFile = new ParamFile(i, name, modified, new Date(lastModified), "");
          this.files.add(paramFile);
        }
      }
    }

    CollectionsKt.sortWith(this.files, FileDateComparator.INSTANCE);
  }

  public final ParamFile getFile(int index) {
    Object file = this.files.get(index);
    Intrinsics.checkExpressionValueIsNotNull(file, "fileList[position]");
    return (ParamFile) file;
  }
}
