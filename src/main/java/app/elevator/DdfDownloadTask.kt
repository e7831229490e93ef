package app.elevator

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * The elevator's DDF download for one QIP code (input), off the main thread: result holds the DDF
 * text ("" on any failure), flag is set once the download returned. A new DDF is written to
 * target, then downloaded tells the observer whether one arrived; a download still running after
 * 5 + 15 s is given up.
 */
class DdfDownloadTask(val input: String, private val target: File?) {
    @Volatile
    var result: String = ""

    @Volatile
    var flag: Boolean = false

    val downloaded = MutableLiveData<Boolean>()

    fun start(): Job = GlobalScope.launch(Dispatchers.IO) {
        val download = launch { fetchDdf(this@DdfDownloadTask) }
        val timer = launch {
            delayShort()
            delayLong()
            download.cancel()
        }
        download.join()
        timer.cancel()
        val arrived = flag && result.isNotEmpty() && target != null
        if (arrived) target!!.writeText(result)
        downloaded.postValue(arrived)
    }
}
