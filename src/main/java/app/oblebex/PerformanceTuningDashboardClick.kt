package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.PerformanceTuningFragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the performance tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class PerformanceTuningDashboardClick(
    private val owner: PerformanceTuningFragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * The cast requires an attached activity implementing DeviceHost, else it throws.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Reset before dismiss, so the flag is already false once the dialog closes.
        owner.dialogShown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException when no navigation host contains this
        // fragment.
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_performanceTuning_to_dashboard",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
