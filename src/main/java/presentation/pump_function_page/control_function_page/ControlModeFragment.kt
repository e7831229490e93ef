/*
 * Lists the pump control modes and opens the page for the mode the user taps. While the page is
 * resumed, it watches a shared busy flag and warns once that a drive must be connected. The list
 * is built after the view exists, and each tap looks up a navigation action id by name in the
 * host's resource package. On each resume the fragment replaces its observer on the shared
 * LiveData. That observer also serves as an Owner, so the dialog's button listeners can reach this
 * page.
 */
package presentation.pump_function_page.control_function_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.nav.dialog.ControlModeBluetoothListener
import app.nav.dialog.ControlModeDashboardListener
import com.renbevik.deltadrivetool.pump.R
import app.callback.DeviceHost
import app.language.AppGlobals

class ControlModeFragment : Fragment() {

    /** What the dialog's buttons act through: the page they belong to. */
    interface Owner { val fragment: ControlModeFragment }

    // Set once the not-connected dialog has been shown
    var dialogShown: Boolean = false

    /**
     * This runs after onCreateView, so requireView() below finds the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) { super.onActivityCreated(savedInstanceState)

        // The order of these labels sets the list positions that the click handler's when branches
        // match, so reordering them changes which page a tap opens.
        val source = arrayListOf(
            getString(R.string.SENSOR_AI),
            getString(R.string.CONSTANT_PRESSURE),
            getString(R.string.MULTI_PUMP_MASTER),
            getString(R.string.MULTI_PUMP_SLAVE),
            getString(R.string.MULTI_MASTER)
        )
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, source)
        val controllistview = requireView().findViewById<ListView>(R.id.control_mode_list)
        controllistview.adapter = adapter
        controllistview.setOnItemClickListener { _, _, pos, _ ->
            when (pos) {
                0 -> {
                    val sensorAction = resources.getIdentifier("action_controlModeFragment_to_SensorAI", "id", (activity as DeviceHost).getResourcePackage())
                    findNavController().navigate(sensorAction)
                }
                1 -> {
                    val constAction = resources.getIdentifier("action_controlModeFragment_to_ConstantPressure", "id", (activity as DeviceHost).getResourcePackage())
                    findNavController().navigate(constAction)
                }
                2 -> {
                    val mutlipleMasterAction = resources.getIdentifier("action_controlModeFragment_to_MultiPumpMaster", "id", (activity as DeviceHost).getResourcePackage())
                    findNavController().navigate(mutlipleMasterAction)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_control_mode, container, false)

    override fun onResume() {
        super.onResume()
        // Removing earlier observers first stops repeated resumes from stacking observers, each of
        // which could show its own dialog.
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        // The observer also implements Owner, so passing this to the button listeners gives them
        // the fragment as well as the callback.
        AppGlobals.busyState.observe(viewLifecycleOwner, object : Observer<Boolean>, Owner {
            override val fragment get() = this@ControlModeFragment
            override fun onChanged(connected: Boolean) {
                // isAdded guards the requireContext() and getString() calls below in case the
                // value arrives while the fragment is detached. Only a false value leads to the
                // dialog.
                if (isAdded && !connected!!) {
                    if (!dialogShown) {
                        dialogShown = true
                        val builder = AlertDialog.Builder(requireContext(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme)
                        val dialog = builder.create()
                        dialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                        dialog.setMessage("Please connect to a Drive for Control Mode Function")
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", ControlModeBluetoothListener(this, dialog))
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", ControlModeDashboardListener(this, dialog))
                        // Neither the back button nor a touch outside closes the dialog, so the
                        // user leaves it through the OK or CANCEL button.
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                }
            }
        })
    }
}
