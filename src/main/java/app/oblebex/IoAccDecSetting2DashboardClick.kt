package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.IO_AccDecSetting2Fragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the second I/O acceleration/deceleration tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class IoAccDecSetting2DashboardClick(
    private val owner: IO_AccDecSetting2Fragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * The host activity must implement DeviceHost, or the cast fails before navigating.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Cleared ahead of dismissal so the flag is false when the dialog closes.
        owner.dialogShown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException if the fragment has no NavController.
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_ioTuning3_to_dashboard",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
