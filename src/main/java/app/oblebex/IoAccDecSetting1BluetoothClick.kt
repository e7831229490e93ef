package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.IO_AccDecSetting1Fragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the I/O acceleration/deceleration tuning screen:
 * dismisses the dialog, rebinds the BLE service and navigates to the Bluetooth screen.
 */
class IoAccDecSetting1BluetoothClick(
    private val owner: IO_AccDecSetting1Fragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * Needs an attached fragment whose activity implements ScreenController and DeviceHost, with
     * MyApplication as the application context; otherwise a cast or requireActivity throws before
     * navigation.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Cleared before dismissing, so the flag is already false once the dialog closes.
        owner.dialogShown = false
        dialog.dismiss()

        // Refresh the host activity and bind the BLE service
        (owner.activity as ScreenController).refresh()
        (owner.requireActivity().applicationContext as MyApplication).bindBleService()

        // Move to the Bluetooth screen
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_ioTuning2_to_bluetoothFragment",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
