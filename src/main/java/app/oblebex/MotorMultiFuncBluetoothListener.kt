/*
 * Click handler for a dialog shown by Motor_MultiFuncSettingFragment. It resets the fragment's
 * dialogShown flag and dismisses the dialog. It then refreshes the host screen, binds the BLE
 * service on the application and navigates to the bluetooth destination.
 */
package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.Motor_MultiFuncSettingFragment
import androidx.appcompat.app.AlertDialog

/**
 * Needs a host activity implementing ScreenController and DeviceHost and a MyApplication context, or
 * the casts throw.
 */
class MotorMultiFuncBluetoothListener(val `this$0`: Motor_MultiFuncSettingFragment, val `$dialog`: AlertDialog) : DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface?, i: Int) {
    val fragment = `this$0`
    fragment.dialogShown = false

    `$dialog`.dismiss()

    (fragment.getActivity() as ScreenController).refresh()

    (fragment.requireActivity().applicationContext as MyApplication).bindBleService()

    // The action id is looked up by name in the package that DeviceHost returns; getIdentifier
    // gives 0 if no such id matches.
    NavHostFragment.findNavController(fragment)
        .navigate(fragment.getResources().getIdentifier("action_motorTuning2_to_bluetoothFragment", "id", (fragment.getActivity() as DeviceHost).getAppPackage()), null, null, null)
  }
}
