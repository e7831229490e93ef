/*
 * Suspends the calling coroutine for five seconds without blocking its thread.
 */
package app.pump.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.delayShort() {
    delay(5_000)
}
