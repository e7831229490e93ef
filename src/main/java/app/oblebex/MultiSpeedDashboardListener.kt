/*
 * Click handler for an IO_MultiSpeedSettingFragment dialog. It resets dialogShown, dismisses the
 * dialog and navigates to the dashboard destination, without refreshing the screen or binding a
 * service.
 */
package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import app.callback.DeviceHost
import presentation.oblebex_page.IO_MultiSpeedSettingFragment
import androidx.appcompat.app.AlertDialog

/**
 * The host activity must implement DeviceHost, or the cast throws.
 */
class MultiSpeedDashboardListener(val `this$0`: IO_MultiSpeedSettingFragment, val `$dialog`: AlertDialog) : DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface?, i: Int) {
    val fragment = `this$0`
    fragment.dialogShown = false

    `$dialog`.dismiss()

    // The action id is resolved by name each time the button is clicked; getIdentifier gives 0 if
    // no such id matches.
    NavHostFragment.findNavController(fragment)
        .navigate(fragment.getResources().getIdentifier("action_ioTuning1_to_dashboard", "id", (fragment.getActivity() as DeviceHost).getAppPackage()), null, null, null)
  }
}
