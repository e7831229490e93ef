/*
 * Handles a button on the dry-pump screen's AlertDialog: it closes the dialog, refreshes the host
 * activity, binds the BLE service, then navigates to the Bluetooth screen.
 */
package app.pump.protect

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.pump_function_page.protect_function_page.DryPumpFragment
import androidx.appcompat.app.AlertDialog

class DryPumpBluetoothClick(
    private val owner: DryPumpFragment.ResumeCallback,
    private val dialog: AlertDialog
) :
    DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so every button wired to this listener does the same thing.
     * If the fragment is detached, requireActivity and the activity casts throw.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        owner.fragment.dialogShown = false
        // Dismisses the AlertDialog passed to the constructor, not the dialog parameter, which
        // this code never reads.
        this.dialog.dismiss()
        (owner.fragment.activity as ScreenController).refresh()
        (owner.fragment.requireActivity().applicationContext as MyApplication).bindBleService()
        // The action id is resolved by name in the host's resourcePackage at runtime, and
        // getIdentifier returns 0 when no such id exists.
        owner.fragment.findNavController()
            .navigate(
                owner.fragment.resources.getIdentifier(
                    "action_dryPumpFragment_to_bluetoothFragment",
                    "id",
                    (owner.fragment.activity as DeviceHost).resourcePackage
                ), null, null, null
            )
    }
}
