package app.pump.protect

import kotlinx.coroutines.withContext
import presentation.pump_function_page.protect_function_page.HighPressureFragment
import u.a.p0

class HighPressureResumeCoroutine(private val owner: HighPressureFragment.ResumeCallback) {
    suspend operator fun invoke() {
        // Suspends until the request block completes on p0.a.
        withContext(p0.a, HighPressureRequestData(owner.fragment))
    }
}
