package app.oblebex

import kotlinx.coroutines.CoroutineScope
import presentation.oblebex_page.IO_AccDecSetting1Fragment

/**
 * Suspend block run on resume of the I/O acceleration/deceleration tuning screen; requests the fragment's data.
 */
class IoAccDecSetting1ResumeJob(
    private val owner: IO_AccDecSetting1Fragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Scope parameter is ignored; the request runs in the invoking coroutine.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.requestData()
    }
}
