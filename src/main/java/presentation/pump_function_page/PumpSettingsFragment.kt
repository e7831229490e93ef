/*
 * Shows the pump settings menu and turns taps on its four labels into navigation to the control
 * mode, protection, clean function and schedule pages. Each tap looks up its navigation action id
 * by name at click time, in the resource package the host activity reports, and passes that id to
 * the fragment's NavController. Nothing is kept between taps.
 */
package presentation.pump_function_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.renbevik.deltadrivetool.pump.R
import app.callback.DeviceHost

class PumpSettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_pump_settings, container, false)

        // Each action name string must exactly match an action id in that package's navigation
        // resources. It is resolved by name at run time, so the compiler does not check it.
        v.findViewById<TextView>(R.id.controlModeLabel).setOnClickListener {
            // The host activity must implement DeviceHost. Its getResourcePackage() is used as the
            // package in which the action id is looked up.
            val controlModeAction = resources.getIdentifier("action_pumpSettingsFragment_to_ControlModeFragment", "id", (activity as DeviceHost).getResourcePackage())
            findNavController().navigate(controlModeAction)
        }

        v.findViewById<TextView>(R.id.protectLabel).setOnClickListener {
            val protectAction = resources.getIdentifier("action_pumpSettingsFragment_to_ProtectionFragment", "id", (activity as DeviceHost).getResourcePackage())
            findNavController().navigate(protectAction)
        }

        v.findViewById<TextView>(R.id.cleanFuncLabel).setOnClickListener {
            val cleanFuncAction = resources.getIdentifier("action_pumpSettingsFragment_to_CleanFuncFragment", "id", (activity as DeviceHost).getResourcePackage())
            findNavController().navigate(cleanFuncAction)
        }

        v.findViewById<TextView>(R.id.scheduleFuncLabel).setOnClickListener {
            val scheduleFuncAction = resources.getIdentifier("action_pumpSettingsFragment_to_scheduleFragment", "id", (activity as DeviceHost).getResourcePackage())
            findNavController().navigate(scheduleFuncAction)
        }

        return v
    }

}
