package app.nav.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import presentation.pump_function_page.control_function_page.MultiPumpMasterFragment
import kotlinx.coroutines.Dispatchers

/**
 * Suspends until the request completes on the default dispatcher, then returns.
 */
internal suspend fun MultiPumpMasterFragment.Owner.multiPumpMasterResumeCoroutine() {
    withContext(Dispatchers.Default) {
        (MultiPumpMasterRequestData(fragment, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
