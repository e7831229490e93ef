package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.PerformanceTuningFragment
import z.b.c.g

/**
 * Dialog click handler for the performance tuning screen:
 * dismisses the dialog, rebinds the BLE service and navigates to the Bluetooth screen.
 */
class PerformanceTuningBluetoothClick(
    private val owner: PerformanceTuningFragment.Owner,
    private val dialog: g
) : DialogInterface.OnClickListener {

    /**
     * Every step casts the host: the activity must implement ScreenController and DeviceHost and the
     * application be MyApplication; requireActivity throws when detached.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Cleared before dismiss, so the flag is already false when the dialog closes.
        owner.fragment.dialogShown = false
        dialog.dismiss()

        // Refresh the host activity and bind the BLE service
        (owner.fragment.activity as ScreenController).refresh()
        (owner.fragment.requireActivity().applicationContext as MyApplication).bindBleService()

        // Move to the Bluetooth screen
        owner.fragment.findNavController()
            .navigate(owner.fragment.resources.getIdentifier("action_performanceTuning_to_bluetoothFragment",
                "id", (owner.fragment.activity as DeviceHost).deviceAddress),null, null, null)
    }
}
