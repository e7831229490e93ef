/*
 * Suspending wrapper that has the held fragment run requestData once.
 */
package app.oblebex

import presentation.oblebex_page.IO_InertiaSettingFragment

class InertiaSettingResumeCoroutine(val `this$0`: IO_InertiaSettingFragment) {
  suspend fun invokeSuspend() {
    `this$0`.requestData()
  }
}
