package app.pump.protect

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import presentation.pump_function_page.protect_function_page.LowPressureResumeOwner

class LowPressureResumeAction(private val owner: LowPressureResumeOwner) {

    // Runs the low-pressure request on the default dispatcher, off the main thread
    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            // A new LowPressureRequestData is built from the owner's fragment on each call and run
            // at once; invoke suspends until it returns.
            (LowPressureRequestData(owner.fragment, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
