package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.Motor_MultiFuncSettingFragment
import z.b.c.g

/**
 * Dialog click handler for the motor multi-function tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class MotorMultiFunc1DashboardClick(
    private val owner: Motor_MultiFuncSettingFragment.Owner,
    private val dialog: g
) : DialogInterface.OnClickListener {

    /**
     * The host activity must implement DeviceHost, or the cast throws before navigating.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Reset before dismissal so the flag is false when the dialog closes.
        owner.fragment.dialogShown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException if the fragment has no navigation host.
        owner.fragment.findNavController()
            .navigate(owner.fragment.resources.getIdentifier("action_motorTuning2_to_dashboard",
                "id", (owner.fragment.activity as DeviceHost).deviceAddress),null, null, null)
    }
}
