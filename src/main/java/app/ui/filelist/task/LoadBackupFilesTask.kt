/*
 * Reads one backup file off the main thread. If it parses, the groups are handed to
 * TransferParametersTask on the thread pool. Otherwise an incorrect-format toast is shown and the
 * screen message is dismissed.
 */
package app.ui.filelist.task

import android.os.AsyncTask
import android.widget.Toast
import app.callback.ScreenController
import app.export.parseGroups
import app.model.ParamFile
import app.viewdetails.ViewGroupDetails
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.presentation.fileManager.FileListFragment

class LoadBackupFilesTask(
    val fragment: FileListFragment,
    val file: ParamFile
) : AsyncTask<Void, Void, Any>() {

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg voids: Void?): Any? {
        var files: ArrayList<ViewGroupDetails>? = null
        val path: String =
            FileListFragment.getBackupDir(fragment).absolutePath + "/ParameterBackup/" + file.fileName
        try {
            // Any exception is swallowed and files stays null, which onPostExecute treats as a bad
            // format. A successful parse, even one with no groups, is passed on.
            files = parseGroups(path)
        } catch (ex: Exception) {
        }
        return files
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        if (result == null) {
            Toast.makeText(
                fragment.context,
                "${fragment.resources.getString(R.string.incorrect_file_format)}",
                Toast.LENGTH_LONG
            ).show()
            (fragment.activity as ScreenController).dismiss()
        } else {
            // The transfer task is started here on the main thread, so it begins only after
            // parsing has finished.
            val backupFiles: ArrayList<ViewGroupDetails>? = result as ArrayList<ViewGroupDetails>
            TransferParametersTask(fragment, backupFiles!!).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }
}
