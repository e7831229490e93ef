/*
 * Shows six drive acceleration and deceleration settings, reads their current values over the
 * host's Bluetooth service and writes edited values back. Each time the busy state observed in
 * onResume turns true, a new executor is built and requestData schedules one repeating read frame
 * per parameter. Replies reach handleResponse, which stores each value and fills the six fields
 * once every parameter has answered. When the state turns false, the scheduled reads are
 * cancelled, the executor queue is emptied and a reconnect dialog appears once. The save button
 * checks the fields in order, sends one write frame per parameter and then moves to the next page.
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
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.oblebex.IoAccDecSetting2BluetoothClick
import app.oblebex.IoAccDecSetting2DashboardClick
import app.oblebex.ParamViewModelD
import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.Parameter
import app.model.ParamListTypeB
import app.model.ParameterListTokenC
import app.ui.adapter.AppUtils
import com.renbevik.deltadrivetool.elevator.R
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class IO_AccDecSetting2Fragment : Fragment() {
    /**
     * Counts the distinct parameters that have replied since the last ready state; handleResponse
     * fills the fields when it reaches the list size.
     */
    private var index = 0
    /**
     * Addresses already counted, so the repeated replies from the periodic reads cannot push index
     * past the list size.
     */
    private val answered = HashSet<String>()
    private lateinit var viewModel: ParamViewModelD
    private lateinit var connectStateObserver: Observer<Boolean>
    private lateinit var taskExecutor: ScheduledThreadPoolExecutor
    /**
     * Limits the disconnect dialog to one showing; nothing in this class sets it back to false.
     */
    var dialogShown = false
    /**
     * Also passed to sendBytes and onTasksStopped, not only used for logging.
     */
    private val tag: String = IO_AccDecSetting2Fragment::class.java.simpleName

    /**
     * Read frame for one parameter: request holds the two address bytes and value the two extra
     * bytes, which requestData sets to 0 and 1. Both arrays need at least two bytes.
     */
    inner class SendRequestTask constructor(
        private val request: ByteArray,
        private val value: ByteArray
    ) : Runnable {
        override fun run() {
            // Checked on every run, so periodic reads still queued after the state turns false
            // send nothing.
            if (viewModel.ready) {
                Log.d(tag, "Sending Task : " + request[0] + " " + request[1])
                val frame = CrcFrame()
                // handleResponse expects this 3 at index 1 of a reply.
                frame.address = 3.toByte()
                frame.value = byteArrayOf(request[0], request[1])
                frame.extra = byteArrayOf(value[0], value[1])
                val frameBytes: ByteArray = frame.encodeLong()
                AppUtils.sendBytes(frameBytes, (activity as DeviceHost).getBleService(), tag)
            }
        }
    }

    /**
     * Write frame for one parameter. Unlike the read task, it does not check viewModel.ready. The
     * save handler passes the parameter address as request and the scaled value as value.
     */
    private inner class WriteRequestTask constructor(private val request: ByteArray, private val value: ByteArray) :
        Runnable {
        override fun run() {
            Log.d(tag, "Sending Task : " + request[0] + " " + request[1])
            val frame = CrcFrame()
            // The 6 sets write frames apart from the read frames built with 3.
            frame.address = 6.toByte()
            frame.value = byteArrayOf(request[0], request[1])
            frame.extra = byteArrayOf(value[0], value[1])
            val frameBytes: ByteArray = frame.encodeLong()
            AppUtils.sendBytes(frameBytes, (activity as DeviceHost).getBleService(), tag)
        }
    }

    /**
     * Runs in the Main coroutine launched on the ready state, so the progress message is shown on
     * the main thread while the schedules are made on Dispatchers.Default. It needs the
     * taskExecutor built for this connection.
     */
    suspend fun requestData() {
        (activity as ScreenController).showMessage("Getting Acceleration & Deceleration Setting values from Drive", null)
        viewModel.getParamList().forEach {
            // paramAddress must be non-null, and the first two parsed bytes become the frame's
            // address bytes.
            val requestBytes = HexConverter.parseAddress(it.paramAddress!!)
            withContext(Dispatchers.Default) {
                // One task per parameter, started at once and repeating every 5 ms, so the six
                // defaults give six periodic sends. Each is kept by address for the disconnect branch.
                viewModel.scheduledTasks[it.paramAddress!!] = taskExecutor.scheduleAtFixedRate(SendRequestTask(requestBytes, byteArrayOf(0.toByte(), 1.toByte())), 0, 5, TimeUnit.MILLISECONDS)
            }
        }
    }

    /**
     * A read's reply (the host hands it over by this page's tag): the parameter at requestAdd takes
     * the register value in hundredths, as the save handler writes it. The reads repeat, so the
     * fields are filled once, when every parameter has its reply, and the host's progress message
     * closes then.
     */
    fun handleResponse(data: ByteArray, requestAdd: ByteArray) {
        // Drops replies that arrive while the fragment is detached, are shorter than five bytes,
        // lack 0x03 at index 1 (the read code from SendRequestTask), or have a byte below 2 at
        // index 2.
        if (!isAdded || data.size < 5 || data[1] != 0x03.toByte() || data[2] < 2) return
        val list = viewModel.getParamList()
        // Matches by comparing parsed address bytes with requestAdd, so a reply for an address not
        // in the list is ignored.
        val parameter = list.firstOrNull {
            requestAdd.contentEquals(HexConverter.parseAddress(it.paramAddress!!))
        } ?: return
        parameter.setValue = ByteConverter.toNumericString(data, 2, "UINT")
        // A duplicate address short-circuits before ++index. Example with six parameters: a second
        // reply for 0x005A leaves index at 1, and the sixth distinct address makes index 6, equal
        // to list.size. The fields then fill and the message closes once.
        if (answered.add(parameter.paramAddress!!) && ++index == list.size) {
            // Field i takes list entry i, so the list must keep this order and hold no more than
            // six entries.
            val fields = listOf(R.id.accBeginS1, R.id.accArrS2, R.id.decBeginS3, R.id.decArrS4, R.id.freqSwS3SrS5, R.id.sCurveDecel)
            list.forEachIndexed { i, each -> requireView().findViewById<EditText>(fields[i]).setText(each.setValue) }
            (activity as ScreenController).dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // Removes the observer from an earlier resume, so only one observer reacts to busyState.
        if (::connectStateObserver.isInitialized) AppGlobals.busyState.removeObserver(connectStateObserver)
        connectStateObserver = object : Observer<Boolean> {
            override fun onChanged(readyState: Boolean) {
                // Both branches also test isAdded, so a change that arrives while the fragment is
                // detached does nothing.
                if(!readyState && isAdded){
                    viewModel.ready = false
                    Log.d(tag, "mConnectState is FALSE in Motor_EncoderSettingFragment")
                    // Each repeating read is cancelled with interrupt. The map is then emptied, so
                    // a later disconnect finds nothing to cancel again.
                    if (viewModel.scheduledTasks.isNotEmpty()) {
                        Log.d(tag, "Stopping Tasks")
                        viewModel.scheduledTasks.values.forEach {
                            it.cancel(true)
                        }
                        viewModel.scheduledTasks.clear()
                        taskExecutor.purge()
                        // purge only drops cancelled tasks; clearing the queue also removes
                        // anything still waiting.
                        taskExecutor.queue.clear() // Force clear
                        Log.d(tag, "Clearing Executor Queue")
                        (activity as DeviceHost).onTasksStopped(tag)
                    }
                    if (!dialogShown) {
                        dialogShown = true
                        val alertDialog = AlertDialog.Builder(
                            requireActivity(),
                            com.renbevik.deltadrivetool.R.style.CustomDialogTheme
                        ).create()
                        alertDialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                        alertDialog.setMessage(getString(com.renbevik.deltadrivetool.R.string.CONNECT_DRIVE_FOR_OBLEBEX))
                        alertDialog.setCanceledOnTouchOutside(false)
                        alertDialog.setButton(
                            DialogInterface.BUTTON_POSITIVE,
                            "OK",
                            IoAccDecSetting2BluetoothClick(this@IO_AccDecSetting2Fragment, alertDialog)
                        )
                        alertDialog.setButton(
                            DialogInterface.BUTTON_NEGATIVE,
                            "CANCEL",
                            IoAccDecSetting2DashboardClick(this@IO_AccDecSetting2Fragment, alertDialog)
                        )
                        // The back key and outside touches cannot close the dialog, which leaves
                        // only the OK and CANCEL buttons.
                        alertDialog.setCancelable(false)
                        alertDialog.show()
                    }
                }else if(readyState && isAdded) {
                    // Reset so that a reconnect counts all six replies again and refills the
                    // fields.
                    index = 0
                    answered.clear()
                    Log.d(tag, "mConnectState is TRUE in Motor Tuning")
                    Log.d(tag, "Calling requestData() in Motor_EncoderSettingFragment")
                    viewModel.ready = true

                    // Create task executor for background tasks
                    if (this@IO_AccDecSetting2Fragment::taskExecutor.isInitialized) taskExecutor.shutdownNow()
                    // Any earlier executor is shut down first, which cancels its tasks. A new pool
                    // sized to the processor count replaces it.
                    taskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                    // Cancelled tasks leave the queue at once, and the two false policies stop
                    // periodic and delayed tasks when the pool shuts down.
                    taskExecutor.removeOnCancelPolicy = true
                    taskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                    taskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false
                    // requestData is suspend, so it runs in a new coroutine on the main
                    // dispatcher.
                    CoroutineScope(Dispatchers.Main).launch { requestData() }
                }

            }
        }
        // Bound to the view lifecycle, so observing ends when the view is destroyed. LiveData
        // gives a new active observer the latest value it holds, so each resume checks the state
        // again.
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
    }

    /**
     * Chooses the message in the same order as the save checks: empty text, a lone dot, then a
     * range by paramId, where 34 is the Hz setting. Example: "30" in the S2 field gives that name
     * followed by the 0.00 to 25.00 sec message.
     */
    private fun showValidationError(value: String, param: Parameter) {
        val error = when {
            value == "" -> " cannot be left empty"
            value == "." -> "'s value is invalid"
            else -> when (param.paramId){
                34 -> "'s value should be between 0.00 and 400.00 Hz"
                else -> "'s value should be between 0.00 and 25.00 sec"
            }
        }
        val toast = Toast.makeText(
            context,
            param.paramName + error,
            Toast.LENGTH_LONG
        )
        toast.setGravity(Gravity.CENTER, 10, 500)
        toast.view.setBackgroundResource(R.drawable.error_msg_background_elev)
        toast.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = inflater.inflate(
            R.layout.fragment_iotuning_accdec_setting2,
            container, false
        )
        // Scoped to this fragment, so the list survives recreation and the load below runs once
        // per ViewModel.
        viewModel = ViewModelProvider(this).get(ParamViewModelD::class.java)

        if (viewModel.paramList == null) {
            // Saved parameters first, then the DDF set, then the defaults
            AppGlobals.getSharedRepository()
            val obj = Gson()
            val jsonPreferences = AppPrefs.preferences?.getString("ElevatorIO_AccDecSetting2Parameters", null)
            // A saved list takes precedence even when a DDF list is also stored.
            val paramList: ArrayList<Parameter> = if (jsonPreferences != null) {
                obj.fromJson(jsonPreferences, ParamListTypeB().type)
            } else {
                val ddfObj = Gson()
                val ddfJsonPreferences = AppPrefs.preferences?.getString("ElevatorDDFIO_AccDecSetting2Parameters", null)
                if (ddfJsonPreferences != null) {
                    ddfObj.fromJson(ddfJsonPreferences, ParameterListTokenC().type)
                } else {
                    // The defaults use paramId 30 to 35, and showValidationError gives its Hz
                    // message for 34, the fifth entry.
                    arrayListOf(
                        Parameter(30, "S-curve for Acceleration Begin Time S1", "0x005A", 1.0, "sec", "...", false),
                        Parameter(31, "S-curve for Acceleration Begin Time S2", "0x005B", 1.0, "sec", "...", false),
                        Parameter(32, "S-curve for Deceleration Begin Time S3", "0x005C", 1.0, "sec", "...", false),
                        Parameter(33, "S-curve for Deceleration Arrival Time S4", "0x005D", 1.0, "sec", "...", false),
                        Parameter(34, "Switch Frequency for S3/S4 Changes to S5", "0x005E", 1.0, "Hz", "...", false),
                        Parameter(35, "S-curve for Deceleration Arrival Time S5", "0x005F", 1.0, "sec", "...", false)
                    )
                }
            }
            viewModel.paramList = paramList
        }
        binding.findViewById<Button>(R.id.ioTuning_Save_3).setOnClickListener {
            // Fields are checked in screen order, and each valid value is stored before the next
            // check. When a later field fails, the earlier parameters keep their new setValue, but
            // nothing is sent.
            val dataRecord = viewModel.getParamList()
            var value = binding.findViewById<EditText>(R.id.accBeginS1).text.toString()
            // Rejects empty text, a lone dot and values above 25; exactly 25 passes. The fifth
            // field uses 400 as its limit instead.
            if (value != "" && value != "." && !(value.toDouble() > 25)) {
                dataRecord[0].setSetValue(value)
                value = binding.findViewById<EditText>(R.id.accArrS2).text.toString()
                if (value != "" && value != "." && !(value.toDouble() > 25)) {
                    dataRecord[1].setSetValue(value)
                    value = binding.findViewById<EditText>(R.id.decBeginS3).text.toString()
                    if (value != "" && value != "." && !(value.toDouble() > 25)) {
                        dataRecord[2].setSetValue(value)
                        value = binding.findViewById<EditText>(R.id.decArrS4).text.toString()
                        if (value != "" && value != "." && !(value.toDouble() > 25)) {
                            dataRecord[3].setSetValue(value)
                            value = binding.findViewById<EditText>(R.id.freqSwS3SrS5).text.toString()
                            if (value != "" && value != "." && !(value.toDouble() > 400)) {
                                dataRecord[4].setSetValue(value)
                                value = binding.findViewById<EditText>(R.id.sCurveDecel).text.toString()
                                if (value != "" && value != "." && !(value.toDouble() > 25)) {
                                    dataRecord[5].setSetValue(value)
                                    // Reached only after all six fields pass.
                                    dataRecord.forEach {
                                        // Value scaled by 100 and sent as a 4-digit hex word
                                        val pf: Int = Math.round(it.setValue!!.toDouble() * Math.pow(10.0, 2.0)).toInt()
                                        val hexString = Integer.toHexString(pf)
                                        // Example: 1.5 becomes 150, hex "96", padded to "0096" and
                                        // parsed as 0x0096. The largest allowed value, 400,
                                        // becomes 40000, or 0x9C40, which still fits in four
                                        // digits.
                                        val reqAddressBytes = HexConverter.parseAddress("0x" + String.format("%4s", hexString.takeLast(4).trim()).replace(" ", "0"))
                                        val valueBytes = HexConverter.parseAddress(it.paramAddress!!)
                                        // run is called directly, so each write goes out on the
                                        // click thread, in list order, before navigation.
                                        WriteRequestTask(valueBytes, reqAddressBytes).run()
                                    }
                                    // The action ID is looked up by name at runtime in the package
                                    // that getResourcePackage() returns.
                                    findNavController().navigate(
                                        resources.getIdentifier(
                                            "action_ioTuning3_to_ioTuning4",
                                            "id",
                                            (activity as DeviceHost).getResourcePackage()
                                        ), null, null, null
                                    )
                                } else {
                                    // Each else branch reports the field whose check failed, using
                                    // the text that failed.
                                    showValidationError(value, dataRecord[5])
                                }
                            } else {
                                showValidationError(value, dataRecord[4])
                            }
                        } else {
                            showValidationError(value, dataRecord[3])
                        }
                    } else {
                        showValidationError(value, dataRecord[2])
                    }
                } else {
                    showValidationError(value, dataRecord[1])
                }
            } else {
                showValidationError(value, dataRecord[0])
            }
        }
        return binding
    }
}
