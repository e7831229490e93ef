/*
 * Runs the leakage-protection request for the owning fragment by building
 * LeakageProtectionRequestData and awaiting it as a coroutine block.
 */
package app.pump.protect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import presentation.pump_function_page.protect_function_page.LeakageProtectionFragment
import kotlinx.coroutines.Dispatchers

class LeakageResumeCoroutine(private val owner: LeakageProtectionFragment.ResumeCallback) {
    /**
     * The cast holds only if LeakageProtectionRequestData implements that suspend function type;
     * otherwise it throws ClassCastException.
     */
    suspend operator fun invoke() {
        // Suspends until the request block completes on the default dispatcher.
        withContext(Dispatchers.Default, LeakageProtectionRequestData(owner.fragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
