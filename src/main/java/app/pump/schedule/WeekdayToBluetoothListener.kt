/*
 * Button handler for a dialog on the weekday schedule screen. It clears the fragment's
 * dialogShowing flag and dismisses the dialog captured at construction. It then refreshes the host
 * activity, requests a BLE service bind and navigates to the Bluetooth screen.
 */
package app.pump.schedule

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.pump_function_page.schedule_function_page.WeekdayFragmentListener

class WeekdayToBluetoothListener(private val outer: WeekdayFragmentListener, private val dialog: androidx.appcompat.app.AlertDialog) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        outer.fragment.dialogShowing = false
        // Dismisses the stored dialog, not the one passed to onClick.
        this.dialog.dismiss()

        (outer.fragment.activity as ScreenController).refresh()
        (outer.fragment.requireActivity().applicationContext as MyApplication).bindBleService()
        // The action id is looked up by name in the host's resource package, so the activity must
        // implement DeviceHost and ScreenController or the casts throw.
        outer.fragment.findNavController().navigate(
            outer.fragment.resources.getIdentifier(
                "action_weekdayScheduleFragment_to_bluetoothFragment",
                "id", (outer.fragment.activity as DeviceHost).resourcePackage
            ), null, null, null
        )
    }
}
