package app.elevator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Step of parseTempQIP: reloads the QIP from the activity's
 * current value on a background dispatcher.
 */
class TempQipStep2Job(host: DdfDownloadObserver) {

    private val activity = host.activity

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            // Read inside the coroutine, so it is currentQip at run time, not at launch.
            val s3 = activity.currentQip
            activity.loadQip(s3)
        }
    }
}
