/*
 * Suspends the calling coroutine for fifteen seconds without blocking its thread.
 */
package app.elevator

import kotlinx.coroutines.delay

suspend fun delayLong() {
    delay(15000)
}
