package app.pump.protect

import kotlinx.coroutines.withContext
import presentation.pump_function_page.protect_function_page.FrostFragment
import u.a.p0

class FrostResumeCoroutine(private val owner: FrostFragment.ResumeCallback) {
    suspend operator fun invoke() {
        // Suspends until the request block completes on p0.a.
        withContext(p0.a, FrostRequestData(owner.fragment))
    }
}
