package app.elevator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Step of parseQIPResponse: reloads the QIP from the activity's
 * current value on a background dispatcher.
 */
class QipResponseStep2Job(host: DdfLoadObserver) {

    private val activity = host.activity

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            // The QIP is read inside the coroutine, so it is the value when the job runs, not when
            // launched.
            val s1 = activity.currentQip
            activity.loadQip(s1)
        }
    }
}
