/*
 * Sends one fixed command through the fragment's CommandRunnable on a background thread, after
 * telling the DeviceHost activity that the fragment's tasks have stopped.
 */
package app.ui.filelist.task

import android.os.AsyncTask
import app.callback.DeviceHost
import app.download.HexConverter
import com.renbevik.deltadrivetool.presentation.fileManager.FileListFragment

class SendCommandTask(val fragment: FileListFragment) :
    AsyncTask<Void, Void, Any>() {
    override fun onPreExecute() {
        super.onPreExecute()
        (fragment.activity as DeviceHost).onTasksStopped(fragment.TAG)
    }

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg voids: Void?): Any? {
        val address: ByteArray = HexConverter.parseAddress("0x2111")
        val params: ByteArray = byteArrayOf(0x00, 0x01)
        val sendCmd = fragment.CommandRunnable(address, params)
        // run() is called directly, so the send happens on this worker thread and finishes before
        // doInBackground returns null.
        sendCmd.run()
        return null
    }
}
