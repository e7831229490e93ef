/*
 * Launches an IO-dispatcher job that calls the activity's createDdfDatabase with its deviceName,
 * and returns the Job so callers can wait for or cancel that work.
 */
package app.gp.fault

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ParseQipResponseStepCoroutine(_observer: DdfDownloadObserver) {

    private val observer = _observer

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            observer.activity.createDdfDatabase(observer.activity.deviceName)
        }
    }
}
