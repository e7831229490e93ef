/*
 * Holds selection state for the file list: the loaded ParamFile entries, a selection-mode flag,
 * the pending, selected, current and last positions, the backup name and comments, a loading flag,
 * a restore path and the search text.
 */
package app.ui.filelist.task;

import java.util.ArrayList;

import androidx.lifecycle.ViewModel;

import app.model.ParamFile;

import kotlin.jvm.internal.Intrinsics;

public final class FileSelectionViewModel extends ViewModel {
    public ArrayList<ParamFile> fileList = new ArrayList<>();
    public boolean selectionMode;
    /**
     * pendingIndex, currentIndex and lastIndex start at -1, which is outside any list position.
     */
    public int pendingIndex = -1;
    public ParamFile pendingItem;
    public int selectedIndex;

    public ParamFile selectedItem;

    public int currentIndex = -1;

    public int lastIndex = -1;
    public String backupFileName;
    public String backupComments = "";
    public boolean isFileLoading;

    public String restorePath;

    public String searchText = "";

    /**
     * Returns the backup name; if it was never set, this throws an uninitialized-property
     * exception instead of returning null.
     */
    public final String getBackupFileName() {
        String str = backupFileName;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("backupFileName");
        throw null;
    }

    /**
     * An index outside fileList throws IndexOutOfBoundsException from ArrayList.get, and a null
     * entry fails the check that follows.
     */
    public final ParamFile getFileAt(int i) {
        Object obj = fileList.get(i);
        Intrinsics.checkExpressionValueIsNotNull(obj, "fileList[position]");
        return (ParamFile) obj;
    }
}
