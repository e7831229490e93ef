package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.Motor_MultiFuncSettingFragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the motor multi-function tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class MotorMultiFunc1DashboardClick(
    private val owner: Motor_MultiFuncSettingFragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * The host activity must implement DeviceHost, or the cast throws before navigating.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Reset before dismissal so the flag is false when the dialog closes.
        owner.dialogShown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException if the fragment has no navigation host.
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_motorTuning2_to_dashboard",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
