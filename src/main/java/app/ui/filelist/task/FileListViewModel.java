/*
 * Keeps the file-list screen's selected and current paths, its CompareGroupData rows and two file
 * names across configuration changes.
 */
package app.ui.filelist.task;

import java.util.ArrayList;

import androidx.lifecycle.ViewModel;

import app.model.CompareGroupData;

public final class FileListViewModel extends ViewModel {

    public String selectedPath;
    public String currentPath;

    public ArrayList<CompareGroupData> fileList;
    public String fileName1;
    public String fileName2;
}
