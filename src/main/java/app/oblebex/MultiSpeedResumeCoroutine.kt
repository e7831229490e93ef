/*
 * Suspending wrapper that calls requestData on the multi-speed fragment once.
 */
package app.oblebex

import presentation.oblebex_page.IO_MultiSpeedSettingFragment

class MultiSpeedResumeCoroutine(val `this$0`: IO_MultiSpeedSettingFragment) {
  suspend fun invokeSuspend() {
    `this$0`.requestData()
  }
}
