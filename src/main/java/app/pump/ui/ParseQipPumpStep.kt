/*
 * Runs the activity's createDdfDatabase for its device name on the IO dispatcher and returns the
 * launched Job.
 */
package app.pump.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CoroutineScope.parseQipPump(observer: DdfDownloadObserver) = launch(Dispatchers.IO) {
    observer.activity.createDdfDatabase(observer.activity.deviceName)
}
