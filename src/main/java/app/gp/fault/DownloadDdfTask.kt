package app.gp.fault

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Downloads the DDF for one QIP code (name) off the main thread: result holds the DDF text ("" on
 * any failure), done is set once the download returned. A new DDF is written to target, then
 * downloaded tells the observers whether one arrived; a download still running after 5 + 15 s is
 * given up.
 */
class DownloadDdfTask(val name: String, private val target: File?) {
    @Volatile
    var result: String = ""

    @Volatile
    var done: Boolean = false

    val downloaded = MutableLiveData<Boolean>()

    fun start(): Job = GlobalScope.launch(Dispatchers.IO) {
        val download = launch { DownloadDdfCoroutine(this@DownloadDdfTask)() }
        val timer = launch {
            DownloadDdfDelay5sCoroutine()()
            DownloadDdfDelay15sCoroutine()()
            download.cancel()
        }
        download.join()
        timer.cancel()
        val arrived = done && result.isNotEmpty() && target != null
        if (arrived) target!!.writeText(result)
        downloaded.postValue(arrived)
    }
}
