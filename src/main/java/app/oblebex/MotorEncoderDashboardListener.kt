/*
 * Click handler for a Motor_EncoderSettingFragment dialog that clears connectDialogShown,
 * dismisses the dialog and navigates to the dashboard destination, with no screen refresh or
 * service binding.
 */
package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import app.callback.DeviceHost
import presentation.oblebex_page.Motor_EncoderSettingFragment
import androidx.appcompat.app.AlertDialog

class MotorEncoderDashboardListener(val `this$0`: Motor_EncoderSettingFragment, val `$dialog`: AlertDialog) : DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface?, i: Int) {
    val fragment = `this$0`
    fragment.connectDialogShown = false

    `$dialog`.dismiss()

    // The host activity must implement DeviceHost, or this cast throws.
    NavHostFragment.findNavController(fragment)
        .navigate(fragment.getResources().getIdentifier("action_motorTuning1_to_dashboard", "id", (fragment.getActivity() as DeviceHost).getAppPackage()), null, null, null)
  }
}
