package app.elevator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import u.a.p0

/**
 * Step of parseQIPResponse: reloads the QIP from the activity's
 * current value on a background dispatcher.
 */
class QipResponseStep2Job(host: DdfLoadObserver) {

    private val activity = host.activity

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch(p0.b_3) {
            // The QIP is read inside the coroutine, so it is the value when the job runs, not when
            // launched.
            val s1 = activity.currentQip
            activity.loadQip(s1)
        }
    }
}
