/*
 * Reads a drive's high-pressure settings over Bluetooth, shows them, and lets the user switch the
 * alarm mode. `onResume` registers an observer on `AppGlobals.busyState`. When it reports true,
 * the observer resets state, shows "Loading..." and launches `HighPressureResumeCoroutine` with
 * `owner`; when it reports false, it shows a connect dialog once. Replies arrive in
 * `onDataReceived`, which in "read" mode turns the limit and delay registers into `ParamItem`s and
 * treats any other address as the alarm flag. After the flag it dismisses the loading message and
 * switches to "write". The radio buttons then send single-register writes through
 * `WriteRequestTask`. The `resumed` and `requestMode` fields gate every send and every reply.
 */
package presentation.pump_function_page.protect_function_page

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.checksum.CrcFrame
import app.data.entity.ParamItem
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.pump.protect.HighPressureBluetoothClick
import app.pump.protect.HighPressureDashboardClick
import app.pump.protect.HighPressureResumeCoroutine
import app.ui.adapter.AppUtils
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import app.callback.DeviceHost
import app.callback.ScreenController
import com.renbevik.deltadrivetool.pump.R
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HighPressureFragment : Fragment() {

    /** What the connect dialog's buttons and the read pass act through: this page. */
    interface ResumeCallback { val fragment: HighPressureFragment }
    /**
     * Exposes this fragment through `ResumeCallback`; it is the handle passed to the dialog's
     * button handlers and to the resume coroutine.
     */
    private val owner = object : ResumeCallback { override val fragment get() = this@HighPressureFragment }
    private lateinit var rootView: View
    /**
     * Built anew in each `onResume` and removed again in `onPause` and `onDestroyView`.
     */
    private lateinit var connectStateObserver : Observer<Boolean>
    /**
     * True only from a connected `busyState` callback until a disconnect or `onPause`; while
     * false, `onDataReceived` ignores replies and no task sends a frame.
     */
    private var resumed = false
    /**
     * Set when the connect dialog is shown, so later false states do not stack a second dialog;
     * nothing in this class sets it back to false.
     */
    var dialogShown = false
    /**
     * The last confirmed mode, used to restore the radio buttons after a failed write. It is 1 or
     * 2 from the read pass, or byte 5 of an accepted write reply. It is null until one of those
     * arrives.
     */
    private var alarmMode : Int? = null
    private var logTag: String? = HighPressureFragment::class.java.simpleName
    /**
     * Filled by read replies and searched by name when a label is tapped; it is cleared on pause
     * and at each connect, so a tap before the read pass finishes shows "Unable to fetch the
     * parameter".
     */
    private var parameters : ArrayList<ParamItem> = ArrayList()

    /**
     * Either "read" or "write". Read tasks send only in "read" and `WriteRequestTask` only in
     * "write". The mode turns to "write" once the alarm flag reply arrives, and back to "read" on
     * pause or disconnect.
     */
    private var requestMode = "read"

    /**
     * Takes a reply's payload and the register address it belongs to, and dispatches first on
     * `requestMode`, then on the address.
     */
    fun onDataReceived(data: ByteArray, address: ByteArray) {
        if (resumed) {
            if (requestMode == "read") {
                if (Arrays.equals(address, HexConverter.parseAddress("0x0C4F"))) {
                    if(data.isNotEmpty()) {
                        val byteConverter =
                            ByteConverter.parseParameterDetail(data, 12, 79);


                        val param = ParamItem(79,
                            byteConverter.paramNo,
                            "High Pressure Limit",
                            "",
                            byteConverter.decimalPoint.toString(),
                            "",
                            byteConverter.paramUnit,
                            "",
                            byteConverter.attribute.toString(),
                            "",
                            byteConverter.paramMinVal,
                            byteConverter.paramMaxVal,
                            byteConverter.paramDefVal,
                            "0x0C4F",
                            byteConverter.paramValue, ArrayList());

                        // Appended without removing an older entry of the same name; `find` in the
                        // label listener returns the first match.
                        parameters.add(param);
                        // The decimal count becomes the precision, e.g. `decimalPoint` 1 and value
                        // 12.5 give "%.1f", shown as "12.5 %".
                        val formattedValue = String.format("%." + byteConverter.decimalPoint + "f", byteConverter.paramValue)
                        val value = rootView.findViewById<TextView>(R.id.hp_limit)
                        value.text = "$formattedValue %"
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                }
                else if (Arrays.equals(address, HexConverter.parseAddress("0x0C50"))) {
                    if (data.isNotEmpty()) {
                        val byteConverter = ByteConverter.parseParameterDetail(data, 12, 80)

                        val param = ParamItem(
                            80,
                            byteConverter.paramNo,
                            "High Pressure Delay Time",
                            "",
                            byteConverter.decimalPoint.toString(),
                            "",
                            byteConverter.paramUnit,
                            "",
                            byteConverter.attribute.toString(),
                            "",
                            byteConverter.paramMinVal,
                            byteConverter.paramMaxVal,
                            byteConverter.paramDefVal,
                            "0x0C50",
                            byteConverter.paramValue, ArrayList()
                        )
                        parameters.add(param)
                        val formattedValue = String.format(
                            "%." + byteConverter.decimalPoint + "f",
                            byteConverter.paramValue
                        )
                        val value = rootView.findViewById<TextView>(R.id.hp_delay)
                        // Same formatting as the limit, e.g. `decimalPoint` 0 and value 5 give "5
                        // s".
                        value.text = "$formattedValue s"
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                }
                else {
                    // Any address other than 0x0C4F and 0x0C50 is taken as the alarm flag: 1
                    // selects `alarm_frs` (mode 1), and any other number selects `alarm_sds` (mode
                    // 2). Checking a button here fires its listener, but `requestMode` is still
                    // "read", so `WriteRequestTask` sends nothing.
                    if (data.isNotEmpty()) {
                        val flag = ByteConverter.toNumericString(data, 0.toByte(), "UINT")
                        if (flag.toInt() == 1) {
                            alarmMode = 1
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        } else {
                            alarmMode = 2
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = true
                        }
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                    // Set back to true, under the lock on `moduleHolder`, after the connect
                    // callback cleared it; this happens even when the flag reply was empty.
                    synchronized(MainActivity.moduleHolder) {
                        MainActivity.isRegistered = true
                    }

                    (activity as ScreenController).dismiss()
                    // Switching only after the buttons are set keeps the read-pass updates from
                    // being sent back to the drive as writes.
                    requestMode = "write"
                }
            }
            else {
                if (data.isNotEmpty()) {
                    // A reply whose second byte is 0x06 counts as accepted, and byte 5 is stored
                    // as the new mode; this reads indexes up to 5, so the reply must hold at least
                    // six bytes.
                    if (data[1].toInt() == 0x06) {
                        alarmMode = data[5].toInt()
                    }
                    else {
                        // On failure the buttons go back to the last confirmed mode. requestMode is
                        // "read" meanwhile, so a listener that fires sends nothing.
                        requestMode = "read"
                        when (alarmMode) {
                            1 -> {
                                rootView.findViewById<RadioButton>(R.id.alarm_frs)!!.isChecked =
                                    true
                                rootView.findViewById<RadioButton>(R.id.alarm_sds)!!.isChecked =
                                    false
                            }
                            2 -> {
                                rootView.findViewById<RadioButton>(R.id.alarm_frs)!!.isChecked =
                                    false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds)!!.isChecked =
                                    true
                            }
                            // With no confirmed mode, all three buttons are cleared, including
                            // `warning`.
                            null -> {
                                rootView.findViewById<RadioButton>(R.id.warning)!!.isChecked =
                                    false
                                rootView.findViewById<RadioButton>(R.id.alarm_frs)!!.isChecked =
                                    false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds)!!.isChecked =
                                    false
                            }
                        }
                        requestMode = "write"
                        Toast.makeText(context, "unsuccessful", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // An empty write reply is handled like a rejected one, with the same restore
                    // but a different toast.
                    requestMode = "read"
                    when (alarmMode) {
                        1 -> {
                            rootView.findViewById<RadioButton>(R.id.alarm_frs)!!.isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_sds)!!.isChecked = false
                        }
                        2 -> {
                            rootView.findViewById<RadioButton>(R.id.alarm_frs)!!.isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds)!!.isChecked = true
                        }
                        null -> {
                            rootView.findViewById<RadioButton>(R.id.warning)!!.isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_frs)!!.isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds)!!.isChecked = false
                        }
                    }
                    requestMode = "write"
                    Toast.makeText(context, "request unsuccessful", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The two labels open the parameter detail page for their `ParamItem`; the radio buttons
        // write the alarm mode.
        rootView = inflater.inflate(R.layout.fragment_high_pressure, container, false)
        rootView.findViewById<LinearLayout>(R.id.hp_limit_label).setOnClickListener {
            val param = parameters.find { it.name == "High Pressure Limit" }
            if (param != null) {
                val bundle = Bundle()
                // The detail page receives the whole `ParamItem` under "selParam", including its
                // register address, limits and current value.
                bundle.putSerializable("selParam",param)
                val navController = findNavController()
                // The action id is looked up by name in the package given by resourcePackage.
                // getIdentifier returns 0 when no such id exists.
                navController.navigate(resources.getIdentifier("action_highPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),bundle,null,null)
            }
            else {
                Toast.makeText(context,"Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }
        rootView.findViewById<LinearLayout>(R.id.hp_delay_label).setOnClickListener {
            val param = parameters.find { it.name == "High Pressure Delay Time" }
            if (param != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam",param)
                val navController = findNavController()
                navController.navigate(resources.getIdentifier("action_highPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),bundle,null,null)
            }
            else {
                Toast.makeText(context,"Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }
        // Checking `alarm_frs` writes 0x0001 to register 0x0C51, then unchecks `alarm_sds`. That
        // fires the other listener with `isChecked` false, which does nothing, so one tap sends
        // one frame. `run()` executes directly on the UI thread; no thread is started.
        rootView.findViewById<RadioButton>(R.id.alarm_frs)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val wRunnable = WriteRequestTask(HexConverter.parseAddress("0x0C51"),byteArrayOf(0x00.toByte(),0x01.toByte()))
                wRunnable.run()
                rootView.findViewById<RadioButton>(R.id.alarm_sds)!!.isChecked = false
            }
        }
        rootView.findViewById<RadioButton>(R.id.alarm_sds)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The same write, but with value 0x0002 for mode 2.
                val wRunnable = WriteRequestTask(HexConverter.parseAddress("0x0C51"),byteArrayOf(0x00.toByte(),0x02.toByte()))
                wRunnable.run()
                rootView.findViewById<RadioButton>(R.id.alarm_frs)!!.isChecked = false
            }
        }
        return rootView
    }

    /**
     * The observer is also removed in `onPause`, so this second removal covers a view torn down
     * after its last pause.
     */
    override fun onDestroyView() {
        AppGlobals.busyState.removeObserver(connectStateObserver)
        super.onDestroyView()
    }

    override fun onPause() {
        Log.d(logTag, "onPause() -> mResume = FALSE")
        // Resetting here drops replies that arrive after pause and makes the next connect start
        // with a fresh read pass.
        resumed = false
        requestMode = "read"
        parameters.clear()
        AppGlobals.busyState.removeObserver(connectStateObserver)
        super.onPause()
    }

    override fun onResume() {
        // A new observer per resume; the old one was removed in `onPause`, so only one is
        // registered at a time.
        connectStateObserver = object : Observer<Boolean> {
            override fun onChanged(connectState: Boolean) {
                // On a disconnect the page stops handling replies and returns to "read", and then
                // offers the connect dialog unless one is already up.
                if (!connectState && isAdded) {
                    resumed = false
                    requestMode = "read"
                    if (dialogShown) {
                        return
                    }
                    dialogShown = true

                    val alertDialog = AlertDialog.Builder(
                        requireContext(),
                        com.renbevik.deltadrivetool.R.style.CustomDialogTheme
                    ).create()
                    alertDialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                    alertDialog.setMessage(getString(R.string.CONNECT_DRIVE_FOR_HIGH_PRESSURE))
                    alertDialog.setCanceledOnTouchOutside(false)

                    alertDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "OK",
                        HighPressureBluetoothClick(owner,alertDialog)
                    )

                    alertDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        "CANCEL",
                        HighPressureDashboardClick(owner,alertDialog)
                    )
                    // Both cancel paths are off, so the dialog closes only through its OK or
                    // CANCEL handlers.
                    alertDialog.setCancelable(false)
                    alertDialog.show()
                } else if (isAdded) {
                    if (connectState) {
                        Log.d(logTag, "mConnectState is TRUE in Monitor")
                        Log.d(logTag, "Calling requestData() in MonitorFragment")
                        // `resumed` is set and the list cleared before the coroutine starts, so
                        // replies and read tasks that follow pass their checks and do not pile
                        // onto old entries.
                        resumed = true
                        parameters.clear()
                        synchronized(MainActivity.moduleHolder) {
                            MainActivity.isRegistered = false
                        }
                        (activity as ScreenController).showMessage("Loading...",null)
                        // Launched on the main dispatcher in a new scope, not tied to this
                        // fragment's lifecycle.
                        CoroutineScope(Dispatchers.Main).launch { HighPressureResumeCoroutine(owner)() }
                    }
                }
            }
        }
        // Bound to the view lifecycle; LiveData delivers the current value once the observer is
        // active, so a connection that already exists starts the read pass at once.
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
        super.onResume()
    }

    /**
     * Builds a `CrcFrame` with 0x63 in its address field, the two register bytes as value and the
     * first two bytes of `value` as extra, then sends its long encoding through the host's
     * `bleService`. It sends nothing unless the page is resumed and in "read" mode.
     */
    inner class ReadRequestTask : Runnable {
        private val address : ByteArray
        private val value : ByteArray
        constructor(address: ByteArray,value : ByteArray) {
            this.address = address
            this.value = value
        }
        override fun run() {
            if (resumed && requestMode == "read") {
                Log.d(logTag, "Sending Task : " + address[0] + " " + address[1])

                val responseFrame = CrcFrame()
                responseFrame.address = 0x63
                responseFrame.value = byteArrayOf(address[0], address[1])
                responseFrame.extra = byteArrayOf(value[0], value[1])
                val frame = responseFrame.encodeLong()
                // `logTag` is set at construction and never reassigned here, so the non-null
                // assertion holds.
                AppUtils.sendBytes(frame,(activity as DeviceHost).bleService, logTag!!)
            }
        }
    }

    /**
     * The same frame as `ReadRequestTask` but with 0x03 in the address field, under the same
     * "read" gate.
     */
    inner class ReadPollTask : Runnable {
        private val address : ByteArray
        private val value : ByteArray
        constructor(address: ByteArray,value : ByteArray) {
            this.address = address
            this.value = value
        }
        override fun run() {
            if (resumed && requestMode == "read") {
                Log.d(logTag, "Sending Task : " + address[0] + " " + address[1])

                val responseFrame = CrcFrame()
                responseFrame.address = 0x03 // Poll Register request
                responseFrame.value = byteArrayOf(address[0], address[1])
                responseFrame.extra = byteArrayOf(value[0], value[1])
                val frame = responseFrame.encodeLong()
                AppUtils.sendBytes(frame,(activity as DeviceHost).bleService, logTag!!)
            }
        }
    }

    /**
     * The same frame layout with 0x06 in the address field. It sends only in "write" mode, e.g.
     * `alarm_sds` builds register 0x0C51 with extra bytes 0x00 0x02.
     */
    private inner class WriteRequestTask : Runnable {
        private val address : ByteArray
        private val value : ByteArray
        constructor(address: ByteArray,value : ByteArray) {
            this.address = address
            this.value = value
        }
        override fun run() {
            if (resumed && requestMode == "write") {
                Log.d(logTag, "Sending Task : " + address[0] + " " + address[1])

                val responseFrame = CrcFrame()
                responseFrame.address = 0x06 // Single Register Write
                responseFrame.value = byteArrayOf(address[0], address[1])
                responseFrame.extra = byteArrayOf(value[0], value[1])
                val frame = responseFrame.encodeLong()
                AppUtils.sendBytes(frame,(activity as DeviceHost).bleService, logTag!!)
            }
        }
    }
}
