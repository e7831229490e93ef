package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.Motor_TuningSettingFragment
import z.b.c.g

/**
 * Dialog click handler for the motor tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class MotorTuning3DashboardClick(
    private val owner: Motor_TuningSettingFragment.Owner,
    private val dialog: g
) : DialogInterface.OnClickListener {

    /**
     * Requires an attached activity implementing DeviceHost; the cast throws otherwise.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Flag reset precedes dismiss, so it is false once the dialog closes.
        owner.fragment.dialogShown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException without a navigation host above this
        // fragment.
        owner.fragment.findNavController()
            .navigate(owner.fragment.resources.getIdentifier("action_motorTuning3_to_dashboard",
                "id", (owner.fragment.activity as DeviceHost).deviceAddress),null, null, null)
    }
}
