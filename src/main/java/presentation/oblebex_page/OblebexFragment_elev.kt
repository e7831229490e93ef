package presentation.oblebex_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import app.callback.ModelSelectionListener
import app.data.entity.ParamItem
import com.renbevik.deltadrivetool.elevator.R

/**
 * Entry page for elevator oblebex. Each button opens one tuning page through an action in the
 * navigation graph.
 */
class OblebexFragment_elev : Fragment(), ModelSelectionListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_oblebex_elev, container, false)

        // Navigation action ids are resolved by name in the package supplied by the hosting activity
        view.findViewById<Button>(R.id.motorTuningLabel).setOnClickListener {
            val navController = findNavController()
            // The hosting activity must implement DeviceHost, or this cast throws. getIdentifier
            // returns 0 when the package has no id with this name, and the navigation controller
            // rejects an action id of 0.
            val new_id = resources.getIdentifier("action_obleBex_to_motorTuning", "id", (activity as DeviceHost).resourcePackage)
            navController.navigate(new_id)
        }
        view.findViewById<Button>(R.id.ioTuningLabel).setOnClickListener {
            val navController = findNavController()
            val new_id = resources.getIdentifier("action_obleBex_to_ioTuning", "id", (activity as DeviceHost).resourcePackage)
            navController.navigate(new_id)
        }
        view.findViewById<Button>(R.id.performanceTuningLabel).setOnClickListener {
            val navController = findNavController()
            val new_id = resources.getIdentifier("action_obleBex_to_performanceTuning", "id", (activity as DeviceHost).resourcePackage)
            navController.navigate(new_id)
        }

        return view
    }

    override fun onItemSelected(selectedParam: ParamItem) {
        TODO("Not yet implemented")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
