/*
 * Button handler for a dialog on the protection screen. It clears the fragment's dialogShown flag,
 * dismisses the dialog captured at construction and navigates to the dashboard.
 */
package app.pump.protect

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.pump_function_page.protect_function_page.ProtectionFragmentListener

class ProtectionToDashboardListener(private val outer: ProtectionFragmentListener, private val dialog: androidx.appcompat.app.AlertDialog) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        outer.fragment.dialogShown = false
        this.dialog.dismiss()

        // The action id is resolved by name in the package DeviceHost reports, so the activity
        // must implement DeviceHost.
        outer.fragment.findNavController().navigate(
            outer.fragment.resources.getIdentifier(
                "action_protectionFragment_to_dashboard",
                "id", (outer.fragment.activity as DeviceHost).resourcePackage
            ), null, null, null
        )
    }
}
