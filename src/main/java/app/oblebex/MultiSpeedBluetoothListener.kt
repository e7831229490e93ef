package app.oblebex

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import presentation.oblebex_page.IO_MultiSpeedSettingFragment
import androidx.appcompat.app.AlertDialog

/**
 * The host activity must implement ScreenController and DeviceHost, and the application context must
 * be MyApplication; otherwise the casts throw ClassCastException.
 */
class MultiSpeedBluetoothListener(val `this$0`: IO_MultiSpeedSettingFragment, val `$dialog`: AlertDialog) : DialogInterface.OnClickListener {
  override fun onClick(dialogInterface: DialogInterface?, i: Int) {
    val fragment = `this$0`
    // Cleared on every press, whatever button index i is.
    fragment.dialogShown = false

    `$dialog`.dismiss()

    (fragment.getActivity() as ScreenController).refresh()

    (fragment.requireActivity().applicationContext as MyApplication).bindBleService()

    // The navigation action id is resolved by name in the host's package
    NavHostFragment.findNavController(fragment)
        .navigate(fragment.getResources().getIdentifier("action_ioTuning1_to_bluetoothFragment", "id", (fragment.getActivity() as DeviceHost).getAppPackage()), null, null, null)
  }
}
