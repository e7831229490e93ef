package app.oblebex

import kotlinx.coroutines.CoroutineScope
import presentation.oblebex_page.Motor_MultiFuncSettingFragment

/**
 * Suspend block run on resume of the motor multi-function tuning screen; requests the fragment's data.
 */
class MotorMultiFuncResumeJob(
    private val owner: Motor_MultiFuncSettingFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * The supplied scope is unused; work runs in the calling coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.requestData()
    }
}
