/*
 * Lists five protection settings and opens the matching page when a row is tapped, resolving each
 * navigation action by name in the host's resource package. While the page is resumed, it watches
 * AppGlobals.busyState and shows a connect dialog once when the value turns false. The observer
 * object itself implements ProtectionFragmentListener and is handed to the two dialog button
 * listeners, which reach this fragment through it.
 */
package presentation.pump_function_page.protect_function_page

import android.content.DialogInterface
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
import app.callback.DeviceHost
import app.language.AppGlobals
import app.pump.protect.ProtectionToBluetoothListener
import app.pump.protect.ProtectionToDashboardListener
import com.renbevik.deltadrivetool.pump.R

/** What the connect dialog's buttons act through: the protection list page. */
interface ProtectionFragmentListener { val fragment: ProtectionFragment }

class ProtectionFragment : Fragment() {
    /**
     * Once set, the dialog never shows again for this instance, because this class never clears
     * it.
     */
    var dialogShown = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_protection_level, container, false)
    }

    /**
     * The list is built here, after the view exists, because requireView would throw before
     * onCreateView has returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The order of these strings fixes the row positions that the click handler maps to
        // destinations, so reordering one means reordering the other.
        val bodyData = arrayListOf<String>(
            getString(R.string.LEAKAGE_PROT),
            getString(R.string.DRY_PUMP_PROT),
            getString(R.string.HIGH_PRESSURE),
            getString(R.string.LOW_PRESSURE),
            getString(R.string.FROST_PROT)
        )

        val adapter = ArrayAdapter(requireActivity(),
            android.R.layout.simple_list_item_1,
            bodyData)

        requireView().findViewById<ListView>(R.id.protection_list).apply {
            this.adapter = adapter

            // Each action id is resolved by name at runtime, in the package given by
            // resourcePackage.
            setOnItemClickListener { parent, view, position, id ->
                when (position) {
                    // Positions 0 to 4 follow bodyData in order. Any other position falls through
                    // the when and does nothing.
                    0 -> findNavController().navigate(this@ProtectionFragment.resources.getIdentifier("action_protectionFragment_to_LeakageProtection", "id", (activity as DeviceHost).resourcePackage))
                    1 -> findNavController().navigate(this@ProtectionFragment.resources.getIdentifier("action_protectionFragment_to_DryPumpProtection", "id", (activity as DeviceHost).resourcePackage))
                    2 -> findNavController().navigate(this@ProtectionFragment.resources.getIdentifier("action_protectionFragment_to_HighPressureFragment", "id", (activity as DeviceHost).resourcePackage))
                    3 -> findNavController().navigate(this@ProtectionFragment.resources.getIdentifier("action_protectionFragment_to_LowPressureFragment", "id", (activity as DeviceHost).resourcePackage))
                    4 -> findNavController().navigate(this@ProtectionFragment.resources.getIdentifier("action_protectionFragment_to_FrostFragment", "id", (activity as DeviceHost).resourcePackage))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume replaces the observer with a new anonymous one tied to the view lifecycle.
        // The latest value is delivered as soon as it becomes active.
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        // Clearing all observers for viewLifecycleOwner first keeps repeated resumes from stacking
        // observers on the same view.
        AppGlobals.busyState.observe(viewLifecycleOwner, object : Observer<Boolean?>, ProtectionFragmentListener {
            override val fragment get() = this@ProtectionFragment
            override fun onChanged(connected: Boolean?) {
                if (isAdded) {
                    // A true value does nothing here, and a null value makes !! throw.
                    if (!connected!!) {
                        //non connesso
                        if (!dialogShown) {
                            // Set before building the dialog, so a second false value arriving
                            // later does not open another one.
                            dialogShown = true
                            val observer = this
                            AlertDialog.Builder(requireActivity(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme).create().apply {
                                setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                                setMessage("Please connect to a Drive for Protection Function")
                                setCanceledOnTouchOutside(false)
                                // Both listeners receive the observer object as the
                                // ProtectionFragmentListener, along with the dialog itself.
                                setButton(DialogInterface.BUTTON_POSITIVE, "OK", ProtectionToBluetoothListener(observer, this))
                                setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", ProtectionToDashboardListener(observer, this))
                                setCancelable(false)
                                show()
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Nothing is removed here, because the observer is bound to viewLifecycleOwner and LiveData
     * drops it when the view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

    }
}
