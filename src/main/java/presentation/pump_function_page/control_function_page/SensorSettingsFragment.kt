/*
 * Shows five drive parameters read over BLE and opens a detail page for any of them that has been
 * read. When AppGlobals.busyState reports a connection, the observer made in onResume clears the
 * cached entries, sets resumed, sets MainActivity.isRegistered to false, shows a loading message
 * and starts sensorSettingsResumeCoroutine with owner. handleResponse takes each reply and its
 * address, stores a ParamItem in params and fills the matching TextView; its last branch sets
 * isRegistered back and dismisses the loading message. onPause clears resumed and params, and
 * while resumed is false, handleResponse and SendTask.run do nothing. A lost connection opens a
 * dialog whose buttons act through owner.
 */
package presentation.pump_function_page.control_function_page

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import app.callback.DeviceHost
import app.callback.ScreenController
import com.renbevik.deltadrivetool.pump.R

import app.nav.dialog.SensorSettingsBluetoothListener
import app.nav.dialog.SensorSettingsDashboardListener
import app.nav.dialog.sensorSettingsResumeCoroutine
import app.data.entity.ParamItem
import app.download.ByteConverter
import app.download.HexConverter
import app.ui.adapter.AppUtils
import app.checksum.CrcFrame
import app.language.AppGlobals

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SensorSettingsFragment : Fragment() {

    /** What the connect dialog's buttons and the read pass act through: this page. */
    interface Owner { val fragment: SensorSettingsFragment }
    /**
     * The getter is evaluated on each read and returns this fragment, so the dialog listeners and
     * the coroutine can reach members such as dialogShown.
     */
    private val owner = object : Owner { override val fragment get() = this@SensorSettingsFragment }

    /**
     * Used as the log tag and also passed to AppUtils.sendBytes with each frame.
     */
    private var tag = SensorSettingsFragment::class.java.simpleName
    private lateinit var rootView: View
    /**
     * Gate for all reply handling and sending. It is set true only when a connected state is
     * observed while the fragment is added, and set false on pause or on a disconnected state.
     */
    private var resumed = false
    /**
     * Set just before the disconnect dialog is shown and checked first, so repeated false states
     * open no second dialog while it stays true; nothing in this class sets it back to false.
     */
    var dialogShown = false
    /**
     * Rebuilt on each resume; the isInitialized check in onResume keeps the first resume from
     * reading it before assignment.
     */
    private lateinit var connectStateObserver: Observer<Boolean>
    /**
     * Entries parsed from replies, looked up by name in the click listeners; order follows reply
     * order.
     */
    private val params = ArrayList<ParamItem>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_sensor_settings, container, false)

        rootView.findViewById<View>(R.id.ai1Selection_label).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The name must match the one given to the entry in handleResponse exactly. An
                // entry exists only after its read has succeeded, so a tap before then shows the
                // toast. Entries are cleared before each read sequence, so only one match exists.
                val paramItem = params.find { it.name == "AI1 Selection" }
                if (paramItem != null) {
                    val bundle = Bundle()
                    // putSerializable only compiles if ParamItem implements Serializable; the
                    // entry travels under the key selParam.
                    bundle.putSerializable("selParam", paramItem)
                    // getIdentifier looks up the action id by name in the package given by
                    // resourcePackage and returns 0 when no such id exists.
                    NavHostFragment.findNavController(this@SensorSettingsFragment).navigate(
                        resources.getIdentifier(
                            "action_sensorFragment_to_paramDetailFragment",
                            "id",
                            (activity as DeviceHost).resourcePackage
                        ), bundle, null, null
                    )
                } else {
                    // Reached when the read of this parameter has not yet arrived, came back
                    // empty, or was cleared by onPause.
                    Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Same flow as the listener above, matched to the entry handleResponse builds for address
        // 0x031C.
        rootView.findViewById<View>(R.id.ai1_SEL_label).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val paramItem = params.find { it.name == "AI1 SEL" }
                if (paramItem != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("selParam", paramItem)
                    NavHostFragment.findNavController(this@SensorSettingsFragment).navigate(
                        resources.getIdentifier(
                            "action_sensorFragment_to_paramDetailFragment",
                            "id",
                            (activity as DeviceHost).resourcePackage
                        ), bundle, null, null
                    )
                } else {
                    Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Matched to the entry built for address 0x0800.
        rootView.findViewById<View>(R.id.pid_fbk_label).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val paramItem = params.find { it.name == "PID FBK SEL" }
                if (paramItem != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("selParam", paramItem)
                    NavHostFragment.findNavController(this@SensorSettingsFragment).navigate(
                        resources.getIdentifier(
                            "action_sensorFragment_to_paramDetailFragment",
                            "id",
                            (activity as DeviceHost).resourcePackage
                        ), bundle, null, null
                    )
                } else {
                    Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Matched to the entry built for address 0x0019.
        rootView.findViewById<View>(R.id.udChar_label).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val paramItem = params.find { it.name == "User Defined Characteristics" }
                if (paramItem != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("selParam", paramItem)
                    NavHostFragment.findNavController(this@SensorSettingsFragment).navigate(
                        resources.getIdentifier(
                            "action_sensorFragment_to_paramDetailFragment",
                            "id",
                            (activity as DeviceHost).resourcePackage
                        ), bundle, null, null
                    )
                } else {
                    Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Matched to the entry built in handleResponse's final branch, which stores the address
        // string 0x001A.
        rootView.findViewById<View>(R.id.udVal_label).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val paramItem = params.find { it.name == "Max. User Defined Value" }
                if (paramItem != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("selParam", paramItem)
                    NavHostFragment.findNavController(this@SensorSettingsFragment).navigate(
                        resources.getIdentifier(
                            "action_sensorFragment_to_paramDetailFragment",
                            "id",
                            (activity as DeviceHost).resourcePackage
                        ), bundle, null, null
                    )
                } else {
                    Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
                }
            }
        })

        return rootView
    }

    override fun onResume() {
        // The observer is made here rather than in onCreateView, so each return to the page
        // re-registers it and a connected state starts a fresh read.
        super.onResume()

        // A false state while isAdded holds stops sending and prompts to reconnect. A true state while
        // S() holds restarts the whole read sequence.
        if (::connectStateObserver.isInitialized) AppGlobals.busyState.removeObserver(connectStateObserver)
        connectStateObserver = Observer<Boolean> { connectState ->
            if (!connectState && isAdded) {
                // Clearing resumed first means replies or sends still in flight are dropped while
                // the dialog is up.
                resumed = false
                if (!dialogShown) {
                    dialogShown = true
                    // The theme and title come from the base module's R, the message from the pump
                    // module's R.
                    val dlg = AlertDialog.Builder(requireContext(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme).create()
                    dlg.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                    dlg.setMessage(getString(R.string.CONNECT_DRIVE_FOR_SENSOR_SETTING))
                    dlg.setCanceledOnTouchOutside(false)
                    dlg.setButton(DialogInterface.BUTTON_POSITIVE, "OK", SensorSettingsBluetoothListener(owner, dlg))
                    dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", SensorSettingsDashboardListener(owner, dlg))
                    // With both cancel paths turned off, only the OK and CANCEL buttons can close
                    // the dialog.
                    dlg.setCancelable(false)
                    dlg.show()
                }
            } else if (isAdded) {
                // A false state while the fragment is not added matches neither branch and is
                // ignored.
                if (connectState) {
                    Log.d(tag, "mConnectState is TRUE in Monitor")
                    Log.d(tag, "Calling requestData() in MonitorFragment")
                    resumed = true
                    // Clearing before the new read keeps entries from an earlier pass from being
                    // matched by the listeners.
                    params.clear()
                    // Written under the moduleHolder lock; handleResponse's final branch writes
                    // true under the same lock, so a full pass goes false, then true.
                    synchronized(MainActivity.moduleHolder) { MainActivity.isRegistered = false }
                    (activity as ScreenController).showMessage("Loading...", null)
                    // The new scope has no parent job tied to this fragment. The resumed flag, not
                    // cancellation, is what makes sends and replies stop after leaving the page.
                    CoroutineScope(Dispatchers.Main).launch { owner.sensorSettingsResumeCoroutine() }
                }
            }
        }
        // Tied to the view lifecycle. It is also removed explicitly in onDestroyView, so the observer does
        // not outlive that callback.
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the removal in onResume, so at most one observer of this fragment stays
        // registered.
        AppGlobals.busyState.removeObserver(connectStateObserver)
    }

    override fun onPause() {
        super.onPause()
        Log.d(tag, "onPause() -> mResume = FALSE")
        resumed = false
        // Entries are cleared, so taps after returning show the toast until the next read refills
        // them.
        params.clear()
    }

    // Shows the value read from the given parameter address; any address not listed
    // is the last one of the sequence and ends the loading state.
    fun handleResponse(data: ByteArray, address: ByteArray) {
        // Replies that arrive after onPause or a disconnect are ignored entirely.
        if (resumed) {

        // contentEquals compares the bytes; == on arrays would compare identity and never match a
        // freshly parsed address.
        if (address.contentEquals(HexConverter.parseAddress("0x0300"))) {
            if (data.isNotEmpty()) {
                // In every branch the last argument of parseParameterDetail equals the first
                // ParamItem argument, here 0.
                val paramDetails = ByteConverter.parseParameterDetail(data, 3, 0)
                // The name given here must be the exact string the matching click listener
                // searches for.
                val paramItem = ParamItem(
                    0,
                    paramDetails.paramNo,
                    "AI1 Selection",
                    "",
                    paramDetails.decimalPoint.toString(),
                    "",
                    paramDetails.paramUnit,
                    "",
                    paramDetails.attribute.toString(),
                    "",
                    paramDetails.paramMinVal,
                    paramDetails.paramMaxVal,
                    paramDetails.paramDefVal,
                    "0x0300",
                    paramDetails.paramValue, ArrayList()
                )
                // A second reply for the same address in one pass would add a duplicate, and find
                // would still return the first entry.
                params.add(paramItem)

                // The pattern is built from the decimal count. For example, decimalPoint 2 and a
                // value of 12.5 give "%.2f" and "12.50". The default locale decides the decimal
                // separator.
                val value = String.format("%." + paramDetails.decimalPoint.toInt() + "f", paramDetails.paramValue)
                rootView.findViewById<TextView>(R.id.ai1Selection).text = value
            } else {
                // No entry is stored, so a later tap on this label shows the "Unable to fetch"
                // toast.
                Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
            }
        } else if (address.contentEquals(HexConverter.parseAddress("0x031C"))) {
            if (data.isNotEmpty()) {
                // Arguments 3 and 28 are passed on as they are, and 28 is also the first ParamItem
                // argument.
                val paramDetails = ByteConverter.parseParameterDetail(data, 3, 28)
                val paramItem = ParamItem(
                    28,
                    paramDetails.paramNo,
                    "AI1 SEL",
                    "",
                    paramDetails.decimalPoint.toString(),
                    "",
                    paramDetails.paramUnit,
                    "",
                    paramDetails.attribute.toString(),
                    "",
                    paramDetails.paramMinVal,
                    paramDetails.paramMaxVal,
                    paramDetails.paramDefVal,
                    "0x031C",
                    paramDetails.paramValue, ArrayList()
                )
                params.add(paramItem)

                val value = String.format("%." + paramDetails.decimalPoint.toInt() + "f", paramDetails.paramValue)
                rootView.findViewById<TextView>(R.id.ai1_SEL).text = value
            } else {
                Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
            }

        } else if (address.contentEquals(HexConverter.parseAddress("0x0800"))) {
            if (data.isNotEmpty()) {
                // Arguments 8 and 0 are passed on as they are.
                val paramDetails = ByteConverter.parseParameterDetail(data, 8, 0)
                val paramItem = ParamItem(
                    0,
                    paramDetails.paramNo,
                    "PID FBK SEL",
                    "",
                    paramDetails.decimalPoint.toString(),
                    "",
                    paramDetails.paramUnit,
                    "",
                    paramDetails.attribute.toString(),
                    "",
                    paramDetails.paramMinVal,
                    paramDetails.paramMaxVal,
                    paramDetails.paramDefVal,
                    "0x0800",
                    paramDetails.paramValue, ArrayList()
                )
                params.add(paramItem)

                val value = String.format("%." + paramDetails.decimalPoint.toInt() + "f", paramDetails.paramValue)
                rootView.findViewById<TextView>(R.id.pid_fbk).text = value
            } else {
                Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
            }
        } else if (address.contentEquals(HexConverter.parseAddress("0x0019"))) {
            if (data.isNotEmpty()) {
                // Arguments 0 and 25 are passed on as they are.
                val paramDetails = ByteConverter.parseParameterDetail(data, 0, 25)
                val paramItem = ParamItem(
                    25,
                    paramDetails.paramNo,
                    "User Defined Characteristics",
                    "",
                    paramDetails.decimalPoint.toString(),
                    "",
                    paramDetails.paramUnit,
                    "",
                    paramDetails.attribute.toString(),
                    "",
                    paramDetails.paramMinVal,
                    paramDetails.paramMaxVal,
                    paramDetails.paramDefVal,
                    "0x0019",
                    paramDetails.paramValue, ArrayList()
                )
                params.add(paramItem)

                val value = String.format("%." + paramDetails.decimalPoint.toInt() + "f", paramDetails.paramValue)
                rootView.findViewById<TextView>(R.id.udChar).text = value
            } else {
                Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Any address not matched above lands here and is recorded as 0x001A with index 26,
            // whatever the address was.
            if (data.isNotEmpty()) {
                val paramDetails = ByteConverter.parseParameterDetail(data, 0, 26)
                val paramItem = ParamItem(
                    26,
                    paramDetails.paramNo,
                    "Max. User Defined Value",
                    "",
                    paramDetails.decimalPoint.toString(),
                    "",
                    paramDetails.paramUnit,
                    "",
                    paramDetails.attribute.toString(),
                    "",
                    paramDetails.paramMinVal,
                    paramDetails.paramMaxVal,
                    paramDetails.paramDefVal,
                    "0x001A",
                    paramDetails.paramValue, ArrayList()
                )
                params.add(paramItem)

                val value = String.format("%." + paramDetails.decimalPoint.toInt() + "f", paramDetails.paramValue)
                rootView.findViewById<TextView>(R.id.udVal).text = value
            } else {
                // Even on an empty reply, the two steps below still run, so the loading message is
                // dismissed.
                Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
            }
            // Sets the flag that was set to false when this pass began in onResume.
            synchronized(MainActivity.moduleHolder) { MainActivity.isRegistered = true }
            (activity as ScreenController).dismiss()
        }
        }
    }

    // Builds a request frame from the two byte pairs and sends it over BLE while resumed.
    inner class SendTask(val header: ByteArray, val data: ByteArray) : Runnable {
        override fun run() {
            // resumed is checked when the task runs, not when it is built, so a task queued before
            // onPause sends nothing.
            if (resumed) {
                // Bytes are logged as signed decimals, so a header byte 0x9C appears as -100.
                Log.d(tag, "Sending Task : " + header[0] + " " + header[1])
                val packet = CrcFrame()
                packet.address = 0x63.toByte()
                // Only the first two bytes of header and data are used; shorter arrays throw
                // ArrayIndexOutOfBoundsException.
                packet.value = byteArrayOf(header[0], header[1])
                packet.extra = byteArrayOf(data[0], data[1])
                // This local shadows the data property, so from here on data is the encoded frame,
                // not the constructor argument.
                val data = packet.encodeLong()
                // Casting activity to DeviceHost throws if the fragment is detached or the host
                // does not implement it.
                AppUtils.sendBytes(data, (activity as DeviceHost).bleService, tag)
            }
        }
    }
}
