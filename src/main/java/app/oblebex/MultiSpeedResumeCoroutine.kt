package app.oblebex

import presentation.oblebex_page.IO_MultiSpeedSettingFragment

class MultiSpeedResumeCoroutine(val `this$0`: IO_MultiSpeedSettingFragment.OnResumeHandler) {
  /**
   * Delegates straight to the handler's owning fragment; nothing else runs in this coroutine.
   */
  suspend fun invokeSuspend() {
    `this$0`.`this$0`.requestData5()
  }
}
