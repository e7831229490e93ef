/*
 * Edits eight elevator inertia parameters held in a ParamViewModelF list and exchanges them with
 * the drive over the host activity's BLE service. The list comes from one of two saved JSON
 * preferences or a built-in default, and its order matters because the save handler addresses
 * entries by position 0 to 7. When AppGlobals.busyState turns true, onStart's observer builds a
 * fresh executor and requestData queues one WriteCommandTask per parameter. Each reply reaches
 * handleResponse, which fills the matching field through showParamValue and counts replies until
 * the progress message can close. The save button validates every field, scales each value and
 * sends it with ReadCommandTask, while a false busyState cancels queued work and shows a one-time
 * Bluetooth dialog.
 */
package presentation.oblebex_page

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.renbevik.deltadrivetool.bleManager.BLEConnectionService
import app.download.ByteConverter
import app.download.HexConverter
import com.renbevik.deltadrivetool.elevator.R
import app.callback.DeviceHost
import app.callback.ScreenController
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.Parameter
import app.checksum.CrcFrame
import app.ui.adapter.AppUtils
import app.oblebex.IoInertiaBluetoothClick
import app.oblebex.IoInertiaDashboardClick
import app.oblebex.ParamViewModelF
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ScheduledThreadPoolExecutor

class IO_InertiaSettingFragment : Fragment() {
    /**
     * Shared with requestData, both task classes and handleResponse; its ready flag gates
     * WriteCommandTask, and its paramList outlives a recreated view.
     */
    lateinit var ioTuningViewModel: ParamViewModelF
    /**
     * Created anew on each connect in onStart and shut down on the next connect or in
     * onDestroyView; requestData needs it initialised before it runs.
     */
    private lateinit var ioTuningTaskExecutor: ScheduledThreadPoolExecutor

    /**
     * Number of replies handleResponse has accepted since the last connect; when it reaches the
     * list size the progress message is dismissed.
     */
    private var requestIndex = 0
    /**
     * Spinner position last applied from a drive reply for parameter 40.
     */
    private var suspensionRatioIndex = 0
    private var saveCompleted = 0
    /**
     * Spinner labels; their positions 0 to 3 are the values sent and received for the suspension
     * ratio.
     */
    private var ratioItems: ArrayList<String> = ArrayList()

    private val TAG = (IO_InertiaSettingFragment::class.java).simpleName

    private lateinit var mConnectStateObserver: Observer<Boolean>

    /**
     * Set once the disconnect dialog is shown so repeated false updates do not stack dialogs;
     * nothing in this class resets it.
     */
    var connectDialogShown = false

    @SuppressLint("CutPasteId", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_iotuning_inertia_setting, container, false)

        // Scoped to the fragment, so a recreated view reuses the loaded list and the block below
        // runs only while paramList is still null.
        ioTuningViewModel = ViewModelProvider(this).get(ParamViewModelF::class.java)

        if (ioTuningViewModel.paramList == null) {

            val gson = Gson()
            // The first key is preferred; the second is tried only when the first is absent.
            var json = AppPrefs.preferences?.getString("ElevatorIO_InertiaSettingParameters", null)

            if (json != null) {
                val listParam = gson.fromJson<ArrayList<Parameter>>(json, object : TypeToken<ArrayList<Parameter>>() {}.type)
                ioTuningViewModel.paramList = listParam
            } else {
                json = AppPrefs.preferences?.getString("ElevatorDDFIO_InertiaSettingParameters", null)
                if (json != null) {
                    val listParam = gson.fromJson<ArrayList<Parameter>>(json, object : TypeToken<ArrayList<Parameter>>() {}.type)
                    ioTuningViewModel.paramList = listParam
                } else {
                    // No stored parameters: fall back to the default inertia setting list
                    val listParam: ArrayList<Parameter> = ArrayList<Parameter>()

                    // The ids 36 to 43 select branches in the scaling, display and error code, and
                    // the address strings are parsed by HexConverter.parseAddress both to build
                    // frames and to match replies.
                    listParam.add(Parameter(36, "Elevator Speed", "0x0028", 1.0, "m/s", "...", false))
                    listParam.add(Parameter(37, "Rated Load", "0x0029", 1.0, "kg", "...", false))
                    listParam.add(Parameter(38, "Sheave Diameter", "0x002A", 1.0, "mm", "...", false))
                    listParam.add(Parameter(39, "Mechanical Gear Ratio", "0x002B", 1.0, "", "...", false))
                    listParam.add(Parameter(40, "Suspension Ratio", "0x002C", 1.0, "", "...", false))
                    listParam.add(Parameter(41, "Motor Current at Acceleration", "0x002D", 1.0, "%", "...", false))
                    listParam.add(Parameter(42, "Carriage Acceleration", "0x002E", 1.0, "m/s", "...", false))
                    listParam.add(Parameter(43, "Inertial Ratio", "0x030B", 1.0, "%", "...", false))
                    ioTuningViewModel.paramList = listParam
                }
            }
        }

