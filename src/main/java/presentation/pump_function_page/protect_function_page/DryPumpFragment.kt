/*
 * Shows a drive's dry-pump protection settings over a Bluetooth link and lets the user change its
 * protection mode. When AppGlobals.busyState reports true, onResume clears the cached values and
 * starts the read pass. Each reply comes back through handleResponse, which parses registers
 * 0x0C41-0x0C47 into ParamItems for paramList and the labels, and treats any other address as the
 * mode register that sets the three radio buttons. That mode reply ends the read phase:
 * pendingOperation flips from "read" to "write", which stops ReadTask and PollTask from sending
 * and lets the radios' WriteTask send mode writes to 0x0C48. Tapping a label passes its cached
 * ParamItem to the detail page, and a false busy state stops monitoring and asks the user to
 * connect.
 */
package presentation.pump_function_page.protect_function_page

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
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.pump.R
import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.data.entity.ParamItem
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.pump.protect.DryPumpBluetoothClick
import app.pump.protect.DryPumpDashboardClick
import app.ui.adapter.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Two flags hold the protocol state. isMonitoring gates every send and every reply, and
 * pendingOperation decides which task may send and how handleResponse reads a reply.
 */
class DryPumpFragment : Fragment() {

    /** What the connect dialog's buttons and the read pass act through: this page. */
    interface ResumeCallback { val fragment: DryPumpFragment }
    /**
     * Passed to DryPumpBluetoothClick, DryPumpDashboardClick and DryPumpResumeCoroutine so they
     * reach this fragment through the ResumeCallback interface; the getter returns the enclosing
     * instance on every call.
     */
    private val owner = object : ResumeCallback { override val fragment get() = this@DryPumpFragment }

    /**
     * Set in onCreateView and used by every listener and by handleResponse, so replies must not be
     * handled before the view has been inflated.
     */
    lateinit var rootView: View
    /**
     * True only from a true busy state until the next false state or onPause; while it is false
     * the three tasks send nothing and handleResponse drops every reply.
     */
    private var isMonitoring = false
    /**
     * A new observer is built in each onResume; lateinit, so onPause and onDestroyView depend on
     * onResume having assigned it before they remove it.
     */
    private lateinit var connectStateObserver: Observer<Boolean>
    /**
     * Keeps repeated false busy states from stacking connect dialogs; this class only ever sets it
     * to true, when the dialog is shown.
     */
    var dialogShown = false
    /**
     * Last protection mode known from the drive (0, 1 or 2). It stays null until the mode read or
     * a write echo sets it, and it is used to put the radios back after a failed write.
     */
    var warningState: Int? = null
    private val TAG = DryPumpFragment::class.java.simpleName

    /**
     * Parameters parsed from read replies, in arrival order, searched by name in the label
     * listeners. The list is cleared on pause and at the start of each read pass but not
     * deduplicated, so a repeated reply adds a second entry that find never reaches.
     */
    private val paramList = ArrayList<ParamItem>()

    /**
     * Holds either "read" or "write". "read" lets ReadTask and PollTask send and makes
     * handleResponse parse parameter replies; "write" lets only WriteTask send and makes replies
     * count as write results.
     */
    private var pendingOperation = "read"

