package app.nav.dialog

import kotlinx.coroutines.withContext
import presentation.pump_function_page.control_function_page.MultiPumpMasterFragment
import u.a.p0

/**
 * Suspends until the request completes on the p0.a context, then returns.
 */
internal suspend fun MultiPumpMasterFragment.Owner.multiPumpMasterResumeCoroutine() {
    withContext(p0.a) {
        multiPumpMasterRequestData()
    }
}
