package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.Motor_TuningSettingFragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the motor tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class MotorTuning3DashboardClick(
    private val owner: Motor_TuningSettingFragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * Requires an attached activity implementing DeviceHost; the cast throws otherwise.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Flag reset precedes dismiss, so it is false once the dialog closes.
        owner.shown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException without a navigation host above this
        // fragment.
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_motorTuning3_to_dashboard",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
