/*
 * Reads a fixed set of drive settings for multi-pump master mode over the device link and shows
 * each one as formatted text. When the shared busyState LiveData reports a connection, the page
 * clears its cache, shows a loading message and starts a resume coroutine. Each reply then comes
 * back through handleResponse, which matches the reply address, builds a ParamItem, caches it in
 * paramList and fills the matching TextView. SendTask frames one request with CrcFrame and sends
 * it over the host's bleService; both it and handleResponse do nothing unless isResumed is true.
 * Tapping a row looks up its cached item by name and navigates to a detail page with it, and a
 * lost connection brings up a reconnect dialog that cannot be dismissed by tapping outside it.
 */
package presentation.pump_function_page.control_function_page

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import app.nav.dialog.MultiPumpMasterBluetoothListener
import app.nav.dialog.MultiPumpMasterDashboardListener
import app.nav.dialog.multiPumpMasterResumeCoroutine
import app.ui.adapter.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Needs a host activity that implements both DeviceHost and ScreenController, because it casts
 * activity to each. It clears and sets the shared MainActivity.isRegistered flag, always while
 * holding the lock on MainActivity.moduleHolder.
 */
class MultiPumpMasterFragment : Fragment() {

    /** What the connect dialog's buttons and the read pass act through: this page. */
    interface Owner { val fragment: MultiPumpMasterFragment }
    /**
     * Handed to both dialog button listeners and used as the receiver of
     * multiPumpMasterResumeCoroutine. Its getter returns this same fragment on every call.
     */
    private val owner = object : Owner { override val fragment get() = this@MultiPumpMasterFragment }
    /**
     * Set in onCreateView and read by handleResponse to find the value TextViews. handleResponse
     * only reaches it once isResumed is true, which the observer sets after onResume, so the view
     * already exists by then.
     */
    private lateinit var rootView: View
    /**
     * A new observer is built on every onResume and removed in onStop. The isInitialized check in
     * onResume covers the first resume, when there is nothing to remove yet.
     */
    private lateinit var connectStateObserver: Observer<Boolean>

    /**
     * Gate for handleResponse and SendTask. It becomes true only when the observer sees a
     * connection, and false again on onPause or when the connection is reported lost, so replies
     * and sends outside that window are dropped.
     */
    private var isResumed = false
    /**
     * Stops the reconnect dialog from stacking: once this is true, later disconnect events skip
     * the dialog. Nothing in this class sets it back to false; being public, code outside the
     * class can.
     */
    var dialogShown = false


    /**
     * Tag for every Log call here, and the label passed to AppUtils.sendBytes.
     */
    private var logTag = MultiPumpMasterFragment::class.java.simpleName
    /**
     * Items read in the current pass, in arrival order. getParam searches it by the name string
     * given in handleResponse, so the names there and in the click handlers must match exactly. It
     * is cleared on pause and at the start of each connected pass.
     */
    private var paramList: ArrayList<ParamItem> = ArrayList()


