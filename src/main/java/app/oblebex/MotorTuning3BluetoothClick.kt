package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.Motor_TuningSettingFragment
import androidx.appcompat.app.AlertDialog

/**
 * Dialog click handler for the motor tuning screen:
 * dismisses the dialog, rebinds the BLE service and navigates to the Bluetooth screen.
 */
class MotorTuning3BluetoothClick(
    private val owner: Motor_TuningSettingFragment,
    private val dialog: AlertDialog
) : DialogInterface.OnClickListener {

    /**
     * The activity must implement ScreenController and DeviceHost, and the application context must
     * be MyApplication; a detached fragment makes requireActivity throw IllegalStateException.
     */
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // Flag goes false before dismiss, so it is already clear when the dialog closes.
        owner.shown = false
        dialog.dismiss()

        // Refresh the host activity and bind the BLE service
        (owner.activity as ScreenController).refresh()
        (owner.requireActivity().applicationContext as MyApplication).bindBleService()

        // Move to the Bluetooth screen
        owner.findNavController()
            .navigate(owner.resources.getIdentifier("action_motorTuning3_to_bluetoothFragment",
                "id", (owner.activity as DeviceHost).resourcePackage),null, null, null)
    }
}
