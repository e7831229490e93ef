package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.PerformanceTuningFragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the performance tuning screen:
 * dismisses the dialog, rebinds the BLE service and navigates to the Bluetooth screen.
 */
class PerformanceTuningBluetoothClick(
    private val owner: PerformanceTuningFragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * Every step casts the host: the activity must implement ScreenController and DeviceHost and the
     * application be MyApplication; requireActivity throws when detached.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Cleared before dismiss, so the flag is already false when the dialog closes.
        owner.dialogShown = false
        dialog.dismiss()

        // Refresh the host activity and bind the BLE service
        (owner.activity as ScreenController).refresh()
        (owner.requireActivity().applicationContext as MyApplication).bindBleService()

        // Move to the Bluetooth screen
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_performanceTuning_to_bluetoothFragment",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
