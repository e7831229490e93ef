/*
 * On the IO dispatcher, calls the owner activity's createDdfDatabase with that activity's current
 * ddfName.
 */
package app.pump.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QipStatusCoroutine(
    private val scope: CoroutineScope,
    private val owner: DdfDownloadObserver
) {
    fun start() = scope.launch(Dispatchers.IO) {
        val activity = owner.activity
        activity.createDdfDatabase(activity.ddfName)
    }
}
