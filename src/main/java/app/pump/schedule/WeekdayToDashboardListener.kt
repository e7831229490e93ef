/*
 * Button handler for a dialog on the weekday schedule screen. It clears the fragment's
 * dialogShowing flag, dismisses the dialog captured at construction and navigates to the
 * dashboard.
 */
package app.pump.schedule

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import presentation.pump_function_page.schedule_function_page.WeekdayFragmentListener

class WeekdayToDashboardListener(private val outer: WeekdayFragmentListener, private val dialog: androidx.appcompat.app.AlertDialog) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        outer.fragment.dialogShowing = false
        this.dialog.dismiss()

        // The action id is resolved by name in the package DeviceHost reports, so the activity
        // must implement DeviceHost.
        outer.fragment.findNavController().navigate(
            outer.fragment.resources.getIdentifier(
                "action_weekdayScheduleFragment_to_dashboard",
                "id", (outer.fragment.activity as DeviceHost).resourcePackage
            ), null, null, null
        )
    }
}
