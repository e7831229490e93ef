package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.IO_InertiaSettingFragment
import z.b.c.g

/**
 * Dialog click handler for the I/O inertia tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class IoInertiaDashboardClick(
    private val owner: IO_InertiaSettingFragment.Owner,
    private val dialog: g
) : DialogInterface.OnClickListener {

    /**
     * Host activity must implement DeviceHost; otherwise the cast throws before navigating.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Cleared ahead of dismissal so the flag is false when the dialog closes.
        owner.fragment.dialogShown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException if the fragment lacks a NavController.
        owner.fragment.findNavController()
            .navigate(owner.fragment.resources.getIdentifier("action_ioTuning4_to_dashboard",
                "id", (owner.fragment.activity as DeviceHost).deviceAddress),null, null, null)
    }
}
