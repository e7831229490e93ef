package app.pump.protect

import kotlinx.coroutines.withContext
import presentation.pump_function_page.protect_function_page.LeakageProtectionFragment
import u.a.p0

class LeakageResumeCoroutine(private val owner: LeakageProtectionFragment.ResumeCallback) {
    suspend operator fun invoke() {
        // Suspends until the request block completes on p0.a.
        withContext(p0.a, LeakageProtectionRequestData(owner.fragment))
    }
}
