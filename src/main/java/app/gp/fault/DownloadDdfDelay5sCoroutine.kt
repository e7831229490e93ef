/*
 * Suspends the calling coroutine for 5 seconds without blocking its thread.
 */
package app.gp.fault

import kotlinx.coroutines.delay

class DownloadDdfDelay5sCoroutine {

    suspend operator fun invoke() {
        delay(5000)
    }
}
