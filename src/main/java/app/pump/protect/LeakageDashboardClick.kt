/*
 * Handles a button on the leakage-protection screen's AlertDialog by clearing the fragment's
 * dialogShown flag, dismissing the dialog and navigating to the dashboard.
 */
package app.pump.protect

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.pump_function_page.protect_function_page.LeakageProtectionFragment
import androidx.appcompat.app.AlertDialog

class LeakageDashboardClick(
    private val owner: LeakageProtectionFragment.ResumeCallback,
    private val dialog: AlertDialog
) :
    DialogInterface.OnClickListener {
    /**
     * Neither parameter is used, so every button sharing this listener navigates the same way.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.fragment.dialogShown = false
        this.dialog.dismiss()
        // The action id is resolved by name in the activity's resourcePackage, and getIdentifier
        // gives 0 when the name is unknown.
        owner.fragment.findNavController().navigate(
            owner.fragment.resources.getIdentifier(
                "action_leakageFragment_to_dashboard", "id", (owner.fragment.activity as DeviceHost).resourcePackage),
            null, null, null
        )
    }
}
