/*
 * Suspends the calling coroutine for 15 seconds without blocking its thread.
 */
package app.gp.fault

import kotlinx.coroutines.delay

class DownloadDdfDelay15sCoroutine {

    suspend operator fun invoke() {
        delay(15000)
    }
}
