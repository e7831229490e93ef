package app.pump.protect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import presentation.pump_function_page.protect_function_page.DryPumpFragment
import kotlinx.coroutines.Dispatchers

class DryPumpResumeCoroutine(private val owner: DryPumpFragment.ResumeCallback) {
    suspend operator fun invoke() {
        // Suspends until the request block completes on the default dispatcher.
        withContext(Dispatchers.Default, DryPumpRequestData(owner.fragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
