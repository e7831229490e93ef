package app.elevator

import kotlinx.coroutines.delay

/**
 * Suspends for 15 seconds (15000 ms) without blocking the thread. The wait can be cancelled.
 */
suspend fun ddfDownloadStep2() {
    delay(15000)
}
