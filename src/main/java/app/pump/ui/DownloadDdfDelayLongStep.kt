/*
 * Suspends the calling coroutine for fifteen seconds without blocking its thread.
 */
package app.pump.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.delayLong() {
    delay(15_000)
}
