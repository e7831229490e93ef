/*
 * Click handler for a dialog shown by Motor_EncoderSettingFragment. It clears the fragment's
 * connectDialogShown flag and dismisses the dialog. It then refreshes the host screen, binds the
 * BLE service on the application and navigates to the bluetooth destination.
 */
package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.Motor_EncoderSettingFragment
import androidx.appcompat.app.AlertDialog

/**
 * Requires a host activity implementing ScreenController and DeviceHost and a MyApplication context;
 * otherwise the casts throw.
 */
class MotorEncoderBluetoothListener(val `this$0`: Motor_EncoderSettingFragment, val `$dialog`: AlertDialog) : DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface?, i: Int) {
    val fragment = `this$0`
    fragment.connectDialogShown = false

    `$dialog`.dismiss()

    (fragment.getActivity() as ScreenController).refresh()

    (fragment.requireActivity().applicationContext as MyApplication).bindBleService()

    // The action id is looked up by name in the package that DeviceHost reports; getIdentifier
    // yields 0 when no such id exists.
    NavHostFragment.findNavController(fragment)
        .navigate(fragment.getResources().getIdentifier("action_motorTuning1_to_bluetoothFragment", "id", (fragment.getActivity() as DeviceHost).getAppPackage()), null, null, null)
  }
}
