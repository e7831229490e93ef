/*
 * Completion callback for an Rx download: it closes the activity's progress message, shows a
 * toast, reloads the file list from the view model and redraws the adapter. When the reloaded list
 * holds files, the empty-list label is hidden and the table header is shown.
 */
package app.trend.fileload

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.callback.ScreenController
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.presentation.trend.views.TrendLoadFragment
import io.reactivex.functions.Action

class DownloadCompleteAction(private val fragment: TrendLoadFragment) : Action {
    override fun run() {
        (fragment.activity as ScreenController).dismiss()
        Toast.makeText(fragment.context, "Download Complete", Toast.LENGTH_SHORT).show()
        // This must run before the adapter refresh and the emptiness check below, since both read
        // the reloaded files.
        fragment.viewModel.loadFiles()
        // Signals a full refresh, since the reloaded list may not contain the new file.
        fragment.fileAdapter.notifyDataSetChanged()
        if (fragment.viewModel.files.isNotEmpty()) {
            fragment.requireView().findViewById<TextView>(R.id.no_fileView).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.trendtable_header).visibility =
                View.VISIBLE
        }
    }
}
