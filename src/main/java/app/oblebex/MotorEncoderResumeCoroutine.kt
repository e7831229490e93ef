/*
 * Suspending wrapper whose only step calls requestData on the encoder fragment.
 */
package app.oblebex

import presentation.oblebex_page.Motor_EncoderSettingFragment

class MotorEncoderResumeCoroutine(val `this$0`: Motor_EncoderSettingFragment) {
  suspend fun invokeSuspend() {
    `this$0`.requestData()
  }
}
