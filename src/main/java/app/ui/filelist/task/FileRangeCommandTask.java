package app.ui.filelist.task;

import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

import app.download.HexConverter;

import com.renbevik.deltadrivetool.presentation.fileManager.FileListFragment;

import support.format.MessageBuilder;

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

        // The start index from the selection view model is sent one higher. For example,
        // currentIndex 4 is sent as hex "5".
        int rangeStartIndex = FileListFragment.getSelectionViewModel(fragment).currentIndex;
        // The text is "0x", then the hex of currentIndex + 1, then the hex of fileIndex. For
        // example, 4 and 10 give "5" and "a" before formatting.
        String range = "0x" + MessageBuilder.formatAndReplace(
                new Object[]{Integer.toHexString(rangeStartIndex + 1)},
                1, "%2s",
                "java.lang.String.format(format, *args)",
                " ", "0",
                false, 4)
                + MessageBuilder.formatAndReplace(new Object[]{Integer.toHexString(fragment.fileIndex)}, 1, "%2s", "java.lang.String.format(format, *args)", " ", "0", false, 4);

        byte array[]=HexConverter.parseAddress(range);
        // Runs inline on the background thread, with {0, 0x01} as the second argument.
        fragment.new RequestTask(array, new byte[]{0, 0x01}).run();

        return null;
    }
    public final FileListFragment fragment;
}
