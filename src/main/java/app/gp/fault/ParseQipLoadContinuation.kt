package app.gp.fault

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Coroutine started from GPActivity.parseQIPResponse: on the IO dispatcher it
 * calls the activity's database creation without a device name.
 */
internal class ParseQipLoadContinuation(
    private val host: DdfDownloadObserver,
) {
    operator fun invoke(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) {
        // Runs on IO so database work stays off the main thread. A null argument passes no device
        // name.
        host.activity.createDdfDatabase(null)
    }
}
