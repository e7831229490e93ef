/*
 * Launches an IO-dispatcher job that passes the activity's ddfName to downloadDdfIfOnline, and
 * returns that Job so callers can await or cancel it.
 */
package app.elevator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ParseTempQipStep5Coroutine(_observer: DdfDownloadObserver) {

    private val observer = _observer

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch(Dispatchers.IO) {
            observer.activity.downloadDdfIfOnline(observer.activity.ddfName)
        }
    }
}