    // Response Parsing and Updating UI from here
    fun handleResponse(data: ByteArray, addr: ByteArray) {

        // Dispatches one reply by its two-byte address. addr is compared by content with each
        // known address parsed from its hex text, and an address that matches no branch is ignored
        // with no message. A reply that arrives while the page is not resumed is dropped, so
        // nothing touches rootView or paramList after onPause.
        if (isResumed) {

            // COM1 PROTOCOL
            if (addr.contentEquals(HexConverter.parseAddress("0x091F"))) {
                // An empty payload means the read failed. A toast is shown and no ParamItem is
                // cached, so a later tap on this row only gives "Unable to fetch the parameter".
                if (data.isNotEmpty()) {

                    // The last two arguments are the address bytes in decimal: 0x09 is 9 and 0x1F
                    // is 31. Every branch follows this pattern, and the same index is also the
                    // first ParamItem argument.
                    val paramValues = ByteConverter.parseParameterDetail(data, 9, 31)

                    // The name string here is the key getParam searches by. The address text is
                    // stored in the item, so the item handed to the detail page carries its
                    // address along with its min, max and default values.
                    val param = ParamItem(
                        31,
                        paramValues.paramNo,
                        "COM1 Protocol",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x091F",
                        paramValues.paramValue, ArrayList()
                    )
                    // Appended with no duplicate check. If the same address answers twice in one
                    // pass, getParam returns the earlier entry, because find stops at the first
                    // match.
                    paramList.add(param)

                    // Builds a printf spec from the decimal point count: decimalPoint 2 gives
                    // "%.2f", so a value of 12.5 shows as "12.50". String.format uses the default
                    // locale, so the decimal separator can be a comma on some devices.
                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    // No unit suffix is added for this row, unlike the frequency and time rows
                    // further down.
                    rootView.findViewById<TextView>(R.id.com1_protocol).text = paramValue

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // PUMP STARTUP SEQUENCE
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C0E"))) {
                if (data.isNotEmpty()) {

                    // The same address rule applies: 0x0C is 12 and 0x0E is 14.
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 14)

                    val param = ParamItem(
                        14,
                        paramValues.paramNo,
                        "Pump Startup Seq",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C0E",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    rootView.findViewById<TextView>(R.id.pump_start_seq).text = paramValue

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // CYCLE TIME TYPE
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C32"))) {
                if (data.isNotEmpty()) {

                    // 0x32 is 50, the index used both here and in the ParamItem.
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 50)

                    val param = ParamItem(
                        50,
                        paramValues.paramNo,
                        "Cycle Time Type",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C32",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    rootView.findViewById<TextView>(R.id.cycle_time_type).text = paramValue

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // RTC SET TIME
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C33"))) {
                if (data.isNotEmpty()) {

                    // 0x33 is 51.
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 51)

                    val param = ParamItem(
                        51,
                        paramValues.paramNo,
                        "RTC Set time",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C33",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)

                    rootView.findViewById<TextView>(R.id.rtc_set_time).text = paramValue

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // PUMP CYCLE TIME
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C34"))) {
                if (data.isNotEmpty()) {

                    // 0x34 is 52.
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 52)

                    val param = ParamItem(
                        52,
                        paramValues.paramNo,
                        "Pump Cycle Time",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C34",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)

                    // The suffix is appended after formatting, so decimalPoint 1 and a value of
                    // 2.0 show as "2.0 hr".
                    rootView.findViewById<TextView>(R.id.pump_cycle_time).text = "$paramValue hr"

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // PUMP START FREQUENCE
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C08"))) {
                if (data.isNotEmpty()) {
                    // 0x08 is 8; the group argument stays 12 for every 0x0C address.
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 8)

                    val param = ParamItem(
                        8,
                        paramValues.paramNo,
                        "Pump Start Freq",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C08",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    // Shown with an Hz suffix: decimalPoint 1 and a value of 35.0 give "35.0 Hz".
                    rootView.findViewById<TextView>(R.id.pump_start_freq).text = "$paramValue Hz"

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // PUMP START DELAY TIME
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C09"))) {
                if (data.isNotEmpty()) {
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 9)

                    val param = ParamItem(
                        9,
                        paramValues.paramNo,
                        "Pump Start delay time",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C09",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    // Shown in seconds. decimalPoint 0 gives "%.0f", which rounds 4.6 up to "5 s".
                    rootView.findViewById<TextView>(R.id.start_delay_time).text = "$paramValue s"

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // PUMP STOP FREQUENCE
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C0A"))) {
                if (data.isNotEmpty()) {
                    // 0x0A is 10.
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 10)

                    val param = ParamItem(
                        10,
                        paramValues.paramNo,
                        "Pump Stop Freq",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C0A",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    rootView.findViewById<TextView>(R.id.pump_stop_freq).text = "$paramValue Hz"

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // PUMP STOP DELAY TIME
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C0B"))) {
                if (data.isNotEmpty()) {
                    // 0x0B is 11.
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 11)

                    val param = ParamItem(
                        11,
                        paramValues.paramNo,
                        "Pump Stop delay time",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C0B",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    rootView.findViewById<TextView>(R.id.stop_delay_time).text = "$paramValue s"

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // MODBUS FAULT
            else if (addr.contentEquals(HexConverter.parseAddress("0x0902"))) {
                if (data.isNotEmpty()) {
                    // This address is in group 0x09, so the group argument is 9, as in the COM1
                    // Protocol branch, and not 12.
                    val paramValues = ByteConverter.parseParameterDetail(data, 9, 2)

                    val param = ParamItem(
                        2,
                        paramValues.paramNo,
                        "MODBUS Fault Way",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0902",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    rootView.findViewById<TextView>(R.id.modbus_fault).text = paramValue

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // MODBUS TIME OUT
            else if (addr.contentEquals(HexConverter.parseAddress("0x0903"))) {
                if (data.isNotEmpty()) {
                    val paramValues = ByteConverter.parseParameterDetail(data, 9, 3)

                    val param = ParamItem(
                        3,
                        paramValues.paramNo,
                        "MODBUS Time out",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0903",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)

                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    // Shown in seconds, like the start and stop delay rows.
                    rootView.findViewById<TextView>(R.id.modbus_timeout).text = "$paramValue s"

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // DISCONNECT FREQ
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C0C"))) {
                if (data.isNotEmpty()) {
                    // 0x0C is 12, so both arguments are 12 here.
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 12)

                    val param = ParamItem(
                        12,
                        paramValues.paramNo,
                        "Disconnect Freq",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C0C",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)


                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    // Shown with an Hz suffix, like the start and stop frequency rows.
                    rootView.findViewById<TextView>(R.id.disconnect_freq).text = "$paramValue Hz"

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

            }

            // ERROR PUMP
            else if (addr.contentEquals(HexConverter.parseAddress("0x0C0D"))) {
                if (data.isNotEmpty()) {
                    // 0x0D is 13. This branch is also the one that ends the read pass; see the
                    // block after the if/else.
                    val paramValues = ByteConverter.parseParameterDetail(data, 12, 13)

                    val param = ParamItem(
                        13,
                        paramValues.paramNo,
                        "Error Pump treat",
                        "",
                        paramValues.decimalPoint.toString(),
                        "",
                        paramValues.paramUnit,
                        "",
                        paramValues.attribute.toString(),
                        "",
                        paramValues.paramMinVal,
                        paramValues.paramMaxVal,
                        paramValues.paramDefVal,
                        "0x0C0D",
                        paramValues.paramValue, ArrayList()
                    )
                    paramList.add(param)


                    val formatSpec = "%." + paramValues.decimalPoint + "f"
                    val paramValue = String.format(formatSpec, paramValues.paramValue)
                    rootView.findViewById<TextView>(R.id.error_pump).text = paramValue

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }

                // This runs whether or not the reply had data, so even an empty 0x0C0D reply ends
                // the pass. The flag is written under the same lock the onResume observer takes
                // when it clears it. After that, the loading message shown when the pass began is
                // dismissed.
                synchronized(MainActivity.moduleHolder) {
                    MainActivity.isRegistered = true
                }
                (activity as ScreenController).dismiss()
            }

        }
    }

    /**
     * One outgoing request, run as a Runnable by whatever schedules it. run reads only the first
     * two bytes of each array, so both arrays must hold at least two bytes or run throws
     * ArrayIndexOutOfBoundsException.
     */
    inner class SendTask(
        val sendBytes: ByteArray,
        val replyBytes: ByteArray
    ) :
        Runnable {
        override fun run() {
            // Checked when the task runs, not when it is created, so a task that was queued before
            // onPause sends nothing.
            if (isResumed) {
                // Bytes print as signed decimals, so 0x9F would appear in the log as -97.
                Log.d(logTag, "Sending Task : " + sendBytes[0] + " " + sendBytes[1])

                val crc = CrcFrame()
                // The frame address is fixed at 99 for every request. value carries the two
                // request bytes and extra the two reply bytes, and encodeLong builds the bytes
                // that go out from these fields.
                crc.address = 99.toByte()
                crc.value = byteArrayOf(sendBytes[0], sendBytes[1])
                crc.extra = byteArrayOf(replyBytes[0], replyBytes[1])
                val bytes = crc.encodeLong()

                // The isResumed check above keeps this line from running after onPause. After that
                // point activity can be null, and casting null to DeviceHost would throw.
                AppUtils.sendBytes(bytes, (activity as DeviceHost).bleService, logTag)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the layout and wires the clicks here. No data is requested, because
        // reading starts from the busyState observer registered in onResume.
        rootView = inflater.inflate(R.layout.fragment_multi_pump_master, container, false)

        // Every row label repeats this pattern. It looks up the cached item by its exact name,
        // passes it as the Serializable "selParam" argument, and navigates by an action id
        // resolved from its name. Before that row's reply has arrived, or after an empty reply,
        // the lookup gives null and only a toast is shown.
        rootView.findViewById<LinearLayout>(R.id.com1_protocol_label).setOnClickListener {
            val selectedParam = getParam("COM1 Protocol")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                // The action id is resolved at runtime, with resourcePackage from the host used as
                // the package to search. getIdentifier returns 0 when no such id exists there.
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        // This name must equal the one given in the 0x0C0E branch of handleResponse; the other
        // rows pair with their branches the same way.
        rootView.findViewById<LinearLayout>(R.id.pump_start_seq_label).setOnClickListener {
            val selectedParam = getParam("Pump Startup Seq")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.cycle_time_type_label).setOnClickListener {
            val selectedParam = getParam("Cycle Time Type")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.rtc_set_time_label).setOnClickListener {
            val selectedParam = getParam("RTC Set time")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.pump_cycle_time_label).setOnClickListener {
            val selectedParam = getParam("Pump Cycle Time")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.pump_start_freq_label).setOnClickListener {
            val selectedParam = getParam("Pump Start Freq")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.start_delay_time_label).setOnClickListener {
            val selectedParam = getParam("Pump Start delay time")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.pump_stop_freq_label).setOnClickListener {
            val selectedParam = getParam("Pump Stop Freq")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.stop_delay_time_label).setOnClickListener {
            val selectedParam = getParam("Pump Stop delay time")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.modbus_fault_label).setOnClickListener {
            val selectedParam = getParam("MODBUS Fault Way")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.modbus_timeout_label).setOnClickListener {
            val selectedParam = getParam("MODBUS Time out")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.disconnect_freq_label).setOnClickListener {
            val selectedParam = getParam("Disconnect Freq")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.findViewById<LinearLayout>(R.id.error_pump_label).setOnClickListener {
            val selectedParam = getParam("Error Pump treat")
            if (selectedParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selectedParam)
                findNavController().navigate(resources.getIdentifier(
                    "action_multiPumpMasterFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage
                ), bundle)
            } else {
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        return rootView
    }

    override fun onStop() {
        super.onStop()
        // Removes the observer added in onResume, so no dialog or read pass starts while the page
        // is stopped. The next resume registers a fresh observer.
        AppGlobals.busyState.removeObserver(connectStateObserver)
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause() -> mResume = FALSE")
        // Blocks further replies and sends and drops the cached items. After returning, a tap only
        // finds items read in the new pass.
        isResumed = false
        paramList.clear()
    }

    override fun onResume() {
        super.onResume()
        // Removing the old observer first keeps two observers from both reacting to one change,
        // which could otherwise happen if the page resumes again without an onStop in between.
        if (::connectStateObserver.isInitialized) {
            AppGlobals.busyState.removeObserver(connectStateObserver)
        }
        // The observed value is treated as the connection state: false opens the reconnect dialog
        // and true starts a read pass. isAdded guards both branches, because the dialog needs
        // requireActivity and the pass needs the host casts.
        connectStateObserver = Observer { isConnected ->
            if (!isConnected && isAdded) {
                isResumed = false

                // Setting dialogShown before building the dialog means a second disconnect event,
                // arriving while this one is open, skips straight past.
                if (!dialogShown) {
                    dialogShown = true
                    val dialog = AlertDialog.Builder(
                        requireActivity(),
                        com.renbevik.deltadrivetool.R.style.CustomDialogTheme
                    ).create()
                    dialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                    dialog.setMessage("Please connect to a Drive for Multi Pump Master Function")
                    // With both cancel paths off, the two buttons are the only way to close the
                    // dialog. Each listener is given owner and the dialog itself.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", MultiPumpMasterBluetoothListener(owner, dialog))
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", MultiPumpMasterDashboardListener(owner, dialog))
                    dialog.setCancelable(false)
                    dialog.show()
                }

            } else if (isAdded) {
                if (isConnected) {
                    Log.d(logTag, "mConnectState is TRUE in Monitor")

                    Log.d(logTag, "Calling requestData() in MonitorFragment")
                    // Order matters here. isResumed becomes true and the cache is cleared before
                    // the coroutine starts, so replies to its requests are accepted and are not
                    // mixed with items from an earlier pass.
                    isResumed = true
                    paramList.clear()
                    // Cleared here and set again by the 0x0C0D branch of handleResponse, which is
                    // also where the loading message below is dismissed.
                    synchronized(MainActivity.moduleHolder) {
                        MainActivity.isRegistered = false
                    }
                    (activity as ScreenController).showMessage("Loading...", null)
                    // Runs on the main dispatcher in a scope created for this call, with owner as
                    // the receiver of the resume coroutine.
                    CoroutineScope(Dispatchers.Main).launch { owner.multiPumpMasterResumeCoroutine() }

                }
            }
        }
        // Tied to the view lifecycle. LiveData sends its current value to a newly active observer,
        // so if busyState already holds a value, the observer runs at once and a read pass or the
        // dialog follows right after resume.
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
    }

    private fun getParam(name: String): ParamItem? {
        // Linear search by exact name. It returns null when the item was never read, its reply was
        // empty, or the cache was cleared since.
        return paramList.find { it.name == name }
    }

}