    override fun onDestroyView() { // Methods for Android lifecycle
        super.onDestroyView()
        // LiveData ignores removal of an observer that is no longer registered, so this has no
        // effect when onPause has already removed it.
        AppGlobals.busyState.removeObserver(connectStateObserver)
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause() -> mResume = FALSE")
        // Monitoring off and the phase reset to "read" mean replies that arrive while paused are
        // dropped, and the next resume starts a fresh read pass with an empty list.
        isMonitoring = false
        pendingOperation="read"
        paramList.clear()
        AppGlobals.busyState.removeObserver(connectStateObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout
        rootView = inflater.inflate(R.layout.fragment_dry_pump, container, false)
        // The seven label listeners differ only in the ParamItem name they look for, which must
        // match the name handleResponse gives that register; 0x0C41 here.
        rootView.findViewById<LinearLayout>(R.id.level_label).setOnClickListener {
            // Fetch the parameter from the values read so far
            val param = paramList.find { it.name == "Dry Pump Level" }
            // Null until the 0x0C41 reply has been parsed in this pass, after a failed read, or
            // after onPause has emptied the list.
            if (param != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", param)
                // The action id is looked up by name, with the value of getResourcePackage() as the
                // package to search. getIdentifier returns 0 when nothing matches. The ParamItem
                // travels under the key "selParam".
                findNavController().navigate(
                    resources.getIdentifier(
                        "action_dryPumpFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle
                )
            } else {
                // The page stays put and no navigation happens; tapping again after the read pass
                // delivers the value will succeed.
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }
        // Looks for the item built from the 0x0C42 reply.
        rootView.findViewById<LinearLayout>(R.id.pump_dly_label).setOnClickListener {
            // Fetch the parameter from the values read so far
            val param = paramList.find { it.name == "Dry Pump Delay Time" }
            // Same lookup and navigation as the level label, so the detail page receives this
            // register's min, max, default and current value.
            if (param != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", param)
                findNavController().navigate(
                    resources.getIdentifier(
                        "action_dryPumpFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle
                )
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }
        // Looks for the item built from the 0x0C43 reply.
        rootView.findViewById<LinearLayout>(R.id.pump_chk_label).setOnClickListener {
            // Fetch the parameter from the values read so far
            val param = paramList.find { it.name == "Dry Pump Chk T" }
            if (param != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", param)
                findNavController().navigate(
                    resources.getIdentifier(
                        "action_dryPumpFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle
                )
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }
        // Looks for the item built from the 0x0C44 reply.
        rootView.findViewById<LinearLayout>(R.id.pump_cnt_label).setOnClickListener {
            // Fetch the parameter from the values read so far
            val param = paramList.find { it.name == "Dry Pump Chk Cnt" }
            if (param != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", param)
                findNavController().navigate(
                    resources.getIdentifier(
                        "action_dryPumpFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle
                )
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }
        // Looks for the item built from the 0x0C45 reply.
        rootView.findViewById<LinearLayout>(R.id.pr_delay_time_label).setOnClickListener {
            // Fetch the parameter from the values read so far
            val param = paramList.find { it.name == "Abnormal Pressure delay time" }
            if (param != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", param)
                findNavController().navigate(
                    resources.getIdentifier(
                        "action_dryPumpFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle
                )
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }
        // Looks for the item built from the 0x0C46 reply.
        rootView.findViewById<LinearLayout>(R.id.pr_recheck_time_label).setOnClickListener {
            // Fetch the parameter from the values read so far
            val param = paramList.find { it.name == "Abnormal Pressure recheck time" }
            if (param != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", param)
                findNavController().navigate(
                    resources.getIdentifier(
                        "action_dryPumpFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle
                )
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }
        // Looks for the item built from the 0x0C47 reply, the last register before the mode.
        rootView.findViewById<LinearLayout>(R.id.recheck_limit_label).setOnClickListener {
            // Fetch the parameter from the values read so far
            val param = paramList.find { it.name == "Recheck Limit Number" }
            if (param != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", param)
                findNavController().navigate(
                    resources.getIdentifier(
                        "action_dryPumpFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), bundle
                )
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }
        // The three radios are grouped by hand: checking one writes its mode to 0x0C48 and
        // unchecks the other two. Unchecking fires the other listeners with isChecked false, which
        // do nothing, so no second write follows.
        rootView.findViewById<RadioButton>(R.id.warning).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Same register that the read pass reads last and that handleResponse turns into
                // the checked radio.
                val address = HexConverter.parseAddress("0x0C48")
                // Mode 0 as two bytes, high byte first, the value handleResponse maps back to the
                // warning radio.
                val value = byteArrayOf(0x00, 0x00)
                val writeTask = WriteTask(address, value)
                // run() is called directly on the click thread, not posted. It sends only in the
                // write phase, so checks made by handleResponse during the read pass send nothing.
                writeTask.run()
                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked=false
                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked=false
            }
        }

        rootView.findViewById<RadioButton>(R.id.alarm_frs).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val address = HexConverter.parseAddress("0x0C48")
                // Mode 1, the value handleResponse maps to alarm_frs.
                val value = byteArrayOf(0x00, 0x01)
                val writeTask = WriteTask(address, value)
                writeTask.run()
                rootView.findViewById<RadioButton>(R.id.warning).isChecked=false
                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked=false
            }
        }

        rootView.findViewById<RadioButton>(R.id.alarm_sds).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val address = HexConverter.parseAddress("0x0C48")
                // Mode 2; handleResponse also shows any mode above 1 on this radio.
                val value = byteArrayOf(0x00, 0x02)
                val writeTask = WriteTask(address, value)
                writeTask.run()
                rootView.findViewById<RadioButton>(R.id.warning).isChecked=false
                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked=false
            }
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Built anew on every resume. The false branch ends monitoring and prompts for a
        // connection, and the true branch starts a read pass.
        connectStateObserver = Observer<Boolean> { connectState ->
            if (!connectState && isAdded) {
                isMonitoring = false
                // Putting the phase back to "read" means a radio change made while disconnected
                // sends nothing even after monitoring resumes, until the next mode reply.
                pendingOperation = "read"
                // The flag is checked and set before building the dialog, so a second false value
                // arriving later shows nothing more.
                if (!dialogShown) {
                    dialogShown = true
                    // create() returns the dialog itself, so the buttons are added to the
                    // AlertDialog before show(). Together with setCancelable(false), neither the
                    // back key nor an outside touch closes it.
                    val mBuilder = AlertDialog.Builder(requireActivity(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme).create()
                    mBuilder.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                    mBuilder.setMessage ("Please connect to a Drive for Dry Pump Function")
                    mBuilder.setCanceledOnTouchOutside(false)
                    mBuilder.setButton(AlertDialog.BUTTON_POSITIVE, "OK", DryPumpBluetoothClick(owner, mBuilder))
                    mBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", DryPumpDashboardClick(owner, mBuilder))
                    mBuilder.setCancelable(false)
                    mBuilder.show()
                }
            } else if (isAdded) {
                if (connectState) {
                    Log.d(TAG, "mConnectState is TRUE in Monitor")
                    Log.d(TAG, "Calling requestData() in MonitorFragment")
                    // Monitoring on and an empty list before any reply comes in, so handleResponse
                    // accepts this pass's replies and the lookups see only this pass's values.
                    isMonitoring = true
                    paramList.clear()
                    // isRegistered stays false for the read pass. It is set back to true after the
                    // pass below and also in handleResponse when the mode reply arrives;
                    // moduleHolder is the lock both places use.
                    synchronized(MainActivity.moduleHolder) {
                        MainActivity.isRegistered = false
                    }
                    (activity as ScreenController).showMessage("Loading...", null)
                    // The Main launch only starts the pass, which runs on Dispatchers.IO. The
                    // scope is not tied to the fragment, so the pass keeps going after onPause,
                    // but its tasks then send nothing because isMonitoring is false.
                    CoroutineScope(Dispatchers.Main).launch {
                        withContext(Dispatchers.IO) {
                            try {
                                // The read pass: 0x0C41-0x0C47 (0x63 records), then the mode 0x0C48
                                app.pump.protect.DryPumpResumeCoroutine(owner)()
                                // A short wait after the pass before isRegistered is restored and
                                // the loading message is dismissed.
                                delay(100)

                                synchronized(MainActivity.moduleHolder) {
                                    MainActivity.isRegistered = true
                                }
                                (activity as ScreenController).dismiss()
                            } catch (e: Exception) {
                                // Log any failure while requesting the data
                                Log.e(TAG, "Error fetching data", e)
                            }
                        }
                    }
                }
            }
        }

        // This observer is removed in onPause, and onResume registers a new one. LiveData also
        // drops it when the view lifecycle ends.
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
    }

    /**
     * Sends one request frame whose address field is 0x03 and which carries the first two bytes of
     * address and of value; shorter arrays throw, and longer ones are cut to two bytes. It sends
     * only while monitoring in the read phase.
     */
    inner class ReadTask(private val address: ByteArray, private val value: ByteArray): Runnable {
        override fun run() {
            if (isMonitoring && pendingOperation == "read")
            {
                // Logs the two address bytes as signed decimals, e.g. 0x0C 0x41 prints "12 65".
                Log.d(TAG, "Sending Task : ${address[0]} ${address[1]}")
                // Embed address and value in the data payload
                val crcFrame = CrcFrame()
                crcFrame.address = 0x03.toByte()
                val convert = ByteArray(2)
                convert[0] = address[0]
                convert[1] = address[1]

                crcFrame.value = convert
                val extra = ByteArray(2)
                extra[0] = value[0]
                extra[1] = value[1]
                crcFrame.extra=extra

                // Encode the CRC frame
                val dataPacket: ByteArray = crcFrame.encodeLong()

                // Send the bytes to the BLE device
                val mSenSvc = (activity as DeviceHost).getBleService()
                // The BLE service comes from the host activity, so the task must run while the
                // fragment is attached; otherwise activity is null and the cast throws.
                AppUtils.sendBytes(dataPacket, mSenSvc, TAG)
            }
        }
    }

    /**
     * Same frame and same read-phase gate as ReadTask; only the address field differs, 0x63
     * instead of 0x03.
     */
    inner class PollTask(private val address: ByteArray, private val value: ByteArray): Runnable {
        override fun run() {
            if (isMonitoring && pendingOperation == "read")
            {
                Log.d(TAG, "Sending Task : ${address[0]} ${address[1]}")
                // Embed address and value in the data payload
                val crcFrame = CrcFrame()
                crcFrame.address = 0x63.toByte()
                val convert = ByteArray(2)
                convert[0] = address[0]
                convert[1] = address[1]

                crcFrame.value = convert
                val extra = ByteArray(2)
                extra[0] = value[0]
                extra[1] = value[1]
                crcFrame.extra=extra

                // Encode the CRC frame
                val dataPacket: ByteArray = crcFrame.encodeLong()

                // Send the bytes to the BLE device
                val mSenSvc = (activity as DeviceHost).getBleService()
                AppUtils.sendBytes(dataPacket, mSenSvc, TAG)
            }
        }
    }

    /**
     * Same frame with address field 0x06. The radio listeners use it to set the mode, and its echo
     * is what handleResponse accepts as a successful write.
     */
    inner class WriteTask(private val address: ByteArray, private val value: ByteArray): Runnable {
        override fun run() {
            // This gate is why radio changes made during the read pass, including those made by
            // handleResponse, produce no write.
            if (isMonitoring && pendingOperation == "write")
            {
                Log.d(TAG, "Sending Task : ${address[0]} ${address[1]}")
                // Embed address and value in the data payload
                val crcFrame = CrcFrame()
                crcFrame.address = 0x06.toByte()
                val convert = ByteArray(2)
                convert[0] = address[0]
                convert[1] = address[1]

                crcFrame.value = convert
                val extra = ByteArray(2)
                extra[0] = value[0]
                extra[1] = value[1]
                crcFrame.extra=extra

                // Encode the CRC frame
                val dataPacket: ByteArray = crcFrame.encodeLong()

                // Send the bytes to the BLE device
                val mSenSvc = (activity as DeviceHost).getBleService()
                AppUtils.sendBytes(dataPacket, mSenSvc, TAG)
            }
        }
    }

    /**
     * Takes a reply payload (nullable) and the register it answers (add); an empty payload counts
     * as a failed read or write. Everything is dropped unless monitoring is on.
     */
    fun handleResponse( nullable: ByteArray, add:ByteArray)
    {
        if (isMonitoring)
        {
            // Handle the reply to a read or a write request
            if (pendingOperation == "read") {
                // add is compared by content with the two bytes parseAddress returns for each
                // register, so the branch order does not matter for the seven named registers.
                if (add.contentEquals(HexConverter.parseAddress("0x0C41"))) {
                    if (nullable.isNotEmpty()) {
                        // 12 and 65 are passed unchanged to parseParameterDetail. The 65 is also
                        // the ParamItem's first field, and each following register uses the next
                        // number, 66 for 0x0C42 up to 71 for 0x0C47.
                        val parameter = ByteConverter.parseParameterDetail(nullable, 12, 65)
                        val param = ParamItem(
                            65,
                            parameter.paramNo,
                            "Dry Pump Level",
                            "",
                            parameter.decimalPoint.toString(),
                            "",
                            parameter.paramUnit,
                            "",
                            parameter.attribute.toString(),
                            "",
                            parameter.paramMinVal,
                            parameter.paramMaxVal,
                            parameter.paramDefVal,
                            "0x0C41",
                            parameter.paramValue, ArrayList()
                        )
                        // Appended, not replaced; the level_label listener finds it by the name
                        // "Dry Pump Level".
                        paramList.add(param)
                        // decimalPoint sets the digits shown: decimalPoint 1 and paramValue 2.5
                        // give "%.1f" and "2.5", and decimalPoint 0 with 12.0 gives "12".
                        // String.format uses the default locale, so the decimal separator may be a
                        // comma.
                        val formattedValue = String.format(
                            "%.${parameter.decimalPoint.toInt()}f",
                            parameter.paramValue
                        )
                        rootView.findViewById<TextView>(R.id.level).text = formattedValue
                    } else {
                        // An empty payload for this register: the label keeps its earlier text and
                        // paramList gets no entry, so tapping the label later shows the fetch
                        // toast.
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                }
                else if (add.contentEquals(HexConverter.parseAddress("0x0C42"))) {
                    if (nullable.isNotEmpty()) {
                        // Same parsing as 0x0C41; only the number, the name and the target label
                        // change.
                        val parameter = ByteConverter.parseParameterDetail(nullable, 12, 66)
                        val param = ParamItem(
                            66,
                            parameter.paramNo,
                            "Dry Pump Delay Time",
                            "",
                            parameter.decimalPoint.toString(),
                            "",
                            parameter.paramUnit,
                            "",
                            parameter.attribute.toString(),
                            "",
                            parameter.paramMinVal,
                            parameter.paramMaxVal,
                            parameter.paramDefVal,
                            "0x0C42",
                            parameter.paramValue, ArrayList()
                        )
                        // The pump_dly_label listener finds it by the name "Dry Pump Delay Time".
                        paramList.add(param)
                        val formattedValue = String.format(
                            "%.${parameter.decimalPoint.toInt()}f",
                            parameter.paramValue
                        )
                        rootView.findViewById<TextView>(R.id.pump_dly).text = formattedValue
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                }
                else if (add.contentEquals(HexConverter.parseAddress("0x0C43"))) {
                    if (nullable.isNotEmpty()) {
                        val parameter = ByteConverter.parseParameterDetail(nullable, 12, 67)
                        val param = ParamItem(
                            67,
                            parameter.paramNo,
                            "Dry Pump Chk T",
                            "",
                            parameter.decimalPoint.toString(),
                            "",
                            parameter.paramUnit,
                            "",
                            parameter.attribute.toString(),
                            "",
                            parameter.paramMinVal,
                            parameter.paramMaxVal,
                            parameter.paramDefVal,
                            "0x0C43",
                            parameter.paramValue, ArrayList()
                        )
                        // The pump_chk_label listener finds it by the name "Dry Pump Chk T".
                        paramList.add(param)
                        val formattedValue = String.format(
                            "%.${parameter.decimalPoint.toInt()}f",
                            parameter.paramValue
                        )
                        rootView.findViewById<TextView>(R.id.pump_chk).text = formattedValue
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                }
                else if (add.contentEquals(HexConverter.parseAddress("0x0C44"))) {
                    if (nullable.isNotEmpty()) {
                        val parameter = ByteConverter.parseParameterDetail(nullable, 12, 68)
                        val param = ParamItem(
                            68,
                            parameter.paramNo,
                            "Dry Pump Chk Cnt",
                            "",
                            parameter.decimalPoint.toString(),
                            "",
                            parameter.paramUnit,
                            "",
                            parameter.attribute.toString(),
                            "",
                            parameter.paramMinVal,
                            parameter.paramMaxVal,
                            parameter.paramDefVal,
                            "0x0C44",
                            parameter.paramValue, ArrayList()
                        )
                        // The pump_cnt_label listener finds it by the name "Dry Pump Chk Cnt".
                        paramList.add(param)
                        val formattedValue = String.format(
                            "%.${parameter.decimalPoint.toInt()}f",
                            parameter.paramValue
                        )
                        rootView.findViewById<TextView>(R.id.pump_cnt).text = formattedValue
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                }
                else if (add.contentEquals(HexConverter.parseAddress("0x0C45"))) {
                    if (nullable.isNotEmpty()) {
                        val parameter = ByteConverter.parseParameterDetail(nullable, 12, 69)
                        val param = ParamItem(
                            69,
                            parameter.paramNo,
                            "Abnormal Pressure delay time",
                            "",
                            parameter.decimalPoint.toString(),
                            "",
                            parameter.paramUnit,
                            "",
                            parameter.attribute.toString(),
                            "",
                            parameter.paramMinVal,
                            parameter.paramMaxVal,
                            parameter.paramDefVal,
                            "0x0C45",
                            parameter.paramValue, ArrayList()
                        )
                        // The pr_delay_time_label listener finds it by the name "Abnormal Pressure
                        // delay time".
                        paramList.add(param)
                        val formattedValue = String.format(
                            "%.${parameter.decimalPoint.toInt()}f",
                            parameter.paramValue
                        )
                        // Only this register and 0x0C46 get a unit suffix on screen; the stored
                        // ParamItem keeps the plain number, e.g. 3 with decimalPoint 0 shows "3
                        // s".
                        rootView.findViewById<TextView>(R.id.pr_delay_time).text = "$formattedValue s"
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                }
                else if (add.contentEquals(HexConverter.parseAddress("0x0C46"))) {
                    if (nullable.isNotEmpty()) {
                        val parameter = ByteConverter.parseParameterDetail(nullable, 12, 70)
                        val param = ParamItem(
                            70,
                            parameter.paramNo,
                            "Abnormal Pressure recheck time",
                            "",
                            parameter.decimalPoint.toString(),
                            "",
                            parameter.paramUnit,
                            "",
                            parameter.attribute.toString(),
                            "",
                            parameter.paramMinVal,
                            parameter.paramMaxVal,
                            parameter.paramDefVal,
                            "0x0C46",
                            parameter.paramValue, ArrayList()
                        )
                        paramList.add(param)
                        val formattedValue = String.format(
                            "%.${parameter.decimalPoint.toInt()}f",
                            parameter.paramValue
                        )
                        // Suffix " min"; e.g. 5 with decimalPoint 0 shows "5 min".
                        rootView.findViewById<TextView>(R.id.pr_recheck_time).text = "$formattedValue min"
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                }
                else if (add.contentEquals(HexConverter.parseAddress("0x0C47"))) {
                    if (nullable.isNotEmpty()) {
                        val parameter = ByteConverter.parseParameterDetail(nullable, 12, 71)
                        val param = ParamItem(
                            71,
                            parameter.paramNo,
                            "Recheck Limit Number",
                            "",
                            parameter.decimalPoint.toString(),
                            "",
                            parameter.paramUnit,
                            "",
                            parameter.attribute.toString(),
                            "",
                            parameter.paramMinVal,
                            parameter.paramMaxVal,
                            parameter.paramDefVal,
                            "0x0C47",
                            parameter.paramValue, ArrayList()
                        )
                        // The recheck_limit_label listener finds it by the name "Recheck Limit
                        // Number".
                        paramList.add(param)
                        val formattedValue = String.format(
                            "%.${parameter.decimalPoint.toInt()}f",
                            parameter.paramValue
                        )
                        rootView.findViewById<TextView>(R.id.recheck_limit).text = formattedValue
                    } else {
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                }
                else{
                    // Every address not matched above lands here and is read as the mode register.
                    // This branch ends the read phase even when the payload is empty.
                    if (nullable.isNotEmpty()) {
                        // Read as an unsigned number and then compared as an Int: 0 selects
                        // warning, 1 alarm_frs, and anything else alarm_sds with warningState 2,
                        // so a mode of 5 still shows alarm_sds.
                        val mode = ByteConverter.toNumericString(nullable, 0x00.toByte(), "UINT")
                        if (mode.toInt() == 0) {
                            warningState=0x00
                            // These checks run while pendingOperation is still "read", so the
                            // listeners they fire send nothing. Moving the phase flip above them
                            // would make each check write back the mode just read.
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        } else if (mode.toInt() == 1) {
                            warningState=0x01
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        } else {
                            warningState=0x02
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = true
                        }
                    }
                    else{
                        // The radios keep their previous state and warningState keeps its old
                        // value, but the phase still flips to "write" below.
                        Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                    }
                    // Restores isRegistered and dismisses the loading message as soon as the mode
                    // reply is in, ahead of the coroutine's own restore after its pass.
                    synchronized(MainActivity.moduleHolder) {
                        MainActivity.isRegistered = true
                    }
                    (activity as ScreenController).dismiss()
                    // From here on the radio listeners' writes go out, and later replies are
                    // handled as write results.
                    pendingOperation = "write"
                    return
                }
            }
            else {
                // Write phase: a non-empty payload needs at least two bytes for the check below,
                // and an accepted echo needs six.
                if (nullable.isNotEmpty()) {
                    // Echo of a write request: remember the mode that was set
                    if(nullable[1]== 0x06.toByte())
                    {
                        // A reply whose second byte is 0x06, the byte WriteTask puts in the
                        // address field, counts as success. Byte 5 becomes the mode, e.g. 0x02
                        // stores warningState 2, and the radios are left as the user set them.
                        warningState = nullable[5].toInt()
                        return
                    }
                    // Puts the radios back to the last mode known from the drive; with
                    // warningState null all three end up unchecked. The phase is "read" meanwhile,
                    // so a listener that fires sends nothing.
                    pendingOperation = "read"
                    // Only 0, 1, 2 and null have branches; any other value, such as -1 from a byte
                    // 0xFF, matches none and leaves the radios as they are.
                    when (warningState) {
                        0x00 -> {
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        }
                        0x01 -> {
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        }
                        0x02 -> {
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
                    // Back to the write phase so the user can try again; the toast reports that
                    // the drive did not echo the write.
                    pendingOperation = "write"
                    Toast.makeText(context, "unsuccessful", Toast.LENGTH_SHORT).show()
                }
                else
                {
                    // An empty reply to a write gets the same revert under the "read" phase, so
                    // the checks fire listeners that send nothing.
                    pendingOperation = "read"
                    when (warningState) {
                        0x00 -> {
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        }
                        0x01 -> {
                            rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                            rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = true
                            rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                        }
                        0x02 -> {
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
                    // Writes are allowed again after the revert; only the toast text differs from
                    // the non-empty failure above.
                    pendingOperation = "write"
                    Toast.makeText(context, "request unsuccessful", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }
}
