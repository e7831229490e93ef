/*
 * Suspends the calling coroutine for five seconds without blocking its thread.
 */
package app.elevator

import kotlinx.coroutines.delay

suspend fun delayShort() {
    delay(5000)
}