        ratioItems.clear()
        ratioItems.add("1:1")
        ratioItems.add("2:1")
        ratioItems.add("4:1")
        ratioItems.add("8:1")

        // The save handler calls getPosition on this adapter to turn the selected label back into
        // its index.
        val suspRationadapter =
            ArrayAdapter<String?>(
                context,
                R.layout.item_spinner_motor_tuning, ratioItems
            )

        suspRationadapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)

        rootView.findViewById<Spinner>(R.id.spinnersusRatio).adapter = suspRationadapter


        // Width is in pixels.
        rootView.findViewById<Spinner>(R.id.spinnersusRatio).dropDownWidth = 600

        // Only the integer-valued fields are forced to numeric input; speed, gear ratio and
        // carriage acceleration keep the layout's input type since their ranges allow decimals.
        rootView.findViewById<EditText>(R.id.ratedLoad).inputType = InputType.TYPE_CLASS_NUMBER
        rootView.findViewById<EditText>(R.id.sheaveDia).inputType = InputType.TYPE_CLASS_NUMBER
        rootView.findViewById<EditText>(R.id.motCurrAcc).inputType = InputType.TYPE_CLASS_NUMBER
        rootView.findViewById<EditText>(R.id.inerRatio).inputType = InputType.TYPE_CLASS_NUMBER

        rootView.findViewById<Button>(R.id.ioTuning_Save_4).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // Values are written into the shared list as each field passes; if a later field
                // fails, earlier entries keep their new set values but nothing is sent.
                val paramList = ioTuningViewModel.getParamList()

                val paramValue = rootView.findViewById<EditText>(R.id.elevSpeed).text.toString()
                // Short-circuit evaluation means the text is parsed only after the empty and
                // lone-dot cases are excluded; bounds are inclusive, so 10 and 400 both pass.
                if (paramValue == "" || paramValue == "." || paramValue.toDouble() < 10.0 || paramValue.toDouble() > 400.0) {
                    val i = 0
                    showParamError(paramValue, paramList[i])
                    return
                } else {
                    paramList[0].setSetValue(paramValue)
                }

                val usrParamValue = rootView.findViewById<EditText>(R.id.ratedLoad).text.toString()
                // Integer fields are parsed with toLong and checked against 400 to 4000 inclusive.
                if (usrParamValue == "" || usrParamValue == "." || usrParamValue.toLong() < 400 || usrParamValue.toLong() > 4000) {
                    val i = 1
                    showParamError(usrParamValue, paramList[i])
                    return
                } else {
                    paramList[1].setSetValue(usrParamValue)
                }

                val paramValueForMechLoadProtec =
                    rootView.findViewById<EditText>(R.id.sheaveDia).text.toString()
                if (paramValueForMechLoadProtec == "" || paramValueForMechLoadProtec == "." || paramValueForMechLoadProtec.toLong() < 100 || paramValueForMechLoadProtec.toLong() > 2000) {
                    val i = 2
                    showParamError(paramValueForMechLoadProtec, paramList[i])
                    return
                } else {
                    paramList[2].setSetValue(paramValueForMechLoadProtec)
                }

                val paramValueForSubAddressRegister =
                    rootView.findViewById<EditText>(R.id.mechGRatio).text.toString()
                if (paramValueForSubAddressRegister == "" || paramValueForSubAddressRegister == "." || paramValueForSubAddressRegister.toDouble() < 1.0 || paramValueForSubAddressRegister.toDouble() > 100.0) {
                    val i = 3
                    showParamError(paramValueForSubAddressRegister, paramList[i])
                    return
                } else {
                    paramList[3].setSetValue(paramValueForSubAddressRegister)
                }

                // The suspension ratio is stored as the index of the selected spinner item
                val suspensionRatios = requireView().findViewById<Spinner>(R.id.spinnersusRatio).selectedItem.toString()
                // For example, selecting 4:1 stores 2, which the loop below sends unscaled as
                // 0x0002.
                paramList[4].setSetValue(
                    (suspRationadapter.getPosition(
                        suspensionRatios
                    )).toString()
                )

                val maxSpeedDetection = rootView.findViewById<EditText>(R.id.motCurrAcc).text.toString()
                if (maxSpeedDetection == "" || maxSpeedDetection == "." || maxSpeedDetection.toLong() < 50 || maxSpeedDetection.toLong() > 200) {
                    showParamError(maxSpeedDetection, paramList[5])
                    return
                } else {
                    paramList[5].setSetValue(maxSpeedDetection)
                }

                val readOnlySpeed = rootView.findViewById<EditText>(R.id.carrAcc).text.toString()
                // The range is 0.2 to 2.0; scaled by 100 below, so 0.2 is sent as 20.
                if (readOnlySpeed == "" || readOnlySpeed == "." || readOnlySpeed.toDouble() < 0.2 || readOnlySpeed.toDouble() > 2.0) {
                    showParamError(readOnlySpeed, paramList[6])
                    return
                } else {
                    paramList[6].setSetValue(readOnlySpeed)
                }

                val readOnlySpeedAD =
                    rootView.findViewById<EditText>(R.id.inerRatio).text.toString()
                if (readOnlySpeedAD == "" || readOnlySpeedAD == "." || readOnlySpeedAD.toLong() < 1 || readOnlySpeedAD.toLong() > 300) {
                    showParamError(readOnlySpeedAD, paramList[7])
                    return
                } else {
                    paramList[7].setSetValue(readOnlySpeedAD)
                }
                // Every parameter is sent, whether or not its value changed.
                for (param in paramList) {
                    // Elevator speed, gear ratio and carriage acceleration are sent with two decimals
                    val mulFactor = when (param.paramId) {
                        36 -> 100
                        37 -> 1
                        38 -> 1
                        39 -> 100
                        40 -> 1
                        41 -> 1
                        42 -> 100
                        43 -> 1
                        else -> 1
                    }
                    // Math.round keeps two-decimal input exact, e.g. 1.75 m/s times 100 gives 175;
                    // input with more decimals is rounded to the nearest count.
                    val finalVal = Math.round(param.setValue.toDouble() * mulFactor).toInt()
                    // Only the last four hex digits are kept, limiting the value to 16 bits; the
                    // largest validated value, 400.00 × 100 = 40000 (0x9C40), still fits.
                    var hexString: String = Integer.toHexString(finalVal).takeLast(4).trim()
                    // Left-pads with zeros to four digits: 175 gives "af", then "  af", then
                    // "0x00af".
                    hexString = "0x" + String.format("%4s", hexString).replace(" ", "0")
                    val hex2 = HexConverter.parseAddress(hexString)

                    val formattedAddress = param.paramAddress!!
                    val address = HexConverter.parseAddress(formattedAddress)

                    // run() is called directly on the click thread rather than through the
                    // executor, and ReadCommandTask does not check ready, so the frames go out in
                    // list order as the loop runs.
                    ReadCommandTask(address, hex2).run()

                }
                // Reached only when all seven validated fields passed.
                saveCompleted = 1
                val toast: Toast =
                    Toast.makeText(context, "Saved successfully", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()

            }
        })
        return rootView
    }

    /**
     * A read's reply (the host hands it over by this page's tag): the parameter at requestAdd takes
     * the register value, scaled as the save handler scales it, and its field shows it. The host's
     * progress message closes once every parameter has its reply.
     */
    fun handleResponse(data: ByteArray, requestAdd: ByteArray) {
        // Rejects replies that arrive after the fragment is detached, are shorter than five bytes,
        // have a second byte other than 0x03, or have a third byte below 2.
        if (!isAdded || data.size < 5 || data[1] != 0x03.toByte() || data[2] < 2) return
        // The reply is matched by comparing the request address bytes with each parameter's parsed
        // address; an address not in the list is ignored and not counted.
        val parameter = ioTuningViewModel.getParamList().firstOrNull {
            requestAdd.contentEquals(HexConverter.parseAddress(it.paramAddress!!))
        } ?: return
        // Ids 36, 39 and 42 are the ones sent multiplied by 100, so they are decoded with the
        // second argument 2; the rest use 0.
        parameter.setValue = when (parameter.paramId) {
            36, 39, 42 -> ByteConverter.toNumericString(data, 2, "UINT")
            else -> ByteConverter.toNumericString(data, 0, "UINT")
        }
        showParamValue(parameter)
        // Every accepted reply counts, so a duplicate reply for one parameter also advances the
        // count; requestIndex is reset to 0 on each connect.
        if (++requestIndex == ioTuningViewModel.getParamList().size) (activity as ScreenController).dismiss()
    }

    @SuppressLint("PrivateResource")
    fun showParamValue(curParam: Parameter) {
        // Ids not listed leave the view unchanged.
        when (curParam.paramId) {
            36 -> requireView().findViewById<EditText>(R.id.elevSpeed).setText(curParam.setValue)
            37 -> requireView().findViewById<EditText>(R.id.ratedLoad).setText(curParam.setValue)
            38 -> requireView().findViewById<EditText>(R.id.sheaveDia).setText(curParam.setValue)
            39 -> requireView().findViewById<EditText>(R.id.mechGRatio).setText(curParam.setValue)
            40 -> {
                // The value is parsed as a double first, so text such as "2.0" also yields index
                // 2, which selects 4:1.
                suspensionRatioIndex = (curParam.setValue.toDouble()).toInt()
                requireView().findViewById<Spinner>(R.id.spinnersusRatio).setSelection(suspensionRatioIndex)
            }
            41 -> requireView().findViewById<EditText>(R.id.motCurrAcc).setText(curParam.setValue)
            42 -> requireView().findViewById<EditText>(R.id.carrAcc).setText(curParam.setValue)
            43 -> requireView().findViewById<EditText>(R.id.inerRatio).setText(curParam.setValue)
        }
    }


    @SuppressLint("SetTextI18n")
    fun showParamError(err: String, curParam: Parameter) {
        var errString = ""

        // Empty and lone-dot input take priority over the range message; parameter 40 has no range
        // message because its spinner is not validated, and any unlisted id shows just the name.
        if (err == "") {
            errString = " cannot be left empty"
        } else if (err == ".") {
            errString = "'s value is invalid"
        } else {
            when (curParam.paramId) {
                36 -> errString = "'s value should be between 10.00 and 400.00 m/s"

                37 -> errString = "'s value should be between 400 and 4000 kg"

                38 -> errString = "'s value should be between 100 and 2000 mm"

                39 -> errString = "'s value should be between 1.00 and 100.00"

                41 -> errString = "'s value should be between 50 and 200 %"

                42 -> errString = "'s value should be between 0.20 and 2.00 m/s"

                43 -> errString = "'s value should be between 1 and 300 %"
            }
        }
        val toast: Toast =
            Toast.makeText(context, "${curParam.paramName}$errString", Toast.LENGTH_LONG)
        // Centred, then shifted 10 px right and 500 px down.
        toast.setGravity(Gravity.CENTER, 10, 500)
        val toastLayout: View? = toast.view
        // toast.view can be null, so the background is applied only when a view exists.
        toastLayout?.setBackgroundResource(R.drawable.error_msg_background_elev)
        toast.show()
    }


    override fun onStart() {
        super.onStart()
        // Removing the previous observer before creating a new one keeps repeated onStart calls
        // from registering several observers.
        if (::mConnectStateObserver.isInitialized) AppGlobals.busyState.removeObserver(mConnectStateObserver)
        mConnectStateObserver = Observer<Boolean> { mConnectState ->
            if (mConnectState && isAdded) {
                requestIndex = 0
                Log.d(TAG, "mConnectState is TRUE in Motor Tuning")
                Log.d(TAG, "Calling requestData() in Motor_EncoderSettingFragment")
                ioTuningViewModel.ready = true
                // The old executor is shut down and replaced, so tasks from an earlier connection
                // do not share the new pool.
                if (::ioTuningTaskExecutor.isInitialized) ioTuningTaskExecutor.shutdown()
                ioTuningTaskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                // Cancelled tasks leave the queue at once, and no periodic or delayed task keeps
                // running after shutdown.
                ioTuningTaskExecutor.removeOnCancelPolicy = true
                ioTuningTaskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                ioTuningTaskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false
                // requestData is a suspend function that shows UI, so it is started on the main
                // dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    requestData()
                }
            } else if (!mConnectState && isAdded) {
                // Clearing ready makes any WriteCommandTask still queued skip sending.
                ioTuningViewModel.ready = false
                Log.d(TAG, "mConnectState is FALSE in Motor_EncoderSettingFragment")
                // Each scheduled future is cancelled with interruption, then the executor queue is
                // purged and cleared before the host is told through onTasksStopped with this
                // page's tag.
                if (ioTuningViewModel.scheduledTasks.isNotEmpty()) {
                    Log.d(TAG, "Stopping Tasks")
                    for (sf in ioTuningViewModel.scheduledTasks.values) {
                        sf.cancel(true)
                    }
                    ioTuningViewModel.scheduledTasks.clear()
                    ioTuningTaskExecutor.purge()
                    ioTuningTaskExecutor.queue.clear()
                    Log.d(TAG, "Clearing Executor Queue")

                    (activity as DeviceHost).onTasksStopped(TAG)

                }

                // The dialog cannot be dismissed by touching outside or by back; only its two
                // buttons close it, through the click handlers given the fragment and the dialog.
                if (!connectDialogShown) {
                    connectDialogShown = true
                    val notifyDialog =
                        AlertDialog.Builder(requireContext(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme).create()
                    notifyDialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                    notifyDialog.setMessage(
                        getString(com.renbevik.deltadrivetool.R.string.CONNECT_DRIVE_FOR_OBLEBEX)
                    )
                    notifyDialog.setCanceledOnTouchOutside(false)
                    notifyDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "OK",
                        IoInertiaBluetoothClick(this, notifyDialog)
                    )
                    notifyDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        "CANCEL",
                        IoInertiaDashboardClick(this, notifyDialog)
                    )
                    notifyDialog.setCancelable(false)
                    notifyDialog.show()
                }
            }
        }

        // Tied to the view lifecycle, so the observer stops receiving updates once the view is
        // destroyed.
        AppGlobals.busyState.observe(viewLifecycleOwner, mConnectStateObserver)
    }

    /**
     * Builds a frame with address byte 3, the first two bytes of request as value and of response
     * as extra, and sends it only while ready is true; both arrays must hold at least two bytes.
     */
    inner class WriteCommandTask(private val request: ByteArray, private val response: ByteArray) :
        Runnable {
        override fun run() {
            if (ioTuningViewModel.ready) {
                Log.d(
                    TAG,
                    "Sending Task : " + request[0].toInt() + " " + request[1].toInt()
                )

                val crcframe = CrcFrame()
                crcframe.address = 3.toByte()
                val val2 = ByteArray(2)
                val2[0] = request[0]
                val2[1] = request[1]
                crcframe.value = val2
                val val3 = ByteArray(2)
                val3[0] = response[0]
                val3[1] = response[1]
                crcframe.extra = val3
                val value = crcframe.encodeLong()
                // The activity is cast to DeviceHost each time the task runs on an executor
                // thread, so it must still be attached at that moment.
                val service: BLEConnectionService = (activity as DeviceHost).ble
                AppUtils.sendBytes(value, service, TAG)
            }
        }
    }

    /**
     * Same frame layout as WriteCommandTask, but with address byte 6 and no ready check; the save
     * handler passes the register address as request and the scaled value as response.
     */
    inner class ReadCommandTask(private val request: ByteArray, private val response: ByteArray) :
        Runnable {
        override fun run() {
            Log.d(
                TAG,
                "Sending Task : " + request[0].toInt() + " " + request[1].toInt()
            )

            val crcframe = CrcFrame()
            crcframe.address = 6.toByte()
            val val2 = ByteArray(2)
            val2[0] = request[0]
            val2[1] = request[1]
            crcframe.value = val2
            val val3 = ByteArray(2)
            val3[0] = response[0]
            val3[1] = response[1]
            crcframe.extra = val3
            val value = crcframe.encodeLong()
            val service: BLEConnectionService = (activity as DeviceHost).ble
            AppUtils.sendBytes(value, service, TAG)
        }
    }

    /**
     * Shutting down stops the executor from taking new tasks; the next connect creates another.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::ioTuningTaskExecutor.isInitialized) ioTuningTaskExecutor.shutdown()
    }



    /**
     * Shows the host's progress message with a null second argument, then queues one frame per
     * parameter with extra bytes 0 and 1; handleResponse closes the message once all replies
     * arrive. It must run after onStart's observer has created ioTuningTaskExecutor.
     */
    suspend fun requestData() {
        (activity as ScreenController).showMessage(
            "Getting Inertia Setting values from Drive",
            null
        )
        for (param in ioTuningViewModel.getParamList()) {
            val value = HexConverter.parseAddress(param.paramAddress!!)
            // execute only enqueues, so the Default context returns at once; the frames go out on
            // executor threads and, with several threads in the pool, may not leave in list order.
            withContext(Dispatchers.Default) {
                ioTuningTaskExecutor.execute(WriteCommandTask(value, byteArrayOf(0, 1)))
            }
        }
    }

}
