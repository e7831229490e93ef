/*
 * Shows a motor's tuning parameters (Rs, Rr, Lm, Lx, back electromotive force and a tuning mode)
 * and exchanges them with the drive over the host's Bluetooth service. The parameter list lives in
 * MotorTuningViewModel; it is loaded once from saved preferences or built from defaults. Save and
 * Learn copy the edited fields into that list, and sendParameters encodes each value as a two-byte
 * register frame and sends it immediately. The observer on AppGlobals.busyState switches modes. On
 * true it builds a fresh executor and launches the resume job; requestData then runs one
 * MotorTuningSettingRequest per parameter, and handleResponse fills the fields from each reply. On
 * false it cancels the scheduled tasks and shows a reconnect dialog once.
 */
package presentation.oblebex_page

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.oblebex.MotorTuning3BluetoothClick
import app.oblebex.MotorTuning3DashboardClick
import app.oblebex.MotorTuningSettingRequest
import app.oblebex.MotorTuningSettingResumeJob
import app.oblebex.MotorTuningViewModel
import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.Parameter
import app.ui.adapter.AppUtils
import com.renbevik.deltadrivetool.elevator.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * viewModel is assigned in onCreateView, so the observer, handleResponse, requestData and the
 * companion accessors must only run after the view has been created.
 */
class Motor_TuningSettingFragment : Fragment() {
    private lateinit var viewModel: MotorTuningViewModel
    private lateinit var stateObserver: Observer<Boolean>
    /**
     * Spinner position most recently taken from the tuning-mode entry (paramId 34) in showParam.
     */
    var obleBexIndex = 0
    private var state = 0
    private lateinit var taskExecutor: ScheduledThreadPoolExecutor
    /**
     * Counts accepted replies in handleResponse. It is reset to 0 each time busyState turns true.
     */
    private var count = 0
    private val TAG = Motor_TuningSettingFragment::class.java.simpleName
    /**
     * Set the first time the reconnect dialog appears, so later disconnects show no dialog while
     * it stays true.
     */
    var shown = false
    /**
     * Created lazily by findCachedView and emptied in onDestroyView, so views of a destroyed
     * layout are not reused.
     */
    private var cacheViews: HashMap<Int, View?>? = null
    /**
     * A position in this list is the number written to the tuning-mode register. For example, "PM
     * Static Tuning" sits at index 7 and is sent as 7.
     */
    private var spinnerDataList = ArrayList<String>()

    /**
     * Writes every entry of list in order, including the tuning-mode entry at the end. Each value
     * is scaled, cut to 16 bits and sent with its register address. Example: Rs "1.23" → 123.0 →
     * hex "7b" → "  7b" → "007b" → parseAddress("0x007b").
     */
    fun sendParameters(list: List<Parameter>) {
        for (parameter in list) {
            var `val` = parameter.setValue!!.toDouble()
            `val` *= Math.pow(
                10.0, (when (parameter.paramId) {
                    // Rs and Rr (ids 29 and 30) carry two decimals, so they are multiplied by 100.
                    // All others are multiplied by 1, which makes toInt drop any fraction, so Lm
                    // "12.7" is sent as 12.
                    29, 30 -> 2.0
                    else -> 0.0
                })
            )
            // Rs and Rr are rounded rather than truncated, so 1.005 × 100 does not fall to 100
            // through floating-point error. takeLast(4) keeps the low 16 bits of hex digits, and
            // "%4s" left-pads shorter strings with spaces, which the next line turns into zeros.
            val reg1 = String.format("%4s",
                Integer.toHexString(if (parameter.paramId == 29 || parameter.paramId == 30) Math.round(`val`).toInt() else `val`.toInt()).takeLast(4).trim()
            )
            val reg = HexConverter.parseAddress("0x" + reg1.replace(" ", "0"))
            val offset = HexConverter.parseAddress(parameter.paramAddress!!)
            // Runs WriteTask directly on the calling thread, so each frame is sent before the loop
            // moves on. It does not go through taskExecutor.
            Runnable { WriteTask(offset, reg).run() }.run()
        }
        state = 1
    }

