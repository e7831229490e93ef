/*
 * Runs the high-pressure request work for the owning fragment by building HighPressureRequestData
 * and awaiting it as a coroutine block.
 */
package app.pump.protect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import presentation.pump_function_page.protect_function_page.HighPressureFragment
import kotlinx.coroutines.Dispatchers

class HighPressureResumeCoroutine(private val owner: HighPressureFragment.ResumeCallback) {
    /**
     * The cast succeeds only if HighPressureRequestData implements that suspend function type;
     * otherwise it throws ClassCastException.
     */
    suspend operator fun invoke() {
        // Suspends until the request block completes on the default dispatcher.
        withContext(Dispatchers.Default, HighPressureRequestData(owner.fragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
