/*
 * Drives a settings page that shows and edits twelve acceleration, deceleration, JOG and
 * switch-frequency parameters of a drive over the host activity's Bluetooth link. The parameter
 * list comes from the view model, or is loaded from one of two preference keys, or falls back to
 * built-in defaults. When the busy-state LiveData reports a connection, requestData sends one read
 * frame per parameter, and handleResponse fills the matching field from each reply. The save
 * button checks every field in order and stores each valid value. Once all twelve pass, it writes
 * each one as a register value in hundredths and moves to the next screen.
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
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.oblebex.ParamViewModelB
import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.Parameter
import app.model.ParamListTypeA
import app.model.ParameterListTokenB
import app.ui.adapter.AppUtils
import androidx.navigation.fragment.NavHostFragment
import com.renbevik.deltadrivetool.elevator.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.Gson
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Talks to its host only by casting activity to DeviceHost (BLE service, package name, task and
 * Bluetooth callbacks) and ScreenController (progress message), so the hosting activity must
 * implement both interfaces.
 */
@Suppress("DEPRECATION")
class IO_AccDecSetting1Fragment : Fragment() {
    /**
     * Holds the parameter list, the ready flag checked by ReadRegisterTask, and the scheduledTasks
     * map that the disconnect branch cancels. It is assigned in onCreateView, before onResume can
     * use it.
     */
    lateinit var ioTuningViewModel: ParamViewModelB

    /**
     * Created only in the connect branch of the observer and replaced on each later connect. The
     * disconnect branch purges it and clears its queue.
     */
    lateinit var ioTuningTaskExecutor: ScheduledThreadPoolExecutor

    /**
     * Rebuilt on every onResume; the previous instance is removed from AppGlobals.busyState first
     * so observers do not stack up.
     */
    lateinit var mConnectStateObserver: Observer<Boolean>
    /**
     * Counts replies accepted by handleResponse and is reset to 0 on each connect. When it reaches
     * the parameter count, the progress message is closed.
     */
    private var retryCount = 0

    /**
     * Also passed to the host with each send and callback, which is how replies are routed back to
     * this page.
     */
    private val TAG: String = IO_AccDecSetting1Fragment::class.java.simpleName
    /**
     * Builds one write frame: address 6, value from the first two bytes of request (the register
     * address) and extra from the first two bytes of response (the register value). It sends
     * without checking ioTuningViewModel.ready, unlike ReadRegisterTask.
     */
    inner class WriteRegisterTask(private val request: ByteArray, private val response: ByteArray) : Runnable {
        public override fun run() {
            Log.d(TAG, "Sending Task : ${request[0]} ${request[1]}")
            val frame = CrcFrame()
            frame.address = 6
            frame.value = byteArrayOf(request[0], request[1])
            frame.extra = byteArrayOf(response[0], response[1])
            // The frame's encodeLong output is the byte array handed to AppUtils.sendBytes
            // together with the host's BLE service.
            val b = frame.encodeLong()
            AppUtils.sendBytes(b, (activity as DeviceHost).getBleService(), TAG)
        }
    }

    /**
     * Same frame layout as WriteRegisterTask but with address 3, so extra carries the number of
     * registers to read rather than a value.
     */
    inner class ReadRegisterTask(private val request: ByteArray, private val response: ByteArray) : Runnable {
        public override fun run() {
            // ready is false after a disconnect, so a read that runs after the link drops sends
            // nothing.
            if (ioTuningViewModel.ready) {
                Log.d(TAG, "Sending Task : ${request[0]} ${request[1]}")
                val frame = CrcFrame()
                frame.address = 3
                frame.value = byteArrayOf(request[0], request[1])
                frame.extra = byteArrayOf(response[0], response[1])
                val b = frame.encodeLong()
                AppUtils.sendBytes(b, (activity as DeviceHost).getBleService(), TAG)
            }
        }
    }

    /**
     * Set when the reconnect dialog is shown and never cleared in this class, so the dialog
     * appears at most once per fragment instance.
     */
    var dialogShown = false


