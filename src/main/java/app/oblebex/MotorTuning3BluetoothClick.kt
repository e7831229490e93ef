package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.Motor_TuningSettingFragment
import z.b.c.g

/**
 * Dialog click handler for the motor tuning screen:
 * dismisses the dialog, rebinds the BLE service and navigates to the Bluetooth screen.
 */
class MotorTuning3BluetoothClick(
    private val owner: Motor_TuningSettingFragment.Owner,
    private val dialog: g
) : DialogInterface.OnClickListener {

    /**
     * The activity must implement ScreenController and DeviceHost, and the application context must
     * be MyApplication; a detached fragment makes requireActivity throw IllegalStateException.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Flag goes false before dismiss, so it is already clear when the dialog closes.
        owner.fragment.dialogShown = false
        dialog.dismiss()

        // Refresh the host activity and bind the BLE service
        (owner.fragment.activity as ScreenController).refresh()
        (owner.fragment.requireActivity().applicationContext as MyApplication).bindBleService()

        // Move to the Bluetooth screen
        owner.fragment.findNavController()
            .navigate(owner.fragment.resources.getIdentifier("action_motorTuning3_to_bluetoothFragment",
                "id", (owner.fragment.activity as DeviceHost).deviceAddress),null, null, null)
    }
}
