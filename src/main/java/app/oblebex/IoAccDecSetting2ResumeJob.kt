package app.oblebex

import kotlinx.coroutines.CoroutineScope
import presentation.oblebex_page.IO_AccDecSetting2Fragment

/**
 * Suspend block run on resume of the second I/O acceleration/deceleration tuning screen; requests the fragment's data.
 */
class IoAccDecSetting2ResumeJob(
    private val owner: IO_AccDecSetting2Fragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Scope is not used; the request runs inside the invoking coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.requestData()
    }
}
