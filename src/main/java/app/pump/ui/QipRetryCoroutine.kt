/*
 * Launches, on the IO dispatcher, a call to the owner activity's createDdfDatabase, passing null.
 */
package app.pump.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QipRetryCoroutine(
    private val scope: CoroutineScope,
    private val owner: DdfDownloadObserver,
) {
    fun start() = scope.launch(Dispatchers.IO) {
        owner.activity.createDdfDatabase(null)
    }
}
