package app.elevator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Step of parseQIPResponse: reloads the QIP with no value on a
 * background dispatcher.
 */
class QipResponseStep6Job(host: DdfLoadObserver) {

    private val activity = host.activity

    operator fun invoke(scope: CoroutineScope): Job {
        // Passes null instead of currentQip, unlike the step 2 and 5 jobs.
        return scope.launch(Dispatchers.IO) { activity.loadQip(null) }
    }
}
