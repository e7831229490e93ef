package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.IO_InertiaSettingFragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the I/O inertia tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class IoInertiaDashboardClick(
    private val owner: IO_InertiaSettingFragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * Host activity must implement DeviceHost; otherwise the cast throws before navigating.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Cleared ahead of dismissal so the flag is false when the dialog closes.
        owner.connectDialogShown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException if the fragment lacks a NavController.
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_ioTuning4_to_dashboard",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
