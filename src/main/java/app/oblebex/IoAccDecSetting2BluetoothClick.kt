package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.IO_AccDecSetting2Fragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the second I/O acceleration/deceleration tuning screen:
 * dismisses the dialog, rebinds the BLE service and navigates to the Bluetooth screen.
 */
class IoAccDecSetting2BluetoothClick(
    private val owner: IO_AccDecSetting2Fragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * Casts and requireActivity throw unless the fragment is attached to an activity implementing
     * ScreenController and DeviceHost, with MyApplication as application context.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Cleared first, so the flag is already false by the time dismiss runs.
        owner.dialogShown = false
        dialog.dismiss()

        // Refresh the host activity and bind the BLE service
        (owner.activity as ScreenController).refresh()
        (owner.requireActivity().applicationContext as MyApplication).bindBleService()

        // Move to the Bluetooth screen
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_ioTuning3_to_bluetoothFragment",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
