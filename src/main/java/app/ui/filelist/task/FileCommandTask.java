/*
 * Runs in the background and sends one command for the fragment's current group. It builds an
 * address from "0x31" plus the group index, then runs the fragment's CommandRunnable on the worker
 * thread with the payload {0, 0x0a}.
 */
package app.ui.filelist.task;

import android.os.AsyncTask;

import kotlin.jvm.internal.Intrinsics;

import app.download.HexConverter;

import com.renbevik.deltadrivetool.presentation.fileManager.FileListFragment;

public final class FileCommandTask extends AsyncTask<Void, Integer, Void> {

    public FileCommandTask(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void[] voidArr) {
        if (voidArr == null) {
            Intrinsics.checkParameterIsNotNull(voidArr, "p0");
            throw null;
        }

        // The index is turned into hex, padded to two characters by %2s, and the spaces are
        // replaced with 0. For example, index 10 gives "a", then " a", then "0a", so the text
        // parsed is "0x310a".
        byte array[]=HexConverter.parseAddress("0x31" + String.format("%2s", Integer.toHexString(fragment.getGroupIndex())).replace(" ", "0"));
        fragment.new CommandRunnable(array, new byte[]{0, 0x0a}).run();

        return null;
    }

    public final FileListFragment fragment;
}