    /**
     * Sends one read request per parameter with 0x0001 (one register) as the value bytes. Each
     * task runs inline on Dispatchers.Default, not through ioTuningTaskExecutor, so requests go
     * out one after another in list order.
     */
    suspend fun requestData() {
        (activity as ScreenController).showMessage("Getting Acceleration & Deceleration Setting values from Drive",null)
        // Reads the list from the view model each call, so a list loaded in onCreateView is the
        // one requested.
        val paramList = ioTuningViewModel.getParamList()
        for (param in paramList) {
            if (!(param.paramId==1 && param.paramId==2)) {
                // paramAddress must be non-null here; the same parse is used in handleResponse to
                // match replies back to parameters.
                val addressBytes = HexConverter.parseAddress(param.paramAddress!!)
                withContext(Dispatchers.Default) {
                    val paramAdr = addressBytes
                    // Requests one register per read.
                    val reg_val = byteArrayOf(0x00, 0x01)
                    val task = ReadRegisterTask(paramAdr, reg_val)
                    task.run()
                }
            }
        }
    }

    /**
     * A read's reply (the host hands it over by this page's tag): the parameter at requestAdd takes
     * the register value in hundredths, as the save handler writes it, and the field at its
     * position shows it. The host's progress message closes once every parameter has its reply.
     */
    fun handleResponse(data: ByteArray, requestAdd: ByteArray) {
        // Drops replies that arrive after the fragment is detached, or that are shorter than 5
        // bytes. It also drops replies whose second byte is not 3 (the value ReadRegisterTask puts
        // in frame.address) or whose third byte is below 2.
        if (!isAdded || data.size < 5 || data[1] != 0x03.toByte() || data[2] < 2) return
        val list = ioTuningViewModel.getParamList()
        // Matches by address bytes, so a reply for an address not in the list is ignored and does
        // not advance retryCount.
        val parameter = list.firstOrNull {
            requestAdd.contentEquals(HexConverter.parseAddress(it.paramAddress!!))
        } ?: return
        parameter.setValue = ByteConverter.toNumericString(data, 2, "UINT")
        // Field order must mirror the list order: position 0 is acc1, 1 is dec1, and so on up to
        // position 11, dec_time_wo_run. The save handler uses the same mapping.
        val fields = listOf(R.id.acc1, R.id.dec1, R.id.acc2, R.id.dec2, R.id.acc3, R.id.dec3, R.id.acc4, R.id.dec4,
            R.id.jog_acc_time, R.id.jog_dec_time, R.id.switch_freq_1and4, R.id.dec_time_wo_run)
        requireView().findViewById<EditText>(fields[list.indexOf(parameter)]).setText(parameter.setValue)
        // Example: with the 12 default parameters, the twelfth accepted reply makes retryCount 12
        // and closes the host's progress message.
        if (++retryCount == list.size) (activity as ScreenController).dismiss()
    }

