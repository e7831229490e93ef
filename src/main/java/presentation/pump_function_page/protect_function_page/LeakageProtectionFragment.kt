/*
 * Shows a drive's leakage protection settings over Bluetooth and lets the user edit them. There
 * are three numeric parameters, read from 0x0C49 to 0x0C4B, and an alarm mode at 0x0C4C that is
 * chosen with three radio buttons. When the connection LiveData reports a link, the observer from
 * onResume resets the page, shows a loading message and starts LeakageResumeCoroutine. Replies
 * come back through handleResponse, which fills params and the rows. On the alarm-mode reply it
 * dismisses the loading message and moves state from "read" to "write". The task classes build
 * CrcFrame requests that are sent only while mResume is true and state matches their kind, so
 * radio checks made during the read pass send nothing.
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
import androidx.fragment.app.Fragment
import app.ui.adapter.AppUtils
import app.data.entity.ParamItem
import app.download.ByteConverter
import app.download.HexConverter
import app.callback.DeviceHost
import app.callback.ScreenController
import app.language.AppGlobals
import app.checksum.CrcFrame
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.pump.R
import app.pump.protect.LeakageBluetoothClick
import app.pump.protect.LeakageDashboardClick
import app.pump.protect.LeakageResumeCoroutine
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shares mResume, state, params and alarmMode between the lifecycle callbacks, the view listeners,
 * the three task classes and handleResponse.
 */
class LeakageProtectionFragment : Fragment() {

    /** What the connect dialog's buttons and the read pass act through: this page. */
    interface ResumeCallback { val fragment: LeakageProtectionFragment }

    /**
     * Set in onCreateView and used by the listeners and handleResponse to find views; reading it
     * before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    /**
     * Replaced on every onResume, and the previous instance is removed first, so repeated pause
     * and resume cycles leave a single registered observer.
     */
    private lateinit var connectStateObserver: Observer<Boolean>

    /**
     * Becomes true when the observer sees a connection, and false again in onPause or on a
     * disconnect; while it is false the tasks send nothing and handleResponse ignores every reply.
     */
    private var mResume: Boolean = false
    /**
     * Set when the not-connected dialog is shown, so repeated false values do not stack dialogs;
     * nothing in this class sets it back to false.
     */
    var dialogShown = false

    /**
     * Last mode confirmed by the drive (0, 1 or 2), or null before the first alarm-mode reply;
     * handleResponse restores the buttons to it when a write fails.
     */
    private var alarmMode: Int? = null

    private val tag = LeakageProtectionFragment::class.java.simpleName
    /**
     * Filled as read replies arrive and emptied in onPause. The rows below find entries by name, so a
     * row tapped before its reply has arrived shows a toast instead.
     */
    private val params = ArrayList<ParamItem>()

    /**
     * Either "read" or "write". It starts as "read", switches to "write" only after the alarm-mode
     * reply, and is reset to "read" in onPause and when the link drops. Read tasks and write tasks each
     * send only in their own state.
     */
    private var state = "read"

