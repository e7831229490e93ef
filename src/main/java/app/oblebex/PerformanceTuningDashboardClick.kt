package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.oblebex_page.PerformanceTuningFragment
import z.b.c.g

/**
 * Dialog click handler for the performance tuning screen:
 * dismisses the dialog and navigates to the dashboard.
 */
class PerformanceTuningDashboardClick(
    private val owner: PerformanceTuningFragment.Owner,
    private val dialog: g
) : DialogInterface.OnClickListener {

    /**
     * The cast requires an attached activity implementing DeviceHost, else it throws.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Reset before dismiss, so the flag is already false once the dialog closes.
        owner.fragment.dialogShown = false
        dialog.dismiss()

        // findNavController throws IllegalStateException when no navigation host contains this
        // fragment.
        owner.fragment.findNavController()
            .navigate(owner.fragment.resources.getIdentifier("action_performanceTuning_to_dashboard",
                "id", (owner.fragment.activity as DeviceHost).deviceAddress),null, null, null)
    }
}
