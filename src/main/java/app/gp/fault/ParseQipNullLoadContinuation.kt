package app.gp.fault

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Coroutine started from GPActivity.parseQIPResponse: on the IO dispatcher it
 * calls the activity's database creation without a device name.
 */
internal class ParseQipNullLoadContinuation(
    private val host: DdfDownloadObserver,
) {
    operator fun invoke(scope: CoroutineScope): Job = scope.launch(Dispatchers.IO) {
        // Same call as the plain load continuation. The null argument means no device name is
        // passed.
        host.activity.createDdfDatabase(null)
    }
}
