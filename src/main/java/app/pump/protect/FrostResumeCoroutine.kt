package app.pump.protect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import presentation.pump_function_page.protect_function_page.FrostFragment
import kotlinx.coroutines.Dispatchers

class FrostResumeCoroutine(private val owner: FrostFragment.ResumeCallback) {
    suspend operator fun invoke() {
        // Suspends until the request block completes on the default dispatcher.
        withContext(Dispatchers.Default, FrostRequestData(owner.fragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
