package app.nav.dialog

import kotlinx.coroutines.withContext
import presentation.pump_function_page.control_function_page.SensorSettingsFragment
import u.a.p0

/**
 * Suspends until the request completes on the p0.a context, then returns.
 */
internal suspend fun SensorSettingsFragment.Owner.sensorSettingsResumeCoroutine() {
    withContext(p0.a) {
        sensorSettingsRequestData()
    }
}
