/*
 * Shows drive tuning parameters in an expandable list, reads each parameter's current value from
 * the connected drive over Bluetooth and writes edited values back. onCreateView puts the
 * parameter list into the view model once, taking it from saved preferences JSON, then default
 * JSON, then a built-in list, and wires the save button. onStart observes AppGlobals.busyState. A
 * connected event resets the response counter, builds a fresh executor and the list, then launches
 * requestData to send one read frame per parameter. Replies reach handleResponse, which decodes
 * them into setValue and dismisses the loader once every parameter has answered. Saving validates
 * by list index, then scales each value and sends one write frame per parameter.
 */
package presentation.oblebex_page

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.oblebex.ExclusiveGroupExpandListener
import app.oblebex.PerformanceTuningBluetoothClick
import app.oblebex.PerformanceTuningDashboardClick
import app.oblebex.PerformanceTuningViewModel
import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.Parameter
import app.model.ParamListTypeTokenF
import app.model.ParameterListTokenI
import app.ui.adapter.AppUtils
import adapters.PerformanceTuningAdapter
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.elevator.R
import com.google.gson.Gson
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PerformanceTuningFragment : Fragment() {
    /**
     * Holds the parameter list, the ready flag and the scheduled task map, so they outlive this
     * fragment's view; ready gates both sending reads and accepting replies.
     */
    lateinit var viewModel: PerformanceTuningViewModel
    /**
     * Created anew in each onStart and removed in onStop, so onStart must run before onStop
     * touches it.
     */
    private lateinit var connectStateObserver : Observer<Boolean>
    /**
     * Set true the first time the disconnect dialog is shown; while it stays true, later
     * disconnect events do not show the dialog again.
     */
    var dialogShown = false
    /**
     * Number of replies matched to a parameter since the last connect; compared against the
     * parameter list size in handleResponse.
     */
    private var responseCount = 0
    /**
     * Replaced on every connect after the previous one is shut down; purged and cleared on
     * disconnect.
     */
    private lateinit var taskExecutor: ScheduledThreadPoolExecutor
    /**
     * Set in initExpandableLists; the save button reads the edited values from its items, so the
     * list must be built before a save click.
     */
    private lateinit var adapter: PerformanceTuningAdapter
    private val logTag = PerformanceTuningFragment::class.java.simpleName
    /**
     * Group titles for the expandable list, filled from resources in initExpandableLists.
     */
    private var paramList = emptyList<String>()
    /**
     * One child string list per group, appended in the same order as the group titles.
     */
    private val paramGroups = mutableListOf<List<String>>()

    // Create a ReadRequestTask inner class Extends Runnable
    inner class ReadRequestTask(private val request: ByteArray, private val response: ByteArray) : Runnable {
        // Sends only while viewModel.ready is true, so reads queued before a disconnect are
        // dropped. copyOf(2) cuts a longer array to its first two bytes and pads a shorter one
        // with zero. As requestData calls it, request is the parameter address and response is the
        // fixed pair 0x00 0x01.
        override fun run() {
            if (viewModel.ready) {
                // Bytes are logged as signed decimal numbers, so a byte above 0x7F prints as a
                // negative value.
                Log.d(logTag, "Sending Task : " + request[0] + " " + request[1])

                // Create/Encode the Crc Frame
                val crcFrame = CrcFrame()
                crcFrame.address = 3
                crcFrame.value = request.copyOf(2)
                crcFrame.extra = response.copyOf(2)
                val encodedData = crcFrame.encodeLong()

                // Device Host interface on Activity
                val deviceHost = (activity as DeviceHost)
                val bleService = deviceHost.bleService

                // Send the Bytes Through Bluetooth as a Long Message
                AppUtils.sendBytes(encodedData, bleService, logTag)

            }
        }
    }

    // Create a WriteRequestTask inner class Extends Runnable
    inner class WriteRequestTask(private val request: ByteArray, private val response: ByteArray) : Runnable {
        /**
         * Same frame as ReadRequestTask but with address 6, and it sends without checking
         * viewModel.ready. Here request carries the parameter address and response carries the two
         * value bytes.
         */
        override fun run() {
                Log.d(logTag, "Sending Task : " + request[0] + " " + request[1])

                // Create/Encode the Crc Frame
                val crcFrame = CrcFrame()
                crcFrame.address = 6
                crcFrame.value = request.copyOf(2)
                crcFrame.extra = response.copyOf(2)
                val encodedData = crcFrame.encodeLong()

                // Device Host interface on Activity
                val deviceHost = (activity as DeviceHost)
                val bleService = deviceHost.bleService

                // Send the Bytes Through Bluetooth as a Long Message
                AppUtils.sendBytes(encodedData, bleService, logTag)
        }
    }

    /**
     * Runs on the caller's thread and writes every parameter in list order, one frame each. The
     * exponent per paramId matches the decimal count handleResponse uses for that id, so a value
     * that is read and then saved unchanged goes back as the same raw integer.
     */
    fun saveParameters(parameters: List<Parameter>){
            parameters.forEach { para ->
                val typedVal = para.setValue.toDouble();
                val exponent: Double =
                    when (para.paramId) {
                        2, 11, 15, 16, 30, 32, 33 -> { 1.0 }
                        4, 12, 13, 14, 20, 21, 22, 25, 26, 27, 31 -> { 2.0 }
                        0, 1, 5, 23, 24 -> { 3.0 }
                        else -> { 0.0 }
                    }

                // Scales the decimal input to a raw integer by 10^exponent and rounds to the
                // nearest integer. For example, id 4 with "1.25" gives 125, id 2 with "2.5" gives 25, and id
                // 0 with "0.010" gives 10.
                val shiftedVal = (typedVal * 10.0.pow(exponent)).roundToInt();
                // toHexString gives lowercase hex without padding, takeLast(4) keeps the low 16
                // bits, and padStart plus replace zero-fill to four digits. For example, 125 gives
                // "7d", then "  7d", then "007d". A negative value such as -1 gives "ffffffff" and
                // keeps "ffff". 70000 gives "11170" and keeps "1170".
                val hexAddress = Integer.toHexString(shiftedVal).takeLast(4).trim().padStart(4, ' ').replace(" ", "0")
                // The four hex digits are prefixed with "0x" so the same parser used for parameter
                // addresses turns them into the value bytes.
                val valBytes = HexConverter.parseAddress("0x$hexAddress")
                val addrByte = HexConverter.parseAddress(para.paramAddress!!);

                // run() is called directly rather than through taskExecutor, so each frame is sent
                // before the next parameter is processed.
                WriteRequestTask(addrByte,valBytes).run()
            }
    }

    /**
     * Each read is sent inside withContext(Dispatchers.IO), one at a time, so sends happen off the
     * main thread and in list order. Nothing is awaited beyond sending. Replies come back through
     * handleResponse, which also dismisses the message shown here.
     */
    suspend fun requestData() {
        (activity as ScreenController).showMessage("Getting Performance Tuning values from Drive", null)
        val paramList = viewModel.requireParamList()

            paramList.forEach {
                val addressByte = HexConverter.parseAddress(it.paramAddress!!)
                withContext(Dispatchers.IO) {
                    // Read one register at the parameter's address
                    ReadRequestTask(addressByte, byteArrayOf(0x00, 0x01)).run()
                }
            }
    }

    /**
     * Builds and shows the error toast only; the range checks themselves live in the save button
     * listener. An empty input or a lone "." gets a generic text. Otherwise the text follows
     * paramId, and an id with no entry gets an empty suffix, so the toast shows only the parameter
     * name. For example, id 7 with "45" shows "Zero speed Bandwidth's value should be between 1
     * and 40 Hz".
     */
    fun validateParameter(selectedStr: String, selectedParam: Parameter) {
        val errorMsg : String = when {
            selectedStr == "" -> { " cannot be left empty" }
            selectedStr == "."-> { "'s value is invalid" }
            else -> {
                when (selectedParam.paramId) {
                    0,1,5,24 -> {
                        "'s value should be between 0.010 and 65.000 sec"
                    }
                    2,15,16 -> {
                        "'s value should be between 0.1V and 255.0V(230V series：) & 0.1V and 510.0V(460V series)"
                    }
                    4 -> {
                        "'s value should be between 0.00 and 655.00 %"
                    }
                    7,17,18,28 -> {
                        "'s value should be between 1 and 40 Hz"
                    }
                    8,10,29 -> {
                        "'s value should be between 0 and 100 %"
                    }
                    11,30 -> {
                        "'s value should be between 0.0 and 60.0 sec"
                    }
                    12,20,27 -> {
                        "'s value should be between 0.00 and 600.00 sec"
                    }
                    13,14,21,22,25 -> {
                        "'s value should be between 0.00 and 25.00 sec"
                    }
                    19 -> {
                        "'s value should be between 0 and 200"
                    }
                    23 -> {
                        "'s value should be between 0.000 and 65.000 sec"
                    }
                    26 -> {
                        "'s value should be between 0.00 and 400.00 Hz"
                    }
                    31 -> {
                        "'s value should be between 0.00 and 10.00"
                    }
                    32,33 -> {
                        "'s value should be between 0.0 and 100.0 %"
                    }
                    else -> {
                        ""
                    }
                }
            }
        }
        val mToast = Toast.makeText(
            context,
            selectedParam.paramName + errorMsg, Toast.LENGTH_LONG
        ).apply {
            // Centers the toast, shifted 10 px right and 500 px down.
            setGravity(Gravity.CENTER, 10, 500)
            view.setBackgroundResource(R.drawable.error_msg_background_elev)
        }.show()
    }

    /**
     * The reply is matched to a parameter by comparing addr byte by byte with each parsed
     * paramAddress; the first match wins. Nothing is stored or counted unless the fragment is
     * ready and MainActivity.isRegistered is true.
     */
    fun handleResponse(response: ByteArray, addr: ByteArray) {
        if (viewModel.ready && MainActivity.isRegistered) {
            viewModel.requireParamList().let { paramList ->
                val oneParameter = paramList.firstOrNull { para ->
                    addr.contentEquals(HexConverter.parseAddress(para.paramAddress!!))
                }

                oneParameter?.let {
                    // The second argument is the decimal count for the id and mirrors the exponent
                    // used in saveParameters, so id 4 uses 2 here and is scaled by 10^2 on save.
                    val dataStringVal = when (it.paramId) {
                        4, 12, 13, 14, 20, 21, 22, 25, 26, 27, 31 -> {
                            ByteConverter.toNumericString(response, 2, "UINT")
                        }
                        2, 11, 15, 16, 30, 32, 33 -> {
                            ByteConverter.toNumericString(response, 1, "UINT")
                        }
                        0, 1, 5, 23, 24 -> {
                            ByteConverter.toNumericString(response, 3, "UINT")
                        }
                        else -> {
                            ByteConverter.toNumericString(response, 0, "UINT")
                        }
                    }
                    // Overwrites the edited text for that parameter, so a reply arriving after the
                    // user typed a value replaces it.
                    it.setValue = dataStringVal
                    responseCount += 1
                }
            }
        }

        // The loader is dismissed only when the count equals the number of parameters. responseCount is reset on
        // each connect, and responses that arrive while not ready or match no parameter address
        // are not counted.
        if (responseCount == viewModel.requireParamList().size) {
            (activity as ScreenController).dismiss()
        }
    }

    /**
     * Reads the group titles and seven child arrays from resources, stores them in the fragment's
     * fields, and attaches a new PerformanceTuningAdapter to the expandable list. It requires the
     * fragment's view to exist, because requireView throws otherwise. It runs on both connect and
     * disconnect, and each call creates a new adapter and replaces the adapter field.
     */
    private fun initExpandableLists(mContext: PerformanceTuningFragment) {
        val items_array_expandable_starting_children = ArrayList<String>()
        val childListItem_1 = mContext.requireContext().resources.getStringArray(R.array.items_array_expandable_starting_children)
        val child_1 = childListItem_1.toList()

        val items_array_expandable_accelerating_children = ArrayList<String>()
        val childListItem_2 = mContext.requireContext().resources.getStringArray(R.array.items_array_expandable_accelerating_children)
        val child_2 = childListItem_2.toList()

        val items_array_expandable_highspeed_children = ArrayList<String>()
        val childListItem_3 = mContext.requireContext().resources.getStringArray(R.array.items_array_expandable_highspeed_children)
        val child_3 = childListItem_3.toList()

        val items_array_expandable_decelerating_children = ArrayList<String>()
        val childListItem_4 = mContext.requireContext().resources.getStringArray(R.array.items_array_expandable_decelerating_children)
        val child_4 = childListItem_4.toList()

        val items_array_expandable_leveling_children = ArrayList<String>()
        val childListItem_5 = mContext.requireContext().resources.getStringArray(R.array.items_array_expandable_leveling_children)
        val child_5 = childListItem_5.toList()

        val items_array_expandable_stopping_children = ArrayList<String>()
        val childListItem_6 = mContext.requireContext().resources.getStringArray(R.array.items_array_expandable_stopping_children)
        val child_6 = childListItem_6.toList()

        val items_array_expandable_all_children = ArrayList<String>()
        val childListItem_7 = mContext.requireContext().resources.getStringArray(R.array.items_array_expandable_all_children)
        val child_7 = childListItem_7.toList()

        val groupListItem = mContext.requireContext().resources.getStringArray(R.array.items_array_expandable_level_one)
        val group_List = groupListItem.toList()
        // Group titles replace the previous list, while paramGroups is appended to below.
        mContext.paramList = group_List

        // The seven child lists are appended in fixed order, starting, accelerating, high speed,
        // decelerating, leveling, stopping, then all. This ordering pairs each list by position
        // with a group title.
        mContext.paramGroups.add(child_1)
        mContext.paramGroups.add(child_2)
        mContext.paramGroups.add(child_3)
        mContext.paramGroups.add(child_4)
        mContext.paramGroups.add(child_5)
        mContext.paramGroups.add(child_6)
        mContext.paramGroups.add(child_7)

        val expandableListView1 = mContext.requireView().findViewById<ExpandableListView>(R.id.performanceTuning_expandable_view_level1)
            .apply {
                setAdapter(
                    PerformanceTuningAdapter(
                        mContext.requireContext(),
                        mContext,
                        mContext.paramList,
                        mContext.paramGroups
                    ).also {
                        // Keeps a reference so the save button reads this adapter's items.
                        mContext.adapter = it
                    })
                // A listener built around this list view handles group expansion.
                val mExclusiveGroupExpandListener = ExclusiveGroupExpandListener(this)
                setOnGroupExpandListener(mExclusiveGroupExpandListener)
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it; the fragment framework adds it to
        // container.
        val layoutRoot = inflater.inflate(R.layout.fragment_performancetuning_setting, container, false)

        viewModel = ViewModelProvider(this).get(PerformanceTuningViewModel::class.java)
        // Loads the list only when the view model has none, so edits held in the view model
        // survive view recreation.
        if (viewModel.paramList == null) {
            AppGlobals.getSharedRepository()
            val gson = Gson()
            // Looks first for a saved list under "ElevatorPerformanceTuningParameters", then for
            // defaults under "ElevatorDDFPerformanceTuningParameters". If preferences are null or
            // neither key exists, the built-in list is used.
            val storedData = AppPrefs.preferences?.getString("ElevatorPerformanceTuningParameters", null)
            val paramList: ArrayList<Parameter> = if (storedData != null) {
                // Data has already been saved previously so extract it from cache
                val type = ParamListTypeTokenF().type
                // The saved JSON and the default JSON use different TypeToken classes for
                // deserialising.
                gson.fromJson(storedData, type)
            } else {
                // Get default list for DDF
                val defaultVals = AppPrefs.preferences?.getString("ElevatorDDFPerformanceTuningParameters", null)
                if (defaultVals != null) {
                    val type = ParameterListTokenI().type
                    gson.fromJson(defaultVals, type)
                } else {
                    // The built-in list holds ids 0 to 33 in ascending order, 34 entries, so each
                    // entry's list index equals its paramId. The save listener's checks by index
                    // rely on this ordering.
                    arrayListOf(
                        Parameter(0, "Magnetic Contactor Contracting Delay Time between Drive and Motor", "0x0302", 1.0, "sec", "...", false),
                        Parameter(1, "Brake Release Delay Time when Elevator Starts", "0x0300", 1.0, "sec", "...", false),
                        Parameter(2, "Fourth Output Voltage Setting", "0x0338", 1.0, "V", "...", false),
                        Parameter(3, "System Control", "0x035A", 1.0, "", "...", false),
                        Parameter(4, "Zero Speed Position Control Gain (P)", "0x031E", 1.0, "%", "...", true),
                        Parameter(5, "Zero Speed Position Control Holding Time", "0x031F", 1.0, "sec", "...", true),
                        Parameter(6, "Zero Speed Position Control Activation Mode Selection", "0x0321", 1.0, "", "...", false),
                        Parameter(7, "Zero speed Bandwidth", "0x000C", 1.0, "Hz", "...", false),
                        Parameter(8, "External Terminal Output Current Level", "0x0203", 1.0, "%", "...", false),
                        Parameter(9, "Torque Check", "0x0202", 1.0, "", "...", false),
                        Parameter(10, "DC Brake Current Level at Start-up", "0x033C", 1.0, "%", "...", true),
                        Parameter(11, "DC Brake Activation Time", "0x0306", 1.0, "sec", "...", true),
                        Parameter(12, "Accel. Time 1", "0x0047", 1.0, "sec", "...", false),
                        Parameter(13, "S-curve for Acceleration Begin Time S1", "0x005A", 1.0, "sec", "...", false),
                        Parameter(14, "S-curve for Acceleration Begin Time S2", "0x005B", 1.0, "sec", "...", false),
                        Parameter(15, "Second Output Voltage Setting", "0x0334", 1.0, "V", "...", false),
                        Parameter(16, "Third Output Voltage Setting", "0x0336", 1.0, "V", "...", true),
                        Parameter(17, "Low speed Bandwidth", "0x030D", 1.0, "Hz", "...", true),
                        Parameter(18, "High speed Bandwidth", "0x030E", 1.0, "Hz", "...", false),
                        Parameter(19, "PDFF Gain Value", "0x035E", 1.0, "", "...", false),
                        Parameter(20, "Decel. Time 1", "0x0048", 1.0, "sec", "...", false),
                        Parameter(21, "S-curve for Deceleration Begin Time S3", "0x005C", 1.0, "sec", "...", false),
                        Parameter(22, "S-curve for Deceleration Arrival Time S4", "0x005D", 1.0, "sec", "...", true),
                        Parameter(23, "Brake Engage Delay Time when Elevator Stops", "0x0301", 1.0, "sec", "...", true),
                        Parameter(24, "Magnetic Contactor Release Delay Time between Drive and Motor", "0x0303", 1.0, "sec", "...", false),
                        Parameter(25, "Switch Frequency for S3/S4 Changes to S5", "0x005E", 1.0, "sec", "...", false),
                        Parameter(26, "S-curve for Deceleration Arrival Time S5", "0x005F", 1.0, "Hz", "...", false),
                        Parameter(27, "Deceleration Time when Operating without RUN Command", "0x0052", 1.0, "sec", "...", false),
                        Parameter(28, "Zero Speed Parking Bandwidth", "0x030F", 1.0, "Hz", "...", true),
                        Parameter(29, "DC Brake Current Level at Stop", "0x033D", 1.0, "%", "...", true),
                        Parameter(30, "DC Brake Stopping Time", "0x0307", 1.0, "sec", "...", false),
                        Parameter(31, "Slip Compensation Gain (SVC)", "0x034B", 1.0, "", "...", false),
                        Parameter(32, "Slip Compensation Gain % (Power Generation Mode) (VF, SVC)", "0x0346", 1.0, "%", "...", false),
                        Parameter(33, "Slip Compensation Gain % (Electricity Mode) (VF, SVC)", "0x0347", 1.0, "%", "...", false),
                    )
                }
            }

            viewModel.paramList = paramList
        }

        // Save Button Listener
        val btn_save = layoutRoot.findViewById<Button>(R.id.performanceTuning_Save).apply {
            // Checks run in a fixed order, and the first failing parameter shows its toast and
            // stops the save. Only when all checks pass are the parameters written. For example,
            // "70" in params[0] is above 65, so nothing is sent. Indices 3, 6 and 9 have no check
            // here.
            setOnClickListener {
                val params = adapter.items
                when {
                    params[0].setValue == "" || params[0].setValue == "." || params[0].setValue.toDouble() < 0.01 || params[0].setValue.toDouble() > 65 -> {
                        validateParameter(params[0].setValue, params[0])
                    }
                    params[1].setValue == "" || params[1].setValue == "." || params[1].setValue.toDouble() < 0.01 || params[1].setValue.toDouble() > 65 -> {
                        validateParameter(params[1].setValue, params[1])
                    }
                    params[2].setValue == "" || params[2].setValue == "." || params[2].setValue.toDouble() < 0.1 || params[2].setValue.toDouble() > 510 -> {
                        validateParameter(params[2].setValue, params[2])
                    }
                    // This and several later checks have only an upper bound, so any value at or
                    // below it passes.
                    params[4].setValue == "" || params[4].setValue == "." || params[4].setValue.toDouble() > 655 -> {
                        validateParameter(params[4].setValue, params[4])
                    }
                    params[5].setValue == "" || params[5].setValue == "." || params[5].setValue.toDouble() < 0.01 || params[5].setValue.toDouble() > 65 -> {
                        validateParameter(params[5].setValue, params[5])
                    }
                    // Integer-only parameters use toIntOrNull, so "1.5" fails and shows the range
                    // message.
                    params[7].setValue == "" || params[7].setValue == "." || params[7].setValue.toIntOrNull() == null || params[7].setValue.toInt() < 1 || params[7].setValue.toInt() > 40 -> {
                        validateParameter(params[7].setValue, params[7])
                    }
                    params[8].setValue == "" || params[8].setValue == "." || params[8].setValue.toIntOrNull() == null || params[8].setValue.toInt() > 100 -> {
                        validateParameter(params[8].setValue, params[8])
                    }
                    params[10].setValue == "" || params[10].setValue == "." || params[10].setValue.toIntOrNull() == null || params[10].setValue.toInt() > 100 -> {
                        validateParameter(params[10].setValue, params[10])
                    }
                    params[11].setValue == "" || params[11].setValue == "." || params[11].setValue.toDouble() > 60 -> {
                        validateParameter(params[11].setValue, params[11])
                    }
                    params[12].setValue == "" || params[12].setValue == "." || params[12].setValue.toDouble() > 600 -> {
                        validateParameter(params[12].setValue, params[12])
                    }
                    params[13].setValue == "" || params[13].setValue == "." || params[13].setValue.toDouble() > 25 -> {
                        validateParameter(params[13].setValue, params[13])
                    }
                    params[14].setValue == "" || params[14].setValue == "." || params[14].setValue.toDouble() > 25 -> {
                        validateParameter(params[14].setValue, params[14])
                    }
                    params[15].setValue == "" || params[15].setValue == "." || params[15].setValue.toDouble() < 0.1 || params[15].setValue.toDouble() > 510 -> {
                        validateParameter(params[15].setValue, params[15])
                    }
                    params[16].setValue == "" || params[16].setValue == "." || params[16].setValue.toDouble() < 0.1 || params[16].setValue.toDouble() > 510 -> {
                        validateParameter(params[16].setValue, params[16])
                    }
                    params[17].setValue == "" || params[17].setValue == "." || params[17].setValue.toIntOrNull() == null || params[17].setValue.toInt() < 1 || params[17].setValue.toInt() > 40 -> {
                        validateParameter(params[17].setValue, params[17])
                    }
                    params[18].setValue == "" || params[18].setValue == "." || params[18].setValue.toIntOrNull() == null || params[18].setValue.toInt() < 1 || params[18].setValue.toInt() > 40 -> {
                        validateParameter(params[18].setValue, params[18])
                    }
                    params[19].setValue == "" || params[19].setValue == "." || params[19].setValue.toIntOrNull() == null || params[19].setValue.toInt() > 200 -> {
                        validateParameter(params[19].setValue, params[19])
                    }
                    params[20].setValue == "" || params[20].setValue == "." || params[20].setValue.toDouble() > 600 -> {
                        validateParameter(params[20].setValue, params[20])
                    }
                    params[21].setValue == "" || params[21].setValue == "." || params[21].setValue.toDouble() > 25 -> {
                        validateParameter(params[21].setValue, params[21])
                    }
                    params[22].setValue == "" || params[22].setValue == "." || params[22].setValue.toDouble() > 25 -> {
                        validateParameter(params[22].setValue, params[22])
                    }
                    params[23].setValue == "" || params[23].setValue == "." || params[23].setValue.toDouble() > 65 -> {
                        validateParameter(params[23].setValue, params[23])
                    }
                    params[24].setValue == "" || params[24].setValue == "." || params[24].setValue.toDouble() < 0.01 || params[24].setValue.toDouble() > 65 -> {
                        validateParameter(params[24].setValue, params[24])
                    }
                    params[25].setValue == "" || params[25].setValue == "." || params[25].setValue.toDouble() > 25 -> {
                        validateParameter(params[25].setValue, params[25])
                    }
                    params[26].setValue == "" || params[26].setValue == "." || params[26].setValue.toDouble() > 400 -> {
                        validateParameter(params[26].setValue, params[26])
                    }
                    params[27].setValue == "" || params[27].setValue == "." || params[27].setValue.toDouble() > 600 -> {
                        validateParameter(params[27].setValue, params[27])
                    }
                    params[28].setValue == "" || params[28].setValue == "." || params[28].setValue.toIntOrNull() == null || params[28].setValue.toInt() < 1 || params[28].setValue.toInt() > 40 -> {
                        validateParameter(params[28].setValue, params[28])
                    }
                    params[29].setValue == "" || params[29].setValue == "." || params[29].setValue.toIntOrNull() == null || params[29].setValue.toInt() > 100 -> {
                        validateParameter(params[29].setValue, params[29])
                    }
                    params[30].setValue == "" || params[30].setValue == "." || params[30].setValue.toDouble() > 60 -> {
                        validateParameter(params[30].setValue, params[30])
                    }
                    params[31].setValue == "" || params[31].setValue == "." || params[31].setValue.toDouble() > 10 -> {
                        validateParameter(params[31].setValue, params[31])
                    }
                    params[32].setValue == "" || params[32].setValue == "." || params[32].setValue.toDouble() > 100 -> {
                        validateParameter(params[32].setValue, params[32])
                    }
                    params[33].setValue == "" || params[33].setValue == "." || params[33].setValue.toDouble() > 100 -> {
                        validateParameter(params[33].setValue, params[33])
                    }
                    else -> {
                        // Values are sent to the drive over Bluetooth; nothing on this path writes
                        // the list to preferences.
                        saveParameters(params)
                        Toast
                            .makeText(this@PerformanceTuningFragment.context,
                                "Saved successfully", Toast.LENGTH_SHORT)
                            .apply { setGravity(Gravity.CENTER, 0, 0) }
                            .show()
                    }
                }
            }
        }
        return layoutRoot
    }
    /**
     * Stops handling connection changes while the fragment is not started; onStart registers a new
     * observer.
     */
    override fun onStop() {
        super.onStop()
        AppGlobals.busyState.removeObserver(connectStateObserver)
    }



    /**
     * A new observer is built on each start. LiveData delivers the current busyState value when
     * the observer becomes active, so returning to this screen while connected reruns the full
     * read.
     */
    override fun onStart(){
        super.onStart()

        connectStateObserver = Observer<Boolean> { connected ->
            if (!connected && isAdded) {
                // Clearing ready makes ReadRequestTask skip sending and handleResponse ignore
                // replies.
                viewModel.ready = false
                Log.d(logTag, "mConnectState is FALSE in PerformanceTuningFragment")

                // The list is still built when disconnected, so the page shows parameter names
                // without fresh values.
                initExpandableLists(this)

                // Clear all scheduled tasks when disconnected
                if (viewModel.scheduledTasks.isNotEmpty()) {
                    Log.d(logTag, "Stopping Tasks")

                    // cancel(true) interrupts running tasks. purge and queue.clear then drop
                    // cancelled and waiting work from the executor.
                    viewModel.scheduledTasks.forEach { it.value.cancel(true) }
                    viewModel.scheduledTasks.clear()
                    taskExecutor.purge()
                    taskExecutor.queue.clear()

                    Log.d(logTag, "Clearing Executor Queue")
                    // Set the currentAddress Accordingly
                    (activity as DeviceHost)
                        .setCurrentAddress(logTag)
                }
                // The dialog cannot be dismissed by Back or an outside touch, so only the OK or
                // CANCEL handler closes it. Both handlers receive this fragment and the dialog.
                if (!dialogShown) {
                    dialogShown = true
                    val bluetoothDialog =
                        AlertDialog.Builder(requireContext(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme).create()
                    bluetoothDialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                    bluetoothDialog.setMessage(getString(com.renbevik.deltadrivetool.R.string.CONNECT_DRIVE_FOR_OBLEBEX))
                    bluetoothDialog.setCanceledOnTouchOutside(false)
                    bluetoothDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "OK",
                        PerformanceTuningBluetoothClick(
                            this,
                            bluetoothDialog
                        )
                    )
                    bluetoothDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        "CANCEL",
                        PerformanceTuningDashboardClick(
                            this,
                            bluetoothDialog
                        )
                    )
                    bluetoothDialog.setCancelable(false)
                    bluetoothDialog.show()
                }
            } else if (connected && isAdded) {
                // Reset before any read goes out so the count toward the parameter total starts fresh on every
                // connection.
                responseCount = 0
                Log.d(logTag, "mConnectState is TRUE in Performance Tuning")

                Log.d(logTag, "Calling requestData() in PerformanceTuningFragment")
                viewModel.ready = true

                // Create a task executor for the scheduled tasks, once the previous one is shut down
                if (::taskExecutor.isInitialized) taskExecutor.shutdownNow()
                // Pool size equals the number of available processors.
                taskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                // Cancelled tasks are removed from the queue at once instead of waiting until
                // their delay ends.
                taskExecutor.removeOnCancelPolicy = true

                // Don't continue old periodic jobs or delayed jobs after shutdown
                taskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                // Delayed tasks still queued at shutdown are discarded, so nothing from an earlier
                // connection runs later.
                taskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false

                initExpandableLists(this)

                // The coroutine is tied to the view lifecycle and is cancelled when the view is
                // destroyed, which stops any reads not yet sent.
                viewLifecycleOwner.lifecycleScope.launch {
                    requestData()
                }

            }
        }
        // The observer is bound to the view lifecycle as well as being removed in onStop.
        AppGlobals.busyState.observe(viewLifecycleOwner,connectStateObserver)

     }
}