    @SuppressLint("ResourceType")
    fun showInputError(err: String,param: Parameter){
        // The first two messages key on the raw text. The range message depends on paramId, and 28
        // is the id of the switch-frequency entry in the default list.
        val s1 = when{
            (err=="") -> " cannot be left empty"
            (err==".") -> "'s value is invalid"
            (param.paramId == 28) -> "'s value should be between 0.00 and 400.00 Hz"
            else -> "'s value should be between 0.00 and 600.00 sec"
        }
        val msg = param.paramName+s1
        val toast = Toast.makeText(
            context,
            msg,
            Toast.LENGTH_LONG
        )
        // Centres the toast, shifted 10 px right and 500 px down.
        toast.setGravity(Gravity.CENTER, 10, 500)
        // view can be null for text toasts on newer Android versions; the safe call then skips the
        // custom background.
        toast.view?.setBackgroundResource(R.drawable.error_msg_background_elev)
        toast.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_iotuning_accdec_setting1, container, false)
        // Scoped to this fragment, so the list survives view re-creation while the fragment
        // instance lives, and the null check below loads it only once.
        ioTuningViewModel = ViewModelProvider(this)[ParamViewModelB::class.java]
        if(ioTuningViewModel.paramList==null){
            val gson = Gson()
            // A list saved under this key wins and is decoded with ParamListTypeA's type.
            val jsonPreferences = AppPrefs.preferences?.getString("ElevatorIO_AccDecSetting1Parameters", null)
            val paramlist : ArrayList<Parameter>
            paramlist = if (jsonPreferences != null) {
                gson.fromJson(jsonPreferences, ParamListTypeA().type)
            } else {
                val gsonDrop = Gson()
                // Used only when the first key is absent; it is decoded with ParameterListTokenB's
                // type.
                val jsonPreferencesDrop = AppPrefs.preferences?.getString("ElevatorDDFIO_AccDecSetting1Parameters", null)
                if(jsonPreferencesDrop!=null){
                    gsonDrop.fromJson(jsonPreferencesDrop, ParameterListTokenB().type)
                }
                else {
                    // Built-in defaults when neither key is stored: ids 18 to 29, addresses 0x0047
                    // to 0x0052, in the same order as the fields list in handleResponse.
                    arrayListOf(
                        Parameter(18,"Accel. Time 1","0x0047",1.0,"sec","...",false),
                        Parameter(19,"Decel. Time 1","0x0048",1.0,"sec","...",false),
                        Parameter(20,"Accel. Time 2","0x0049",1.0,"sec","...",false),
                        Parameter(21,"Decel. Time 2","0x004A",1.0,"sec","...",false),
                        Parameter(22,"Accel. Time 3","0x004B",1.0,"sec","...",false),
                        Parameter(23,"Decel. Time 3","0x004C",1.0,"sec","...",false),
                        Parameter(24,"Accel. Time 4","0x004D",1.0,"sec","...",false),
                        Parameter(25,"Decel. Time 4","0x004E",1.0,"sec","...",false),
                        Parameter(26,"JOG Acceleration Time","0x004F",1.0,"sec","...",false),
                        Parameter(27,"JOG Deceleration Time","0x0050",1.0,"sec","...",false),
                        Parameter(28,"Switch Frequency between First and Fourth Accel./ Decel.","0x0051",1.0,"Hz","...",false),
                        Parameter(29,"Deceleration Time when Operating without RUN Command","0x0052",1.0,"sec","...",false),
                    )
                }
            }
            ioTuningViewModel.paramList = paramlist
        }
        // TYPE_CLASS_NUMBER without the decimal flag limits these two fields to whole numbers on
        // the keyboard. The other ten fields keep the input type set in the layout.
        var displayValue:EditText? = root.findViewById(R.id.switch_freq_1and4)
        displayValue!!.inputType = InputType.TYPE_CLASS_NUMBER
        displayValue = root.findViewById(R.id.dec_time_wo_run)
        displayValue!!.inputType = InputType.TYPE_CLASS_NUMBER
        // Despite its name, this button saves the values, writes them and then navigates forward.
        val back: Button = root.findViewById(R.id.ioTuning_Save_2)
        back.setOnClickListener {
            val paramList = ioTuningViewModel.getParamList()
            // Each field is checked in list order: empty text, a lone ".", or a value above the
            // limit shows an error and stops the chain at that field.
            var value:EditText = root.findViewById(R.id.acc1)
            var selectedValue = value.text.toString()
            if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                showInputError(selectedValue,paramList[0])
            }
            else{
                // Values are stored as soon as each field passes. If a later field fails, the
                // earlier fields' new values stay in the view model list even though nothing is
                // written to the drive.
                paramList[0].setSetValue(selectedValue)
                value = root.findViewById(R.id.dec1)
                selectedValue = value.text.toString()
                if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                    showInputError(selectedValue,paramList[1])
                }
                else{
                    paramList[1].setSetValue(selectedValue)
                    value = root.findViewById(R.id.acc2)
                    selectedValue = value.text.toString()
                    if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                        showInputError(selectedValue,paramList[2])
                    }
                    else{
                        paramList[2].setSetValue(selectedValue)
                        value = root.findViewById(R.id.dec2)
                        selectedValue = value.text.toString()
                        if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                            showInputError(selectedValue,paramList[3])
                        }
                        else{
                            paramList[3].setSetValue(selectedValue)
                            value = root.findViewById(R.id.acc3)
                            selectedValue = value.text.toString()
                            if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                                showInputError(selectedValue,paramList[4])
                            }
                            else{
                                paramList[4].setSetValue(selectedValue)
                                value = root.findViewById(R.id.dec3)
                                selectedValue = value.text.toString()
                                if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                                    showInputError(selectedValue,paramList[5])
                                }
                                else{
                                    paramList[5].setSetValue(selectedValue)
                                    value = root.findViewById(R.id.acc4)
                                    selectedValue = value.text.toString()
                                    if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                                        showInputError(selectedValue,paramList[6])
                                    }
                                    else{
                                        paramList[6].setSetValue(selectedValue)
                                        value = root.findViewById(R.id.dec4)
                                        selectedValue = value.text.toString()
                                        if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                                            showInputError(selectedValue,paramList[7])
                                        }
                                        else{
                                            paramList[7].setSetValue(selectedValue)
                                            value = root.findViewById(R.id.jog_acc_time)
                                            selectedValue = value.text.toString()
                                            if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                                                showInputError(selectedValue,paramList[8])
                                            }
                                            else{
                                                paramList[8].setSetValue(selectedValue)
                                                value = root.findViewById(R.id.jog_dec_time)
                                                selectedValue = value.text.toString()
                                                if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                                                    showInputError(selectedValue,paramList[9])
                                                }
                                                else{
                                                    paramList[9].setSetValue(selectedValue)
                                                    value = root.findViewById(R.id.switch_freq_1and4)
                                                    selectedValue = value.text.toString()
                                                    // The switch-frequency field, list position 10, has
                                                    // a 400.00 limit instead of 600.00, which matches
                                                    // the Hz message in showInputError.
                                                    if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>400.00){
                                                        showInputError(selectedValue,paramList[10])
                                                    }
                                                    else{
                                                        paramList[10].setSetValue(selectedValue)
                                                        value = root.findViewById(R.id.dec_time_wo_run)
                                                        selectedValue = value.text.toString()
                                                        if(selectedValue=="" || selectedValue=="." || selectedValue.toDouble()>600.00){
                                                            showInputError(selectedValue,paramList[11])
                                                        }
                                                        else{
                                                            paramList[11].setSetValue(selectedValue)
                                                            // write the data then move to next screen in fragment
                                                            for (i in paramList) {
                                                                var displayValue: Double
                                                                // For paramId 0, setValue holds comma-separated
                                                                // parts and only the first part is parsed as the
                                                                // number. No default parameter has id 0.
                                                                if (i.paramId == 0) {
                                                                    val string = i.setValue.split(",")
                                                                    displayValue = string.get(0).toDouble()
                                                                    val exponent = string.get(1)
                                                                } else {
                                                                    displayValue = i.setValue.toDouble()
                                                                }
                                                                if (!(i.paramId == 1 && i.paramId == 2)) {
                                                                    // Scales to hundredths: "12.5" becomes 1250.0,
                                                                    // rounds to 1250 and becomes hex "4e2". The 600.00
                                                                    // limit gives 60000, hex "ea60", which still fits in
                                                                    // four hex digits.
                                                                    val displayValDec =
                                                                        displayValue * 10.0.pow(2.0)
                                                                    val displayValHex =
                                                                        Integer.toHexString(displayValDec.roundToInt())
                                                                    // Keeps at most the last four hex digits and
                                                                    // left-pads with zeros: " 4e2" becomes "04e2", then
                                                                    // "0x04e2" is parsed into the register value bytes.
                                                                    var reg_value = String.format(
                                                                        "%4s",
                                                                        displayValHex.takeLast(4).trim()
                                                                    ).replace(" ", "0")
                                                                    reg_value = "0x$reg_value"
                                                                    val reg_value_bytes =
                                                                        HexConverter.parseAddress(reg_value)
                                                                    val paramAdr =
                                                                        HexConverter.parseAddress(i.paramAddress!!)
                                                                    val task = WriteRegisterTask(
                                                                        paramAdr,
                                                                        reg_value_bytes
                                                                    )
                                                                    // Runs inline on the click's thread rather than on
                                                                    // ioTuningTaskExecutor, so all twelve writes go out
                                                                    // in list order before navigation.
                                                                    task.run()
                                                                }
                                                            }
                                                            // The action id is looked up by name in the host's
                                                            // package. getIdentifier returns 0 when no such
                                                            // resource exists.
                                                            NavHostFragment.findNavController(this)
                                                                .navigate(
                                                                    resources.getIdentifier(
                                                                        "action_ioTuning2_to_ioTuning3",
                                                                        "id",
                                                                        (activity as DeviceHost).getAppPackageName()
                                                                    ), null, null, null
                                                                )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        // isInitialized guards the first onResume, when no observer exists yet.
        if (::mConnectStateObserver.isInitialized) AppGlobals.busyState.removeObserver(mConnectStateObserver)
        // The Boolean is the connection state. Both branches act only while the fragment is added.
        mConnectStateObserver = object : Observer<Boolean> {
            public override fun onChanged(mConnectState: Boolean) {
                // Disconnect: clearing ready stops any further ReadRegisterTask sends. Pending
                // tasks are then cancelled and the host is told this page's tasks stopped.
                if (!mConnectState && isAdded) {
                    ioTuningViewModel.ready = false
                    Log.d(TAG, "mConnectState is FALSE in Motor_EncoderSettingFragment")
                    if(ioTuningViewModel.scheduledTasks.isNotEmpty()){
                        Log.d(TAG, "Stopping Tasks")
                        // cancel(true) may interrupt tasks already running. purge and the queue
                        // clear remove anything left in the executor.
                        for(task in ioTuningViewModel.scheduledTasks.values){
                            task.cancel(true)
                        }
                        ioTuningViewModel.scheduledTasks.clear()
                        ioTuningTaskExecutor.purge()
                        ioTuningTaskExecutor.queue.clear()
                        Log.d(TAG, "Clearing Executor Queue")
                        (activity as DeviceHost).onTasksStopped(TAG)
                    }
                    // The dialog cannot be dismissed by touching outside it or pressing back, so
                    // the user must choose one of its two buttons.
                    if (!dialogShown) {
                        dialogShown = true
                        val dialog = AlertDialog.Builder(
                            requireContext(),
                            com.renbevik.deltadrivetool.R.style.CustomDialogTheme
                        ).create()
                        dialog.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                        dialog.setMessage(getString(com.renbevik.deltadrivetool.R.string.CONNECT_DRIVE_FOR_OBLEBEX))
                        dialog.setCanceledOnTouchOutside(false)
                        // OK hands control to the host's Bluetooth option with this page's tag.
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
                            dialog.dismiss()
                            (activity as DeviceHost).BluetoothOption(TAG)
                        }
                        // CANCEL leaves the page by popping the back stack.
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL") { _, _ ->
                            dialog.dismiss()
                            NavHostFragment.findNavController(this@IO_AccDecSetting1Fragment).popBackStack()
                        }
                        dialog.setCancelable(false)
                        dialog.show()

                    }
                } else if (mConnectState && isAdded) {
                    // Resetting here lets handleResponse count a fresh set of replies for this
                    // connection's requestData run.
                    retryCount = 0
                    Log.d(TAG, "mConnectState is TRUE in IO Tuning")
                    Log.d(TAG, "Calling requestData() in Motor_EncoderSettingFragment")
                    ioTuningViewModel.ready = true
                    // A new executor is made on every connect, sized to the number of available
                    // processors, once the previous one is shut down.
                    if (::ioTuningTaskExecutor.isInitialized) ioTuningTaskExecutor.shutdownNow()
                    // The pool size equals the number of available processors.
                    ioTuningTaskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                    // removeOnCancelPolicy removes cancelled tasks from the queue at once. The two
                    // shutdown policies stop periodic and delayed tasks from running after
                    // shutdownNow on a later connect.
                    ioTuningTaskExecutor.removeOnCancelPolicy = true
                    ioTuningTaskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                    ioTuningTaskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false
                    // The outer scope is not tied to the fragment's lifecycle. Exceptions from
                    // requestData are caught by the inner try inside the child coroutine, while
                    // the outer try only covers starting it.
                    CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // Launch a new coroutine to run the function
                            launch(Dispatchers.Default) {
                                try { requestData() } catch (e: Exception) { Log.d("MotorEncoderCoroutineScope", e.toString()) }
                            }
                        } catch (e: Exception) {
                            Log.d("MotorEncoderCoroutineScope", e.toString())
                        }
                    }
                }
            }
        }
        // Bound to viewLifecycleOwner, so LiveData drops this observer when the view is destroyed.
        // It may also deliver the current busy state right away, which starts reads on resume when
        // a connection is already up.
        AppGlobals.busyState.observe(viewLifecycleOwner, mConnectStateObserver)
    }
}