    /**
     * Wires three rows to the parameter detail page and three radio buttons to alarm-mode writes.
     * The navigation action id is resolved by name at runtime, inside the package returned by the
     * host's getResourcePackage.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_leakage_protect, container, false)

        rootView = view

        // Each row listener follows the same pattern: look up the ParamItem by its exact display
        // name, pass it as the serializable "selParam" argument, and navigate with the resolved
        // action id.
        view.findViewById<LinearLayout>(R.id.leak_dev_label).setOnClickListener {
            // If a parameter was read more than once before onPause cleared the list, firstOrNull picks
            // the earliest entry.
            val selParam = params.firstOrNull { it.name == "Leakage Pressure Deviation" }
            if (selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                // getIdentifier returns 0 when the action name is not found in that package.
                NavHostFragment.findNavController(this).navigate(
                    this.resources.getIdentifier(
                        "action_leakageFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle, null, null
                )
            } else {
                // Reached when the reply for this address has not arrived yet, came back empty, or
                // was cleared by onPause.
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        // Same lookup and navigation as the row above, for the entry added from the 0x0C4A reply.
        view.findViewById<LinearLayout>(R.id.leak_delay_label).setOnClickListener {
            val selParam = params.firstOrNull { it.name == "Leakage Delay Time" }
            if (selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                NavHostFragment.findNavController(this).navigate(
                    this.resources.getIdentifier(
                        "action_leakageFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle, null, null
                )
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        // Same again, for the entry added from the 0x0C4B reply.
        view.findViewById<LinearLayout>(R.id.leak_load_label).setOnClickListener {
            val selParam = params.firstOrNull { it.name == "Leakage Load Setting" }
            if (selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                NavHostFragment.findNavController(this).navigate(
                    this.resources.getIdentifier(
                        "action_leakageFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle, null, null
                )
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        // Checking this button writes mode 0 to 0x0C4C as the two bytes {0, 0}, with the mode in
        // the second byte. Because WriteRequestTask sends only in "write" state, the checks that
        // handleResponse makes while reading the mode go nowhere.
        view.findViewById<RadioButton>(R.id.warning)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                var address: ByteArray
                var value: ByteArray

                if(isChecked) {
                    address = HexConverter.parseAddress("0x0C4C")
                    value = byteArrayOf(0, 0)
                    // run() is called directly on the listener's thread rather than posted.
                    WriteRequestTask(address, value).run()

                    // The other two buttons are unchecked by hand; their listeners then see
                    // isChecked false and send nothing.
                    rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                    rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                }

            }

        // Same as the warning button, but it writes {0, 1}, which is mode 1.
        view.findViewById<RadioButton>(R.id.alarm_frs)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                var address: ByteArray
                var value: ByteArray

                if(isChecked) {
                    address = HexConverter.parseAddress("0x0C4C")
                    value = byteArrayOf(0, 1)
                    WriteRequestTask(address, value).run()

                    rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                    rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                }

            }

        // Same again with {0, 2}, which is mode 2.
        view.findViewById<RadioButton>(R.id.alarm_sds)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                var address: ByteArray
                var value: ByteArray

                if(isChecked) {
                    address = HexConverter.parseAddress("0x0C4C")
                    value = byteArrayOf(0, 2)
                    WriteRequestTask(address, value).run()

                    rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                    rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                }

            }


        return view
    }

    /**
     * Watches the connection state for as long as the view lifecycle from getViewLifecycleOwner() is active. A
     * reconnect starts the read sequence again.
     */
    override fun onResume() {
        super.onResume()

        // The view lifecycle owner outlives a pause, so the old observer must be removed before a
        // new one is added, or both would react to each change.
        if (::connectStateObserver.isInitialized) {
            AppGlobals.busyState.removeObserver(connectStateObserver)
        }
        // The observer also implements ResumeCallback, so the dialog click handlers and the resume
        // coroutine receive this object and reach the page through its fragment property.
        connectStateObserver = object : Observer<Boolean>, ResumeCallback {
            override val fragment get() = this@LeakageProtectionFragment
            override fun onChanged(bln: Boolean) {
                // isAdded guards requireContext and getString, which throw once the fragment is
                // detached.
                if (!bln && isAdded) { // not connected
                    // A dropped link stops both sending and reply handling, and returns to "read"
                    // so the next connection starts with a full read pass.
                    mResume = false
                    state = "read"
                    if (!dialogShown) {
                        dialogShown = true
                        val builder = AlertDialog.Builder(requireContext(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme)
                        val dialog = builder.create()
                        dialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                        dialog.setMessage("Please connect to a Drive for Leakage Function")
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", LeakageBluetoothClick(this, dialog))
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", LeakageDashboardClick(this, dialog))
                        // Together with setCanceledOnTouchOutside(false), this keeps back presses
                        // and outside taps from closing the dialog.
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                } else if (isAdded) { // connected
                    if (bln) {
                        Log.d(tag, "mConnectState is TRUE in Monitor")
                        Log.d(tag, "Calling requestData() in MonitorFragment")
                        mResume = true
                        // Entries from an earlier pass are dropped so that the row lookups only
                        // see replies from this connection.
                        params.clear()
                        // isRegistered is set to false here, under the moduleHolder lock, and back
                        // to true only when the alarm-mode reply arrives, so it stays false for
                        // the whole read pass.
                        synchronized(MainActivity.moduleHolder) {
                            MainActivity.isRegistered = false
                        }
                        (activity as ScreenController).showMessage(
                            "Loading...", null
                        )
                        val owner = this
                        // The scope created here is not tied to the fragment's lifecycle; the
                        // coroutine receives the observer as its ResumeCallback.
                        CoroutineScope(Dispatchers.Main).launch { LeakageResumeCoroutine(owner)() }
                    }
                }
            }
        }
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed. If busyState
        // already holds a value, LiveData hands it to the new observer at once, which restarts the
        // read pass on each resume while connected.
        AppGlobals.busyState.observe(
            viewLifecycleOwner, connectStateObserver
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the observer registered in onResume, so a later state change cannot reach this
        // fragment.
        AppGlobals.busyState.removeObserver(connectStateObserver)
    }

    /**
     * Stops all sending and reply handling and empties params, so the rows have nothing to look up
     * until the next read pass.
     */
    override fun onPause() {
        super.onPause()
        mResume = false
        Log.d(tag, "onPause() -> mResume = FALSE")
        state = "read"

        params.clear()
    }

    /**
     * Builds a frame with 0x03 in CrcFrame's address field, the two address bytes as value and two
     * bytes of value as extra. encodeLong then turns it into the bytes that sendBytes passes to
     * the host's Bluetooth service. Only indices 0 and 1 of each array are read, so both arrays
     * need at least two bytes.
     */
    inner class ReadRequestTask(
        private val address: ByteArray, private val value: ByteArray
    ) :
        Runnable {
        override fun run() {
            // Skipped without notice when paused, when disconnected, or once the pass has switched
            // to "write".
            if (mResume && state == "read") {
                Log.d(tag, "Sending Task : ${address[0].toInt()} ${address[1].toInt()}")
                val msg: ByteArray
                val data = CrcFrame()
                data.address = 0x03
                data.value = byteArrayOf(address[0], address[1])
                data.extra = byteArrayOf(value[0], value[1])
                msg = data.encodeLong()
                // The cast of activity fails if the fragment is detached or the host is not a
                // DeviceHost, so run must be called while attached.
                AppUtils.sendBytes(
                    msg, (activity as DeviceHost).getBleService(), tag
                )
            }
        }
    }

    /**
     * Same frame layout as ReadRequestTask but with 0x63 in the address field, behind the same
     * read-state guard.
     */
    inner class ReadStatusTask(
        private val address: ByteArray, private val value: ByteArray
    ) :
        Runnable {
        override fun run() {
            if (mResume && state == "read") {
                Log.d(tag, "Sending Task : ${address[0].toInt()} ${address[1].toInt()}")
                val msg: ByteArray
                val data = CrcFrame()
                data.address = 0x63
                data.value = byteArrayOf(address[0], address[1])
                data.extra = byteArrayOf(value[0], value[1])
                msg = data.encodeLong()
                AppUtils.sendBytes(
                    msg, (activity as DeviceHost).getBleService(), tag
                )
            }
        }
    }

    /**
     * Same layout with 0x06, sent only in "write" state; the radio listeners run it with address
     * 0x0C4C and the value {0, mode}.
     */
    inner class WriteRequestTask(
        private val address: ByteArray, private val value: ByteArray
    ) :
        Runnable {
        override fun run() {
            if (mResume && state == "write") {
                Log.d(tag, "Sending Task : ${address[0].toInt()} ${address[1].toInt()}")
                val msg: ByteArray
                val data = CrcFrame()
                data.address = 0x06
                data.value = byteArrayOf(address[0], address[1])
                data.extra = byteArrayOf(value[0], value[1])
                msg = data.encodeLong()
                AppUtils.sendBytes(
                    msg, (activity as DeviceHost).getBleService(), tag
                )
            }
        }
    }

    /**
     * Takes a reply's payload and the two-byte address it answers, and does nothing while mResume
     * is false. In "read" state the address picks which row to fill, and any address other than
     * the three parameters is taken as the alarm-mode reply, which ends the pass. In "write" state
     * the address is not checked; the data alone decides whether the write took effect.
     */
    fun handleResponse(data: ByteArray, address: ByteArray) {
        if (mResume) {
            if (state == "read") {
                // Handle Response
                if (address.contentEquals(HexConverter.parseAddress("0x0C49"))) {
                    if (data.isNotEmpty()) {
                        // decimalPoint sets the shown precision: decimalPoint 1 with paramValue
                        // 12.34 builds "%.1f" and shows "12.3". String.format uses the default
                        // locale, so the separator may be a comma. The 73 is also the first
                        // ParamItem argument.
                        val readData = ByteConverter.parseParameterDetail(data, 12, 73)

                        val pointer = readData.decimalPoint.toInt()
                        val value = readData.paramValue
                        val str = String.format("%." + pointer + "f", value)

                        // The name must match the row listener's lookup string exactly, or that
                        // row keeps showing the toast.
                        params.add(
                            ParamItem(
                                73,
                                readData.paramNo,
                                "Leakage Pressure Deviation",
                                "",
                                readData.decimalPoint.toString(),
                                "",
                                readData.paramUnit,
                                "",
                                readData.attribute.toString(),
                                "",
                                readData.paramMinVal,
                                readData.paramMaxVal,
                                readData.paramDefVal,
                                "0x0C49",
                                readData.paramValue, ArrayList()
                            )
                        )

                        // The unit suffix is fixed here rather than taken from paramUnit.
                        rootView.findViewById<TextView>(R.id.leak_dev).text = "$str %"
                    } else {
                        // An empty reply adds no entry, so this row shows a toast when tapped.
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                } else if (address.contentEquals(HexConverter.parseAddress("0x0C4A"))) {
                    if (data.isNotEmpty()) {
                        // Same handling as 0x0C49, with 74 as the parameter number.
                        val readData = ByteConverter.parseParameterDetail(data, 12, 74)

                        val pointer = readData.decimalPoint.toInt()
                        val value = readData.paramValue
                        val str = String.format("%." + pointer + "f", value)

                        params.add(
                            ParamItem(
                                74,
                                readData.paramNo,
                                "Leakage Delay Time",
                                "",
                                readData.decimalPoint.toString(),
                                "",
                                readData.paramUnit,
                                "",
                                readData.attribute.toString(),
                                "",
                                readData.paramMinVal,
                                readData.paramMaxVal,
                                readData.paramDefVal,
                                "0x0C4A",
                                readData.paramValue, ArrayList()
                            )
                        )

                        // The displayed suffix is fixed as seconds.
                        rootView.findViewById<TextView>(R.id.leak_delay).text = "$str s"
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                } else if (address.contentEquals(HexConverter.parseAddress("0x0C4B"))) {
                    if (data.isNotEmpty()) {
                        // Same handling, with 75 as the parameter number.
                        val readData = ByteConverter.parseParameterDetail(data, 12, 75)

                        val pointer = readData.decimalPoint.toInt()
                        val value = readData.paramValue
                        val str = String.format("%." + pointer + "f", value)

                        params.add(
                            ParamItem(
                                75,
                                readData.paramNo,
                                "Leakage Load Setting",
                                "",
                                readData.decimalPoint.toString(),
                                "",
                                readData.paramUnit,
                                "",
                                readData.attribute.toString(),
                                "",
                                readData.paramMinVal,
                                readData.paramMaxVal,
                                readData.paramDefVal,
                                "0x0C4B",
                                readData.paramValue, ArrayList()
                            )
                        )

                        rootView.findViewById<TextView>(R.id.leak_load).text = "$str %"
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Every unmatched address lands here and ends the read pass; a parameter reply
                    // arriving after this point goes to the write branch instead.
                    if (data.isNotEmpty()) {
                        // The reply, read as UINT from offset 0, picks the mode: 0 checks warning,
                        // 1 checks alarm_frs, and any other value, say 5, is stored as 2 and
                        // checks alarm_sds.
                        when (ByteConverter.toNumericString(data, 0, "UINT").toInt()) {
                            0 -> {
                                alarmMode = 0

                                // These checks fire the radio listeners, but state is still
                                // "read", so no write is sent.
                                rootView.findViewById<RadioButton>(R.id.warning).isChecked = true
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                            }
                            1 -> {
                                alarmMode = 1

                                rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = true
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                            }
                            else -> {
                                alarmMode = 2

                                rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = true
                            }
                        }
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }

                    // Runs whether or not the reply was empty, so the read pass always ends here.
                    synchronized(MainActivity.moduleHolder) {
                        MainActivity.isRegistered = true
                    }
                    (activity as ScreenController).dismiss()

                    // Must come after the button updates above; switching earlier would make those
                    // checks send the mode just read back to the drive.
                    state = "write"
                }
            } else {
                if (data.isNotEmpty()) {
                    // A reply whose second byte is 0x06 counts as success, and its sixth byte
                    // becomes the confirmed mode; for example, data[5] = 1 sets alarmMode to 1.
                    // The buttons are left as the user set them.
                    if (data[1] == 0x06.toByte()) {
                        alarmMode = data[5].toInt()
                    } else {
                        // Any other function code means the write was refused, and the buttons go
                        // back to the last confirmed mode. A null mode leaves all three unchecked.
                        // In "read" state the listeners send nothing, so the restore writes nothing.
                        state = "read"
                        when (alarmMode) {
                            0 -> {
                                rootView.findViewById<RadioButton>(R.id.warning).isChecked = true
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                            }
                            1 -> {
                                rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = true
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                            }
                            2 -> {
                                rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = true
                            }
                            null -> {
                                rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                            }
                        }
                        // Back to "write", so later taps send again.
                        state = "write"

                        Toast.makeText(context, "unsuccessful", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // An empty reply is handled like a refused write: "read" state mutes the
                    // listeners while the buttons are restored, then "write" is set again.
                    state = "read"
                    when (alarmMode) {
                        0 -> {
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        }
                        1 -> {
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        }
                        2 -> {
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = true
                        }
                        null -> {
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        }
                    }
                    state = "write"

                    Toast.makeText(context, "request unsuccessful", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
