/*
 * Suspending wrapper that calls requestData on the performance tuning fragment.
 */
package app.oblebex

import presentation.oblebex_page.PerformanceTuningFragment

class PerformanceTuningResumeCoroutine(val `this$0`: PerformanceTuningFragment) {
  suspend fun invokeSuspend() {
    `this$0`.requestData()
  }
}
