/*
 * Handles the Bluetooth button of the multi-pump master dialog by clearing the fragment's
 * dialogShown flag, dismissing the dialog, refreshing the host screen and binding the BLE service.
 * It then moves to the Bluetooth page through a navigation action found by name at runtime.
 */
package app.nav.dialog

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.pump_function_page.control_function_page.MultiPumpMasterFragment
import androidx.appcompat.app.AlertDialog

/**
 * Bluetooth button handler. The host activity must implement ScreenController and DeviceHost, or the
 * casts throw.
 */
internal class MultiPumpMasterBluetoothListener(
    private val owner: MultiPumpMasterFragment.Owner,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener{

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        owner.fragment.dialogShown = false
        dialog.dismiss()

        (owner.fragment.activity as ScreenController).refresh()

        // requireActivity throws IllegalStateException if the fragment is detached, and the cast
        // needs the application object to be MyApplication.
        val application = owner.fragment.requireActivity().applicationContext as MyApplication

        application.bindBleService()

        val controller = owner.fragment.findNavController()

        // Resolved against the resource package reported by DeviceHost; getIdentifier returns 0 if
        // no id with this name exists there.
        val destination:Int = owner.fragment.resources.getIdentifier(
            "action_multiPumpMasterFragment_to_bluetoothFragment",
            "id", (owner.fragment.activity as DeviceHost).resourcePackage
        )

        controller.navigate(
            destination, null, null, null
        )
    }
}
