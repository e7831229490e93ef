package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.IO_InertiaSettingFragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the I/O inertia tuning screen:
 * dismisses the dialog, rebinds the BLE service and navigates to the Bluetooth screen.
 */
class IoInertiaBluetoothClick(
    private val owner: IO_InertiaSettingFragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * Casts throw unless the attached activity implements ScreenController and DeviceHost and the
     * application context is MyApplication; requireActivity throws when detached.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Flag is cleared first, so it is false by the time dismiss runs.
        owner.connectDialogShown = false
        dialog.dismiss()

        // Refresh the host activity and bind the BLE service
        (owner.activity as ScreenController).refresh()
        (owner.requireActivity().applicationContext as MyApplication).bindBleService()

        // Move to the Bluetooth screen
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_ioTuning4_to_bluetoothFragment",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
