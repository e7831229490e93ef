package app.oblebex

import kotlinx.coroutines.CoroutineScope
import presentation.oblebex_page.Motor_TuningSettingFragment

/**
 * Suspend block run on resume of the motor tuning screen; requests the fragment's data.
 */
class MotorTuningSettingResumeJob(
    private val owner: Motor_TuningSettingFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; the call runs in the caller's coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.requestData()
    }
}
