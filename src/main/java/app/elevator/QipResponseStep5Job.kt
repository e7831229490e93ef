package app.elevator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Step of parseQIPResponse: reloads the QIP from the activity's
 * current value on a background dispatcher.
 */
class QipResponseStep5Job(host: DdfLoadObserver) {

    private val activity = host.activity

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            // Read inside the coroutine, so a change to currentQip before the job starts is picked
            // up.
            val s2 = activity.currentQip
            activity.loadQip(s2)
        }
    }
}