    /**
     * Returns null when the fragment has no view. A null lookup is stored in the map but is
     * retried on the next call, because only non-null hits are reused.
     */
    fun findCachedView(code: Int): View? {
        if (cacheViews == null) {
            cacheViews = HashMap()
        }
        var view = cacheViews!![code]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(code)
            cacheViews!![code] = view
        }
        return view
    }

    /**
     * The text that failed validation picks the message: empty text, a lone ".", or anything else,
     * which gets a range message chosen by paramId.
     */
    fun showParamError(errorText: String, parameter: Parameter) {
        val myToast: Toast = Toast.makeText(
            requireContext(), parameter.paramName +
                    when (errorText) {
                        "" -> " cannot be left empty"
                        "." -> "'s value is invalid"
                        else -> when (parameter.paramId) {
                            33 -> { "'s value should be between 0 and 6553.5 Vrms" }
                            29, 30 -> "'s value should be between 0 and 65.535 ohm"
                            else -> "'s value should be between 0 and 6553.5 mH"
                        }
                    }, Toast.LENGTH_LONG
        )
        // Centres the toast, offset 10 px horizontally and 500 px down.
        myToast.setGravity(Gravity.CENTER, 10, 500)
        myToast.view!!.setBackgroundResource(R.drawable.error_msg_background_elev)
        myToast.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_motortuning_tuning_setting,
            container, false
        )
        // The ViewModel is scoped to this fragment and outlives view recreation, so the list is
        // loaded only when it has none yet.
        viewModel = ViewModelProvider(this)[MotorTuningViewModel::class.java]
        if (viewModel.parameters == null) {
            // Saved elevator settings first, then the DDF ones, else the defaults
            val obj = Gson()
            val jsonPreferences = AppPrefs.preferences?.getString("ElevatorMotor_TuningSettingParameters", null)
            val list: ArrayList<Parameter>
            if (jsonPreferences != null) {
                // A saved list replaces the defaults entirely. Its order must still match the
                // defaults, because the Save and Learn handlers index entries 0 to 5 by position.
                list = obj.fromJson(jsonPreferences, object : TypeToken<ArrayList<Parameter>>() {}.type)
            } else {
                val ddfObj = Gson()
                val ddfJsonPreferences = AppPrefs.preferences?.getString("ElevatorDDFMotor_TuningSettingParameters", null)
                if (ddfJsonPreferences != null) {
                    list = ddfObj.fromJson(ddfJsonPreferences, object : TypeToken<ArrayList<Parameter>>() {}.type)
                } else {
                    // Default order: Rs, Rr, Lm, Lx, back EMF, tuning mode (ids 29–34). The click
                    // handlers rely on this order.
                    list = ArrayList()
                    list.add(Parameter(29, "Motor Rs", "0x001F", 1.0, "ohm", "...", false))
                    list.add(Parameter(30, "Motor Rr", "0x0020", 1.0, "ohm", "...", false))
                    list.add(Parameter(31, "Motor Lm", "0x0021", 1.0, "mH", "...", false))
                    list.add(Parameter(32, "Motor Lx", "0x0022", 1.0, "mH", "...", false))
                    list.add(Parameter(33, "Back Electromotive Force", "0x0023", 1.0, "Vrms", "...", false))
                    list.add(Parameter(34, "Motor Auto-tuning", "0x001E", 1.0, "", "...", false))
                }
            }
            viewModel.parameters = list
        }
        // Cleared first so that recreating the view does not append a second copy of the twelve
        // entries.
        spinnerDataList.clear()
        spinnerDataList.add("No Function")
        spinnerDataList.add("IM Rotary Tuning")
        spinnerDataList.add("IM Static Tuning")
        spinnerDataList.add("New IM Rotary Tuning")
        spinnerDataList.add("New IM Static Tuning")
        spinnerDataList.add("No Function")
        spinnerDataList.add("PM Magnetic Rotary Tuning")
        spinnerDataList.add("PM Static Tuning")
        spinnerDataList.add("PM Magnetic Static Tuning")
        spinnerDataList.add("New PM Rotary Tuning")
        spinnerDataList.add("New PM Static Tuning")
        spinnerDataList.add("No Function")
        val obleBexAdapter = ArrayAdapter(requireContext(), R.layout.item_spinner_motor_tuning, spinnerDataList)
        obleBexAdapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerObleBex = view.findViewById<Spinner>(R.id.spinnerMotObleBex)
        spinnerObleBex.adapter = obleBexAdapter
        val spinnerObleBex2 = view.findViewById<Spinner>(R.id.spinnerMotObleBex)
        // Drop-down width in pixels. spinnerObleBex2 is the same spinner found again.
        spinnerObleBex2.dropDownWidth = 600

        val motorSave = view.findViewById<Button>(R.id.motorTuning_Save_3)
        // Checks the five fields in order and stops at the first failure. Rs and Rr are capped at
        // 65.535; Lm, Lx and back EMF at 6553.5. Earlier fields are stored before a later one
        // fails.
        motorSave.setOnClickListener  {
            val list = getViewModel(this).getParamList()
            val rs = view.findViewById<EditText>(R.id.motRS).text.toString()
            if (rs == "" || rs == "." || rs.toDouble() > 65.535) {
                // Every caller passes the field's text, which selects the message in showParamError.
                showParamError(rs, list!![0])
                return@setOnClickListener
            } else list!![0].setSetValue(rs)
            val rr = view.findViewById<EditText>(R.id.motRR).text.toString()
            if (rr == "" || rr == "." || rr.toDouble() > 65.535) {
                showParamError(rr, list[1])
                return@setOnClickListener
            } else list[1].setSetValue(rr)
            val lm = view.findViewById<EditText>(R.id.motLM).text.toString()
            if (lm == "" || lm == "." || lm.toDouble() > 6553.5) {
                showParamError(lm, list[2])
                return@setOnClickListener
            } else list[2].setSetValue(lm)
            val lx = view.findViewById<EditText>(R.id.motLX).text.toString()
            if (lx == "" || lx == "." || lx.toDouble() > 6553.5) {
                showParamError(lx, list[3])
                return@setOnClickListener
            } else list[3].setSetValue(lx)
            val elecForce = view.findViewById<EditText>(R.id.backElecForce).text.toString()
            if (elecForce == "" || elecForce == "." || elecForce.toDouble() > 6553.5) {
                showParamError(elecForce, list[4])
                return@setOnClickListener
            } else list[4].setSetValue(elecForce)
            // Sends all six entries. The tuning-mode entry goes with whatever value it already
            // holds, because Save does not read the spinner.
            sendParameters(list)
        }
        val learn = view.findViewById<Button>(R.id.motorTuning_Learn)
        // Copies the fields and the chosen tuning mode without the range checks that Save applies,
        // then sends them. The success toast appears once sendParameters returns, not when the
        // drive replies.
        learn.setOnClickListener {
            val list = getViewModel(this).getParamList()
            val rs = view.findViewById<EditText>(R.id.motRS).text.toString()
            // All five fields are stored before the empty-text check below, so a rejected press
            // still leaves the typed text in the list.
            list[0].setSetValue(rs)
            val rr = view.findViewById<EditText>(R.id.motRR).text.toString()
            list[1].setSetValue(rr)
            val lm = view.findViewById<EditText>(R.id.motLM).text.toString()
            list[2].setSetValue(lm)
            val lx = view.findViewById<EditText>(R.id.motLX).text.toString()
            list[3].setSetValue(lx)
            val elecForce = view.findViewById<EditText>(R.id.backElecForce).text.toString()
            list[4].setSetValue(elecForce)
            for ((i, text) in listOf(rs, rr, lm, lx, elecForce).withIndex()) {
                if (text == "" || text == ".") {
                    showParamError(text, list[i])
                    return@setOnClickListener
                }
            }
            // The spinner position becomes the tuning-mode value (see spinnerDataList).
            list[5].setSetValue(view.findViewById<Spinner>(R.id.spinnerMotObleBex).selectedItemPosition.toString())
            sendParameters(list)
            val myToast = Toast.makeText(requireContext(), "Learning successful", Toast.LENGTH_SHORT)
            myToast.setGravity(Gravity.CENTER, 0, 0)
            myToast.show()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cacheViews?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The executor exists only after a connect event, so the check avoids touching an
        // uninitialised lateinit.
        if (this::taskExecutor.isInitialized) taskExecutor.shutdown()
    }

    override fun onStart() {
        super.onStart()
        // Drops the observer from an earlier start, so only one observer reacts to busyState.
        if (this::stateObserver.isInitialized) AppGlobals.busyState.removeObserver(stateObserver)
        stateObserver = object : Observer<Boolean> {
            override fun onChanged(connectState: Boolean) {
                if (connectState&& isAdded) {
                    // Restarts the reply count that handleResponse uses to decide when the
                    // progress message closes.
                    count = 0
                    Log.d(TAG, "mConnectState is TRUE in Motor Tuning")
                    Log.d(TAG, "Calling requestData() in Motor_EncoderSettingFragment")
                    getViewModel(this@Motor_TuningSettingFragment).ready = true
                    if (this@Motor_TuningSettingFragment::taskExecutor.isInitialized) taskExecutor.shutdown()
                    // Shuts down the previous pool before replacing it, so its tasks are not left
                    // running. The new pool has one thread per available processor.
                    taskExecutor =
                        ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                    // Cancelled futures leave the queue at once, and no periodic or delayed tasks
                    // survive a later shutdown.
                    getTaskExecutor(this@Motor_TuningSettingFragment).removeOnCancelPolicy = true
                    getTaskExecutor(this@Motor_TuningSettingFragment).continueExistingPeriodicTasksAfterShutdownPolicy =
                        false
                    getTaskExecutor(this@Motor_TuningSettingFragment).executeExistingDelayedTasksAfterShutdownPolicy =
                        false
                    // Tied to the view lifecycle, so the resume job is cancelled when the view is
                    // destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        MotorTuningSettingResumeJob(this@Motor_TuningSettingFragment).invoke(this)
                    }
                } else if (!connectState && isAdded) {
                    getViewModel(this@Motor_TuningSettingFragment).ready = false
                    Log.d(TAG, "mConnectState is FALSE in Motor_EncoderSettingFragment")
                    // Cancels every stored future with interruption, empties the map and the
                    // executor queue, and then reports to the host under this fragment's tag.
                    if (getViewModel(this@Motor_TuningSettingFragment).scheduledTasks?.isNotEmpty() == true) {
                        Log.d(TAG, "Stopping Tasks")
                        val viewModel = viewModel
                        for (task in viewModel.scheduledTasks!!.values) {
                            (task as ScheduledFuture<*>).cancel(true)
                        }
                        viewModel.scheduledTasks!!.clear()
                        taskExecutor.purge()
                        taskExecutor.queue.clear()
                        Log.d(TAG, "Clearing Executor Queue")
                        (activity as DeviceHost).onTasksStopped(TAG)
                    }
                    // The dialog cannot be dismissed by touching outside it or by back. Only OK
                    // (MotorTuning3BluetoothClick) or CANCEL (MotorTuning3DashboardClick) closes
                    // it.
                    if (!shown) {
                        shown = true
                        val bluetoothDialog: AlertDialog = AlertDialog.Builder(requireActivity(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme)
                            .create()
                        bluetoothDialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                        bluetoothDialog.setMessage(getString(com.renbevik.deltadrivetool.R.string.CONNECT_DRIVE_FOR_OBLEBEX))
                        bluetoothDialog.setCanceledOnTouchOutside(false)
                        bluetoothDialog.setButton(
                            DialogInterface.BUTTON_POSITIVE, "OK",
                            MotorTuning3BluetoothClick(this@Motor_TuningSettingFragment, bluetoothDialog)
                        )
                        bluetoothDialog.setButton(
                            DialogInterface.BUTTON_NEGATIVE, "CANCEL",
                            MotorTuning3DashboardClick(this@Motor_TuningSettingFragment, bluetoothDialog)
                        )
                        bluetoothDialog.setCancelable(false)
                        bluetoothDialog.show()
                    }
                }
            }
        }
        // Registered with the view lifecycle owner, so the observer is removed automatically when
        // the view is destroyed.
        AppGlobals.busyState.observe(getViewLifecycleOwner(), stateObserver)
    }

    /**
     * Frame for a register write. Its address field is 0x06. The first constructor argument
     * supplies the register address bytes and the second supplies the value bytes. sendParameters
     * passes offset and then reg.
     */
    inner class WriteTask(private val request: ByteArray, private val response: ByteArray) :
        Runnable {
        override fun run() {
            Log.d(TAG, "Sending Task : " + request[0] + " " + request[1])
            val frame = CrcFrame()
            frame.address = 0x06.toByte()
            frame.value = byteArrayOf(request[0], request[1])
            frame.extra = byteArrayOf(response[0], response[1])
            val bytes = frame.encodeLong()
            // Only the first two bytes of each array are used. The encoded frame goes to the
            // host's Bluetooth service.
            AppUtils.sendBytes(bytes,(activity as DeviceHost).getBleService(),TAG)
        }
    }

    /**
     * Same layout as WriteTask, but the frame address is SLAVE_ADDR (0x03). That is the value
     * handleResponse expects in byte 1 of a reply.
     */
    inner class ReadTask(private val request: ByteArray, private val response: ByteArray) :
        Runnable {
        override  fun run() {
            Log.d(TAG, "Sending Task : " + request[0] + " " + request[1])
            val frame = CrcFrame()
            frame.address = SLAVE_ADDR
            frame.value = byteArrayOf(request[0], request[1])
            frame.extra = byteArrayOf(response[0], response[1])
            val bytes = frame.encodeLong()
            AppUtils.sendBytes(bytes,(activity as DeviceHost).getBleService(),TAG)
        }
    }

    /**
     * A read's reply (the host hands it over by this page's tag): the parameter at requestAdd takes
     * the register value, scaled as sendParameters scales it, and its field shows it. The host's
     * progress message closes once every parameter has its reply.
     */
    fun handleResponse(data: ByteArray, requestAdd: ByteArray) {
        // Ignores the reply if the fragment is detached, the reply is shorter than five bytes,
        // byte 1 is not 0x03, or byte 2 reports fewer than two bytes.
        if (!isAdded || data.size < 5 || data[1] != 0x03.toByte() || data[2] < 2) return
        // Finds the parameter whose parsed address equals requestAdd byte for byte. A reply that
        // matches none is dropped and not counted.
        val parameter = viewModel.getParamList().firstOrNull {
            requestAdd.contentEquals(HexConverter.parseAddress(it.paramAddress!!))
        } ?: return
        // Decodes the reply as an unsigned number. Rs and Rr get two decimal places, mirroring the
        // ×100 in sendParameters; the others get none.
        parameter.setValue = ByteConverter.toNumericString(data, if (parameter.paramId == 29 || parameter.paramId == 30) 2 else 0, "UINT")
        showParam(parameter)
        // Counts accepted replies rather than distinct parameters. The host's progress message
        // closes when the count equals the list size, six with the defaults.
        if (++count == viewModel.getParamList().size) (activity as ScreenController).dismiss()
    }

    /**
     * Puts one parameter into its field and unit label by paramId. Ids outside 29–34 are ignored.
     */
    fun showParam(parameterId: Parameter) {
         when (parameterId.paramId) {
            29 -> {
                (findCachedView(R.id.motRS) as EditText).setText(parameterId.setValue)
            (findCachedView(R.id.motRSUnit) as TextView).setText(parameterId.paramUnit)
            }
            30 -> {
                (findCachedView(R.id.motRR) as EditText).setText(parameterId.setValue)
                (findCachedView(R.id.motRRUnit) as TextView).setText(parameterId.paramUnit)
            }
            31 -> {
                (findCachedView(R.id.motLM) as EditText).setText(parameterId.setValue)
                (findCachedView(R.id.motLMUnit) as TextView).setText(parameterId.paramUnit)
            }
            32 -> {
                (findCachedView(R.id.motLX) as EditText).setText(parameterId.setValue)
                (findCachedView(R.id.motLXUnit) as TextView).setText(parameterId.paramUnit)
            }
             33 -> {
                (findCachedView(R.id.backElecForce) as EditText).setText(parameterId.setValue)
                (findCachedView(R.id.backElecForceUnit) as TextView).setText(parameterId.paramUnit)
            }
            34 -> {
                // Goes through Double so that values such as "7.0" or "7" both give spinner
                // position 7.
                obleBexIndex = parameterId.setValue!!.toDouble().toInt()
                (findCachedView(R.id.spinnerMotObleBex) as Spinner).setSelection(obleBexIndex)
            }
        }
    }

    /**
     * Opens the progress message that handleResponse closes, then requests each parameter in list
     * order.
     */
    suspend fun requestData() {
        (activity as ScreenController).showMessage(
            "Getting Motor Tuning Setting values from Drive",
            null
        )

        val parameters: ArrayList<Parameter> = viewModel.getParamList()
        for (param in parameters) {
            val offset: ByteArray = HexConverter.parseAddress(param.paramAddress!!)
            // withContext suspends until each request finishes on Dispatchers.Default, so requests
            // go out one at a time.
            withContext(Dispatchers.Default) {
                MotorTuningSettingRequest(this@Motor_TuningSettingFragment, offset, null).invokeSuspend(Unit)
            }
        }
    }

    companion object {
        /**
         * Frame address used by ReadTask.
         */
        private val SLAVE_ADDR = 0x03.toByte()
        /**
         * Exposes the private lateinit fields to code outside the class. Calling either accessor
         * before its field is set throws UninitializedPropertyAccessException.
         */
        fun getTaskExecutor(motorFragment: Motor_TuningSettingFragment): ScheduledThreadPoolExecutor {
            return motorFragment.taskExecutor
        }

        fun getViewModel(motorFragment: Motor_TuningSettingFragment): MotorTuningViewModel {
            return motorFragment.viewModel
        }
    }
}
