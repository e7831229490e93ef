/*
 * Launches a coroutine on the IO dispatcher that calls the owning activity's createDdfDatabase
 * with null.
 */
package app.pump.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QipConnectCoroutine(
    private val scope: CoroutineScope,
    private val owner: DdfDownloadObserver
) {
    fun start() = scope.launch(Dispatchers.IO) {
        owner.activity.createDdfDatabase(null)
    }
}
