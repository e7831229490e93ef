package app.ui.filelist.task;

import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

import app.download.HexConverter;

import com.renbevik.deltadrivetool.presentation.fileManager.FileListFragment;

public final class FileRangeCommandTask extends AsyncTask<Void, Integer, Void> {

    public FileRangeCommandTask(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void[] voidArr) {
        if (voidArr == null) {
            Intrinsics.checkParameterIsNotNull(voidArr, "p0");
            throw null;
        }

        // The group count (selectedIndex, read from 0x2111) is sent one higher: the counts sit
        // after the last group. For example, 13 groups give hex "e".
        int rangeStartIndex = FileListFragment.getSelectionViewModel(fragment).selectedIndex;
        // The text is "0x", then the hex of the group count + 1, then the hex of the group. For
        // example, 4 and 10 give "5" and "a" before formatting.
        String range = "0x" + String.format("%2s", Integer.toHexString(rangeStartIndex + 1)).replace(" ", "0")
                + String.format("%2s", Integer.toHexString(fragment.getGroupIndex())).replace(" ", "0");

        byte array[]=HexConverter.parseAddress(range);
        // Runs inline on the background thread, with {0, 0x01} as the second argument.
        fragment.new CommandRunnable(array, new byte[]{0, 0x01}).run();

        return null;
    }
    public final FileListFragment fragment;
}
