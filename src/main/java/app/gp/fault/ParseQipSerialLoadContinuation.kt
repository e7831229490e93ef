package app.gp.fault

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Coroutine started from GPActivity.parseQIPResponse: on the IO dispatcher it
 * calls the activity's database creation with the activity's device name.
 */
internal class ParseQipSerialLoadContinuation(
    private val host: DdfDownloadObserver,
) {
    operator fun invoke(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) {
        // The name is read when the coroutine runs, not when it is launched, so later changes are
        // seen.
        val s = host.activity.deviceName
        host.activity.createDdfDatabase(s)
    }
}
