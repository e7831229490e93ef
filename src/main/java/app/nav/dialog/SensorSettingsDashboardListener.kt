/*
 * Handles the dashboard button of the sensor settings dialog by clearing dialogShown, dismissing
 * the dialog and navigating to the dashboard through an action id found by name.
 */
package app.nav.dialog

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.pump_function_page.control_function_page.SensorSettingsFragment
import androidx.appcompat.app.AlertDialog

internal class SensorSettingsDashboardListener(
    private val owner: SensorSettingsFragment.Owner,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener{

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        owner.fragment.dialogShown = false
        dialog.dismiss()

        val controller = owner.fragment.findNavController()

        // The name is looked up in the DeviceHost resource package; getIdentifier returns 0 if it
        // is not found.
        val destination: Int = owner.fragment.resources.getIdentifier(
            "action_sensorFragment_to_dashboard",
            "id", (owner.fragment.activity as DeviceHost).resourcePackage
        )

        controller.navigate(
            destination, null, null, null
        )
    }
}
