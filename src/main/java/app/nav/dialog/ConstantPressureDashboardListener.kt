/*
 * Handles the dashboard button of the constant pressure alert by clearing alertShown, dismissing
 * the dialog and navigating to the dashboard through an action id found by name.
 */
package app.nav.dialog

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.pump_function_page.control_function_page.ConstantPressureFragment
import androidx.appcompat.app.AlertDialog

internal class ConstantPressureDashboardListener(
    private val owner: ConstantPressureFragment.Owner,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener{

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        owner.fragment.alertShown = false
        dialog.dismiss()

        val controller = owner.fragment.findNavController()

        // The name is looked up in the DeviceHost resource package; getIdentifier returns 0 if it
        // is not found.
        val destination:Int = owner.fragment.resources.getIdentifier(
            "action_constPressureFragment_to_dashboard",
            "id", (owner.fragment.activity as DeviceHost).resourcePackage
        )

        controller.navigate(
            destination, null, null, null
        )
    }
}
