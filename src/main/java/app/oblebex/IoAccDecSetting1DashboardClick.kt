package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.IO_AccDecSetting1Fragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the I/O acceleration/deceleration tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class IoAccDecSetting1DashboardClick(
    private val owner: IO_AccDecSetting1Fragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * The cast needs an attached activity implementing DeviceHost; a detached fragment makes it
     * throw.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Cleared ahead of dismiss, so the flag is false once the dialog goes.
        owner.dialogShown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException when no NavController is reachable from
        // this fragment.
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_ioTuning2_to_dashboard",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
