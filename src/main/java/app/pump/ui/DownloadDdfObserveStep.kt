package app.pump.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * The pump's DDF download for one QIP code (inputUrl), off the main thread: ddfResponse holds the
 * DDF text ("" on any failure), isDdfDownloaded is set once the download returned. A new DDF is
 * written to target, then downloaded tells DdfDownloadObserver whether one arrived; a download
 * still running after 5 + 15 s is given up.
 */
class DownloadDdfObserveStep(val inputUrl: String, private val target: File?) {
    @Volatile
    var ddfResponse: String = ""

    @Volatile
    var isDdfDownloaded: Boolean = false

    val downloaded = MutableLiveData<Boolean>()

    fun start(): Job = GlobalScope.launch(Dispatchers.IO) {
        val download = launch { fetchDdf() }
        val timer = launch {
            delayShort()
            delayLong()
            download.cancel()
        }
        download.join()
        timer.cancel()
        val arrived = isDdfDownloaded && ddfResponse.isNotEmpty() && target != null
        if (arrived) target!!.writeText(ddfResponse)
        downloaded.postValue(arrived)
    }
}
