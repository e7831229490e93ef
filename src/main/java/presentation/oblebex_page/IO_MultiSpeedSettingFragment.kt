/*
 * Lets the user edit the drive's speed-step, jog and starting frequency settings. The parameter
 * list is kept in a ParamViewModelG scoped to this fragment. It is filled once, from saved
 * preferences or a built-in default. The save button validates the fields into that list, writes
 * each value as a function-code-6 frame over the host's bleService, then moves to the next page.
 * When AppGlobals.busyState turns true, the observer set up in onResume sends one function-code-3
 * read per parameter; the host passes each reply to handleResponse, which fills the matching
 * field. When busyState turns false, any pending tasks are cancelled and a connect dialog is shown
 * once.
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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.oblebex.MultiSpeedBluetoothListener
import app.oblebex.MultiSpeedDashboardListener
import app.oblebex.ParamViewModelG
import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.ParamListTypeTokenB
import app.model.Parameter
import app.model.ParameterListTokenE
import app.ui.adapter.AppUtils
import com.renbevik.deltadrivetool.elevator.R
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.math.pow

class IO_MultiSpeedSettingFragment : Fragment(){

    /**
     * Scoped to this fragment by ViewModelProvider(this), so paramList outlives a rebuilt view and
     * is shared by the save handler, requestData and handleResponse.
     */
    private lateinit var ioTuningViewModel: ParamViewModelG
    /**
     * A new executor replaces this one on each connect, and it is purged on disconnect; it is read
     * through getTaskExecutor.
     */
    private lateinit var ioTuningTaskExecutor : ScheduledThreadPoolExecutor
    private val TAG = IO_MultiSpeedSettingFragment::class.java.simpleName
    /**
     * Counts the read replies that matched a parameter since the last connect; when it reaches the
     * list size, the progress message is dismissed.
     */
    private var requestIndex = 0
    /**
     * Kept so that onResume can detach the previous observer before attaching a new one.
     */
    private lateinit var mConnectStateObserver: Observer<Boolean>
    /**
     * Set just before the first connect dialog is built, so later disconnect events skip the
     * dialog while it stays true.
     */
    var dialogShown = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_iotuning_multispeed_setting, container, false)

        ioTuningViewModel = ViewModelProvider(this).get(ParamViewModelG::class.java)

        // Load the parameter list from shared preferences, or build the default one
        if (ioTuningViewModel.paramList == null) {
            val gson = Gson()
            // The app's own saved list is used first. The DDF key is read only when that one is
            // absent, and each list is parsed with its own Gson type token.
            val json = AppPrefs.preferences?.getString("ElevatorIO_MultiSpeedSettingParameters", null)
            val list: ArrayList<Parameter> = if (json != null) {
                gson.fromJson(json, ParamListTypeTokenB().type)
            } else {
                val ddfJson = AppPrefs.preferences?.getString("ElevatorDDFIO_MultiSpeedSettingParameters", null)
                if (ddfJson != null) {
                    Gson().fromJson(ddfJson, ParameterListTokenE().type)
                } else {
                    // The default list has ids 0 to 17, in the same order as the edit text ids
                    // used below, so list index i pairs with field i. Addresses run from 0x0032 to
                    // 0x0042, then jump to 0x0046.
                    arrayListOf(
                        Parameter(0, "Zero Step Speed Frequency", "0x0032", 1.0, "Hz", "...", false),
                        Parameter(1, "1st Step Speed Frequency", "0x0033", 1.0, "Hz", "...", false),
                        Parameter(2, "2nd Step Speed Frequency", "0x0034", 1.0, "Hz", "...", false),
                        Parameter(3, "3rd Step Speed Frequency", "0x0035", 1.0, "Hz", "...", false),
                        Parameter(4, "4th Step Speed Frequency", "0x0036", 1.0, "Hz", "...", false),
                        Parameter(5, "5th Step Speed Frequency", "0x0037", 1.0, "Hz", "...", false),
                        Parameter(6, "6th Step Speed Frequency", "0x0038", 1.0, "Hz", "...", false),
                        Parameter(7, "7th Step Speed Frequency", "0x0039", 1.0, "Hz", "...", false),
                        Parameter(8, "8th Step Speed Frequency", "0x003A", 1.0, "Hz", "...", false),
                        Parameter(9, "9th Step Speed Frequency", "0x003B", 1.0, "Hz", "...", false),
                        Parameter(10, "10th Step Speed Frequency", "0x003C", 1.0, "Hz", "...", false),
                        Parameter(11, "11th Step Speed Frequency", "0x003D", 1.0, "Hz", "...", false),
                        Parameter(12, "12th Step Speed Frequency", "0x003E", 1.0, "Hz", "...", false),
                        Parameter(13, "13th Step Speed Frequency", "0x003F", 1.0, "Hz", "...", false),
                        Parameter(14, "14th Step Speed Frequency", "0x0040", 1.0, "Hz", "...", false),
                        Parameter(15, "15th Step Speed Frequency", "0x0041", 1.0, "Hz", "...", false),
                        Parameter(16, "JOG Frequency", "0x0042", 1.0, "Hz", "...", false),
                        Parameter(17, "Starting Frequency", "0x0046", 1.0, "Hz", "...", false)
                    )
                }
            }
            // This runs only while paramList is null, so values read or entered earlier are kept
            // when the view is rebuilt.
            ioTuningViewModel.paramList = list
        }

        // Validate and store the entered values, write them to the drive, then go to the next page
        root.findViewById<Button>(R.id.ioTuning_Save_1).setOnClickListener {
            val paramList = getViewModel(this).paramList

            // Position i in this list is validated and stored into paramList[i].
            val editTextIds = listOf(
                R.id.speed0, R.id.speed1, R.id.speed2, R.id.speed3, R.id.speed4,
                R.id.speed5, R.id.speed6, R.id.speed7, R.id.speed8, R.id.speed9,
                R.id.speed10, R.id.speed11, R.id.speed12, R.id.speed13, R.id.speed14, R.id.speed15,
                R.id.jog_freq, R.id.start_freq
            )

            // Each field is checked and stored in order; the first invalid one stops the save
            editTextIds.forEachIndexed { index, id ->
                val editText = root.findViewById<EditText>(id)
                var enteredValue = editText.text.toString()

                // Upper limit for every frequency field
                val maxLimit = 400.00

                var isValid = true
                if (enteredValue == "" || enteredValue == "." || enteredValue.toDouble() > maxLimit) {
                    isValid = false
                }
                if (!isValid) {
                    // Fields before this one are already stored in paramList when the save stops
                    // here, but no frame has been sent yet.
                    showValidationError(enteredValue, paramList[index])

                    // Leaves the whole click handler, not just this field, so no frames are
                    // written and no navigation happens.
                    return@setOnClickListener
                }

                parameterSet(paramList[index], enteredValue)
            }

            // Send each parameter over to the drive
            paramList.forEach { parameter ->
                val value = Math.round(parameter.setValue.toDouble() * 10.0.pow(2.toDouble())).toInt()
                // Scales the value to hundredths and formats it as four hex digits. For example,
                // 50.25 becomes 5025, hex 13a1, giving 0x13a1; 5.0 becomes 500, hex 1f4, padded to
                // 0x01f4. takeLast(4) keeps only the low 16 bits.
                var str = "0x" + String.format(
                    "%4s",
                    Integer.toHexString(value).takeLast(4).trim()
                ).replace(" ", "0")
                // re holds the value bytes and wr the register address bytes; they are passed to
                // WriteRequestTask as request and reply in that order (wr, re).
                val re = HexConverter.parseAddress(str)
                val wr = HexConverter.parseAddress(parameter.paramAddress!!)
                // run() is called directly, so the frames go out one after another on the click's
                // thread rather than through the executor.
                WriteRequestTask(wr, re).run()
            }

            // The destination id is looked up by name at run time, with the host's resourcePackage
            // given as the package argument.
            findNavController().navigate(
                resources.getIdentifier(
                    "action_ioTuning1_to_ioTuning2",
                    "id",
                    (activity as DeviceHost).resourcePackage

                ),
                null,
                null,
                null
            )

        }

        return root
    }

    /**
     * Stores the raw text; scaling to hundredths happens only when frames are built.
     */
    private fun parameterSet(parameter: Parameter, value: String) {
        parameter.setValue = value
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Both helpers read lateinit fields, so they throw if called before onCreateView or before
         * the first connect respectively.
         */
        private fun getViewModel(fragment : IO_MultiSpeedSettingFragment) : ParamViewModelG{
            return fragment.ioTuningViewModel
        }

        private fun getTaskExecutor(fragment: IO_MultiSpeedSettingFragment) : ScheduledThreadPoolExecutor {
            return fragment.ioTuningTaskExecutor
        }

    }

    // Writes a value to a drive register (function code 6)
    inner class WriteRequestTask(val request: ByteArray, val reply: ByteArray) : Runnable {
        override fun run() {
            Log.d(TAG, "Sending Task : " + request[0] + " " + request[1])
            // The CrcFrame's address field holds the function code here. value gets the first two
            // bytes of the register address and extra the first two bytes of the value; encodeLong
            // then produces the bytes to send.
            val drcReq = CrcFrame()
            drcReq.address = 0x06
            drcReq.value = byteArrayOf(request[0], request[1])
            drcReq.extra = byteArrayOf(reply[0], reply[1])
            val bytes: ByteArray = drcReq.encodeLong()
            // Sent through the host's bleService; the cast requires the activity to be a
            // DeviceHost.
            AppUtils.sendBytes(bytes, (activity as DeviceHost).bleService, TAG)
        }
    }

    // Reads a drive register (function code 3)
    inner class ReadRequestTask(val request: ByteArray, val reply: ByteArray) : Runnable {
        override fun run() {
            Log.d(TAG, "Sending Task : " + request[0] + " " + request[1])
            // Same frame layout as WriteRequestTask but with function code 3; request holds the
            // register address.
            val drcReq = CrcFrame()
            drcReq.address = 0x03
            drcReq.value = byteArrayOf(request[0], request[1])
            // The second word of a read frame comes from the caller; requestData always passes
            // "0x0001", one register.
            drcReq.extra = byteArrayOf(reply[0], reply[1])
            val bytes: ByteArray = drcReq.encodeLong()
            AppUtils.sendBytes(bytes, (activity as DeviceHost).bleService, TAG)
        }
    }

    /**
     * Picks the message by the rejected text: empty, a lone dot, or anything else. The last case
     * can only be a number above 400.
     */
    fun showValidationError(err: String, temp: Parameter) {
        val errorMessage = if (err == "")
            "${temp.paramName} cannot be left empty"
        else if (err == ".")
            "${temp.paramName}'s value is invalid"
        else
            "${temp.paramName}'s value should be between 0.00 and 400.00 Hz"

        // Shown centred with offsets of 10 and 500 pixels, on the elevator error background.
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.CENTER, 10, 500)
            view.setBackgroundResource(R.drawable.error_msg_background_elev)
            show()
        }
    }


    /**
     * Launched in the view's lifecycleScope by the connect observer. It shows the host's progress
     * message first, then sends one read per parameter. Each withContext waits for its send to
     * finish on Dispatchers.Default before the next begins, so the reads go out in list order and
     * off the main thread.
     */
    suspend fun requestData() {

        (activity as ScreenController).showMessage(
            "Getting Multi-step Speed Setting values from Drive",
            null
        )

        val list = getViewModel(this).paramList
        list.forEach { param ->
            val request = HexConverter.parseAddress(param.paramAddress!!)
            withContext(Dispatchers.Default) {
                ReadRequestTask(
                    request,
                    HexConverter.parseAddress("0x0001")
                ).run()
            }
        }
    }

    /**
     * A read's reply (the host hands it over by this page's tag): the parameter at requestAdd takes
     * the register value in hundredths, as the save handler writes it, and the field at its
     * position shows it. The host's progress message closes once every parameter has its reply.
     */
    fun handleResponse(data: ByteArray, requestAdd: ByteArray) {
        // Accepts only frames at least 5 bytes long whose second byte is function code 3 and whose
        // third byte, the byte count, is at least 2. Anything else, or a reply arriving after the
        // fragment is detached, is dropped without being counted.
        if (!isAdded || data.size < 5 || data[1] != 0x03.toByte() || data[2] < 2) return
        val list = getViewModel(this).paramList
        // The reply is matched by comparing requestAdd with each parameter's parsed address. A
        // reply for an unknown address returns without advancing requestIndex.
        val parameter = list.firstOrNull {
            requestAdd.contentEquals(HexConverter.parseAddress(it.paramAddress!!))
        } ?: return
        parameter.setValue = ByteConverter.toNumericString(data, 2, "UINT")
        val fields = listOf(
            R.id.speed0, R.id.speed1, R.id.speed2, R.id.speed3, R.id.speed4,
            R.id.speed5, R.id.speed6, R.id.speed7, R.id.speed8, R.id.speed9,
            R.id.speed10, R.id.speed11, R.id.speed12, R.id.speed13, R.id.speed14, R.id.speed15,
            R.id.jog_freq, R.id.start_freq
        )
        // The field is chosen by the parameter's position in the list, so the list must keep the
        // same order as these ids.
        requireView().findViewById<EditText>(fields[list.indexOf(parameter)]).setText(parameter.setValue)
        // Pre-increment: with 18 parameters, the 18th matched reply dismisses the message. A
        // repeated reply for the same address also counts toward this total.
        if (++requestIndex == list.size) (activity as ScreenController).dismiss()
    }

    override fun onResume() {
        super.onResume()
        // onResume can run many times for one view, so the previous observer is removed first;
        // this leaves only one observer reacting to busyState.
        if (::mConnectStateObserver.isInitialized) AppGlobals.busyState.removeObserver(mConnectStateObserver)

        mConnectStateObserver = Observer { mConnectState ->
            if (mConnectState && isAdded) {
                // Reset so that the dismiss count in handleResponse starts over for this round of
                // reads.
                requestIndex = 0
                Log.d(TAG, "mConnectState is TRUE in Motor Tuning")
                Log.d(TAG, "Calling requestData() in Motor_EncoderSettingFragment")

                getViewModel(this).ready = true

                // Any earlier executor is shut down before a new one, with one core thread per
                // available processor, replaces it.
                if (::ioTuningTaskExecutor.isInitialized) ioTuningTaskExecutor.shutdownNow()
                ioTuningTaskExecutor = ScheduledThreadPoolExecutor( Runtime.getRuntime().availableProcessors()

                )

                // Cancelled tasks leave the queue at once, and no periodic or delayed task runs
                // after shutdown.
                getTaskExecutor(this).run {
                    removeOnCancelPolicy = true
                    continueExistingPeriodicTasksAfterShutdownPolicy = false
                    executeExistingDelayedTasksAfterShutdownPolicy = false
                }

                // Tied to the view lifecycle, so remaining reads are not sent once the view is
                // destroyed mid-loop.
                viewLifecycleOwner.lifecycleScope.launch {
                    requestData()
                }
            } else {
                if (isAdded) {
                    getViewModel(this).ready = false
                    Log.d(TAG, "mConnectState is FALSE in Motor_EncoderSettingFragment")
                    // Runs only when tasks are pending: each is cancelled with interruption, the
                    // map is cleared, the executor is purged and its queue emptied, and then the
                    // host is told by this page's tag.
                    if (!getViewModel(this).scheduledTasks.isEmpty()) {
                        Log.d(TAG, "Stopping Tasks")
                        ioTuningViewModel.scheduledTasks.values.forEach { task ->
                            task.cancel(true)
                        }
                        ioTuningViewModel.scheduledTasks.clear()
                        ioTuningTaskExecutor.run {
                            purge()
                            queue.clear()
                        }
                        Log.d(TAG, "Clearing Executor Queue")
                        (activity as DeviceHost).onTasksStopped(TAG)
                    }

                    if (!dialogShown) {
                        dialogShown = true
                        // The dialog cannot be dismissed by touching outside it or by going back.
                        // OK goes to MultiSpeedBluetoothListener and CANCEL to
                        // MultiSpeedDashboardListener, each given this fragment and the dialog.
                        val dialog = AlertDialog.Builder(requireActivity(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme).create().apply {
                            setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                            setMessage(getString(com.renbevik.deltadrivetool.R.string.CONNECT_DRIVE_FOR_OBLEBEX))
                            setCanceledOnTouchOutside(false)
                            setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                "OK",
                                MultiSpeedBluetoothListener(this@IO_MultiSpeedSettingFragment, this)
                            )
                            setButton(
                                DialogInterface.BUTTON_NEGATIVE,
                                "CANCEL",
                                MultiSpeedDashboardListener(this@IO_MultiSpeedSettingFragment, this)
                            )
                            setCancelable(false)
                        }
                        dialog.show()
                    }
                }
            }
        }
        // Observing with viewLifecycleOwner detaches the observer automatically when the view is
        // destroyed.
        AppGlobals.busyState.observe(
            viewLifecycleOwner,
            mConnectStateObserver
        )

    }

}
