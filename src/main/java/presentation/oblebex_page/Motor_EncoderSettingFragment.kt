/*
 * Reads a drive's motor and encoder parameters over Bluetooth, shows them in spinners, text fields
 * and radio buttons, and writes them back when the user saves. The parameter list lives in a
 * fragment-scoped MotorTuningViewModel and is seeded from saved JSON or a built-in default. The
 * save handler and handleResponse both rely on that list's order. A busyState observer registered
 * in onResume drives the flow: a true value starts requestData, whose replies come back through
 * handleResponse, and a false value stops queued tasks and offers to reconnect. Saving checks each
 * field, scales it to register units, writes every register, stores the list as JSON and moves to
 * the next tuning page.
 */
package presentation.oblebex_page

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import app.oblebex.MotorTuningViewModel
import app.checksum.CrcFrame
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.Parameter
import app.ui.adapter.AppUtils

import com.renbevik.deltadrivetool.elevator.R
import app.callback.DeviceHost
import app.callback.ScreenController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.concurrent.ScheduledThreadPoolExecutor

import kotlin.math.pow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Motor_EncoderSettingFragment : Fragment() {

    /**
     * Besides logging, TAG is passed to AppUtils.sendBytes and to the host's onTasksStopped.
     */
    val TAG: String = Motor_EncoderSettingFragment::class.java.simpleName

    /**
     * Assigned in onCreateView before any listener or observer that reads it can run.
     */
    lateinit var motorTuningViewModel: MotorTuningViewModel
    /**
     * Created anew on each connected busyState event in onResume, with the previous executor shut
     * down first. The disconnect branch purges its queue.
     */
    lateinit var motorTuningTaskExecutor: ScheduledThreadPoolExecutor

    /**
     * Last control mode code picked in the save handler: VF 0, SVC 1, FOCPG 2, FOCPM 3. It keeps
     * its previous value when no mode button is checked.
     */
    var controlMode: Int = 0;
    var encoderSelection = 0
    /**
     * Despite its name, this counts read replies handled in the current round. It is reset to 0 on
     * each connected event, and handleResponse compares it with the list size to close the
     * progress message.
     */
    private var reconnectAttempts: Int = 0
    /**
     * True while the disconnect dialog is showing, so repeated false busyState values do not stack
     * dialogs. Either dialog button clears it.
     */
    var connectDialogShown: Boolean = false

    /**
     * Kept in a field so onResume can remove the previous observer before registering a new one.
     */
    lateinit var mConnectStateObserver: Observer<Boolean>

    /**
     * Spinner labels. For most lists, a label's position is the value written to the drive.
     * Positions in p00Items instead map through a code table in the save handler.
     */
    private val p00Items = ArrayList<String>() //Parameter reset
    private val p35Items = ArrayList<String>() //Master frequency source
    private val p36Items = ArrayList<String>() //Operation command source
    private val encS= ArrayList<String>()        //Encoder selection
    private val p81Items = ArrayList<String>() //Encoder input type

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_motortuning_encoder_setting, container, false)

        motorTuningViewModel = ViewModelProvider(this).get(MotorTuningViewModel::class.java)

        val gson = Gson()

        // The list is built only when the ViewModel has none, so values already read or edited
        // survive view recreation while the ViewModel lives. A list saved by this page wins, then
        // one stored under the DDF key, then the built-in defaults.
        if(motorTuningViewModel.paramList == null){

            val BLE_G_MotorTuning_Encoder =
                AppPrefs.preferences?.getString("ElevatorMotor_EncoderSettingParameters", null)

            if (BLE_G_MotorTuning_Encoder != null) {
                motorTuningViewModel.paramList = gson.fromJson(
                    BLE_G_MotorTuning_Encoder,
                    object : TypeToken<ArrayList<Parameter>>() {}.type
                )
            } else {

                val ddf_ele_motTune_Enc =
                    AppPrefs.preferences?.getString("ElevatorDDFMotor_EncoderSettingParameters", null)

                if (ddf_ele_motTune_Enc != null){
                    motorTuningViewModel.paramList = gson.fromJson(
                        ddf_ele_motTune_Enc,
                        object : TypeToken<ArrayList<Parameter>>() {}.type
                    )

                }else{
                    // Entry order matters because the save handler reaches entries by index 0 to
                    // 12: index 3 must be ID 1, index 9 must be ID 7, index 12 must be ID 10.
                    // Scaling, range messages and view updates are chosen by paramId, not by
                    // position.
                    motorTuningViewModel.paramList = arrayListOf(
                        Parameter(
                            0,
                            "Parameter Reset",
                            "0x0000",
                            1.0,
                            "",
                            "...",
                            false
                        ),
                        Parameter(
                            35,
                            "Set Master Frequency Command Source",
                            "0x0002",
                            1.0,
                            "",
                            "...",
                            false
                        ),
                        Parameter(
                            36,
                            "Operation Command Source",
                            "0x0003",
                            1.0,
                            "",
                            "...",
                            false
                        ),

                        Parameter(
                            1, "Motor Rated Power", "0x000A", 1.0, "kW", "...", false),

                        Parameter(
                            2, "Motor Rated Voltage", "0x000B", 1.0, "V", "...", false),
                        Parameter(
                            3, "Motor Full-load Current", "0x000C", 1.0, "A", "...", false),

                        Parameter(
                            4, "Motor Base Frequency 1", "0x000D", 1.0, "Hz", "...", true),
                        Parameter(
                            5, "Motor Rated Speed(rpm)", "0x000E", 1.0, "rpm", "...", true),
                        Parameter(
                            6, "Number of Motor Poles", "0x000F", 1.0, "", "...", false),
                        Parameter(
                            7, "Control Mode", "0x0001", 1.0, "", "...", false),
                        Parameter(
                            8, "Selection of Encoder", "0x0020", 1.0, "", "...", false),

                        Parameter(
                            9, "Encoder Pulse", "0x0021", 1.0, "%", "...", false),
                        Parameter(
                            10, "Encoder Input Type Setting", "0x0023", 1.0, "", "...", false)
                    )
                }

            }
        }

        val IM = root.findViewById<RadioButton>(R.id.IM)
        val PM = root.findViewById<RadioButton>(R.id.PM)
        val imPM = root.findViewById<RadioGroup>(R.id.im_pm)


        // Checking the group's first child allows only VF and SVC and checks VF. Checking the
        // second allows only FOCPG and FOCPM and checks FOCPG. Any other index changes nothing.
        // Checking IM or PM from code, as applyParamToView does, also runs this listener.
        imPM.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(radioGroup: RadioGroup?, checkId: Int) {
                // findViewById returns the checked button and indexOfChild gives its position, so
                // the result depends on the layout's child order, not on the ids.
                val btnRadio: View = imPM.findViewById(checkId)
                val index: Int = imPM.indexOfChild(btnRadio)
                when (index) {
                    0 -> {
                        requireView().findViewById<RadioButton>(R.id.VF).isEnabled = true
                        requireView().findViewById<RadioButton>(R.id.SVC).isEnabled = true
                        requireView().findViewById<RadioButton>(R.id.FOCPG).isEnabled = false
                        requireView().findViewById<RadioButton>(R.id.FOCPM).isEnabled = false

                        requireView().findViewById<RadioButton>(R.id.VF).isChecked = true
                    }
                    1 -> {
                        requireView().findViewById<RadioButton>(R.id.VF).isEnabled = false
                        requireView().findViewById<RadioButton>(R.id.SVC).isEnabled = false
                        requireView().findViewById<RadioButton>(R.id.FOCPG).isEnabled = true
                        requireView().findViewById<RadioButton>(R.id.FOCPM).isEnabled = true

                        requireView().findViewById<RadioButton>(R.id.FOCPG).isChecked = true
                    }
                }
            }
        })

        // Positions 0 to 7 are the codes written for ID 8 and restored with setSelection when that
        // register's reply arrives.
        encS.add("No PG card")
        encS.add("ABZ pulse")
        encS.add("ABZ+Hall Pulse")
        encS.add("SIN/COS+Absolute")
        encS.add("SIN/COS+Endate")
        encS.add("SIN/COS")
        encS.add("SIN/COS+Hiperface")
        encS.add("SIN/COS AD")

        val encSAdapter =
            ArrayAdapter(requireContext(), R.layout.item_spinner_motor_tuning, encS)
        encSAdapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val encSpinner = root.findViewById<Spinner>(R.id.spinnerselEnc)
        encSpinner.adapter = encSAdapter
        // dropDownWidth is in pixels.
        encSpinner.dropDownWidth = 600

        // Adding item to Spinner Paramter reset
        p00Items.add("No Function")
        // Six labels for six codes. The save handler's table 0, 1, 5, 8, 9, 10 must keep the same
        // length and order as this list.
        p00Items.add("Read Only")
        p00Items.add("Direct docking mode only")
        p00Items.add("Keypad locked")
        p00Items.add("Reset all parameters to defaults \n        (base frequency is 50 Hz)")
        p00Items.add("Reset all parameters to defaults \n        (base frequency is 60 Hz)")


        // Create a custom ArrayAdapter
        val p00Adapter = ArrayAdapter(requireContext(), R.layout.item_spinner_motor_tuning, p00Items)
        // Set a global dropdown item layout
        p00Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        // Access the Spinner
        val spinnerParaReset = root.findViewById<Spinner>(R.id.spinnerParaReset)
        spinnerParaReset.adapter = p00Adapter
        spinnerParaReset.dropDownWidth = 600

        // Adding item to Spinner Master frequency source
        p35Items.add("Reserved")
        p35Items.add("RS-485 serial communication or \n digital keypad (KPC-CC01)")
        p35Items.add("External analog input(Pr.03-00)")
        p35Items.add("Digital terminal inputs \n (Pr.04-00–Pr.04-15)")
        p35Items.add("Direct docking mode only")
        p35Items.add("Communication with digital \n terminal inputs of direct landing only")

        // Create a custom ArrayAdapter
        val p35Adapter = ArrayAdapter(requireContext(), R.layout.item_spinner_motor_tuning, p35Items)
        // Set a global dropdown item layout
        p35Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        // Access the Spinner
        val spinnerMasterFrqCmdSrc = root.findViewById<Spinner>(R.id.spinnerMasterFrqCmdSrc)
        spinnerMasterFrqCmdSrc.adapter = p35Adapter
        spinnerMasterFrqCmdSrc.dropDownWidth = 600


        // Adding item to Spinner Operation command source
        p36Items.add("Reserved")
        p36Items.add("External terminals")
        p36Items.add("RS-485 serial communication or digital keypad (KPC-CC01)")

        // Create a custom ArrayAdapter
        val p36Adapter = ArrayAdapter(requireContext(), R.layout.item_spinner_motor_tuning, p36Items)
        // Set a global dropdown item layout
        p36Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        // Access the Spinner
        val spinnerOperationSrc = root.findViewById<Spinner>(R.id.spinnerOpnCmdSrc)
        spinnerOperationSrc.adapter = p36Adapter
        spinnerOperationSrc.dropDownWidth = 600


        // The label's position is the code written for ID 10 and the position selected on read.
        p81Items.add("Disable")
        p81Items.add("Phase A leads in a forward run command and phase B \n leads in a reverse run command")
        p81Items.add("Phase B leads in a forward run command and phase A \n leads in a reverse run command")
        p81Items.add("Phase A is a pulse input and phase B is a direction input \n (low input = reverse direction, high input = forward direction)")
        p81Items.add("Phase A is a pulse input and phase B is a direction input \n (low input = forward direction, high input = reverse direction)")
        p81Items.add("Single-phase input")

        // Create a custom ArrayAdapter
        val p81Adapter = ArrayAdapter(requireContext(), R.layout.item_spinner_motor_tuning, p81Items)
        // Set a global dropdown item layout
        p81Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        // Access the Spinner
        val spinnerencInType = root.findViewById<Spinner>(R.id.spinnerencInType)
        spinnerencInType.adapter = p81Adapter
        spinnerencInType.dropDownWidth = 600

        // Speed and pole count are limited to digits, which the save handler parses with toInt and
        // toLong.
        val motSpd = root.findViewById<EditText>(R.id.motSpd)
        motSpd.inputType = InputType.TYPE_CLASS_NUMBER

        val numPole = root.findViewById<EditText>(R.id.numPole)
        numPole.inputType = InputType.TYPE_CLASS_NUMBER

        val click = root.findViewById<Button>(R.id.motorTuning_Save_1)

        click.setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {

                // Each check below returns on the first bad field after showing a toast, so no
                // register is written and nothing is saved unless every field passes. Values
                // assigned before the failing field stay in paramList.
                val paramList = motorTuningViewModel.getParameterList()

                val sp_paramReset: String =
                    requireView().findViewById<Spinner>(R.id.spinnerParaReset).getSelectedItem()
                        .toString()
                // getPosition matches the label string, and the position is written as the drive's
                // code, the one the read below maps back to it. Labels within one list must stay
                // distinct, because the first match wins.
                paramList[0].setValue = intArrayOf(0, 1, 5, 8, 9, 10)[p00Adapter.getPosition(sp_paramReset)].toString()
                val sp_masterFrqCmd: String =
                    requireView().findViewById<Spinner>(R.id.spinnerMasterFrqCmdSrc)
                        .getSelectedItem().toString()
                // The selected item always comes from this adapter, so getPosition gives the
                // spinner's own position, which is written as the code.
                paramList[1].setValue = p35Adapter.getPosition(sp_masterFrqCmd).toString()

                val sp_OperationCmdSource: String =
                    requireView().findViewById<Spinner>(R.id.spinnerOpnCmdSrc).getSelectedItem()
                        .toString()
                paramList[2].setValue = p36Adapter.getPosition(sp_OperationCmdSource).toString()

                val motPow = root.findViewById<EditText>(R.id.motPow).text.toString()

                if (motPow == "" || motPow == "." || motPow.toDouble() > 655.35) {
                    showParamError(motPow, paramList[3])
                    return
                } else {
                    paramList[3].setValue = motPow
                }

                val motVolt = root.findViewById<EditText>(R.id.motVolt).text.toString()

                // With ×10 scaling, the 510.0 V limit becomes 5100 in the register.
                if (motVolt == "" || motVolt == "." || motVolt.toDouble() > 510.0) {
                    showParamError(motVolt, paramList[4])
                    return
                } else {
                    paramList[4].setValue = motVolt
                }

                val motFullCurr = root.findViewById<EditText>(R.id.motFullCurr).text.toString()

                // Same limit and ×100 scaling as motor power, so 655.35 A becomes 65535.
                if (motFullCurr == "" || motFullCurr == "." || motFullCurr.toDouble() > 655.35) {
                    showParamError(motFullCurr, paramList[5])
                    return
                } else {
                    paramList[5].setValue = motFullCurr
                }

                val motFreq1 = root.findViewById<EditText>(R.id.motFreq1).text.toString()

                // With ×100 scaling, the 400.0 Hz limit becomes 40000.
                if (motFreq1 == "" || motFreq1 == "." || motFreq1.toDouble() > 400.0) {
                    showParamError(motFreq1, paramList[6])
                    return
                } else {
                    paramList[6].setValue = motFreq1
                }

                val motSpd_det = root.findViewById<EditText>(R.id.motSpd).text.toString()

                // Speed is written unscaled, so 65535 is the register's ceiling.
                if (motSpd_det == "" || motSpd_det == "." || motSpd_det.toInt() > 65535) {
                    showParamError(motSpd_det, paramList[7])
                    return
                } else {
                    paramList[7].setValue = motSpd_det
                }

                val numPole = root.findViewById<EditText>(R.id.numPole).text.toString()

                // Only 2 to 48 inclusive is accepted. For example, 1 or 50 shows the ID 6 range
                // message.
                if (numPole == "" || numPole == "." || numPole.toLong() < 2 || numPole.toLong() > 48) {
                    showParamError(numPole, paramList[8])
                    return
                } else {
                    paramList[8].setValue = numPole
                }

                // VF, SVC, FOCPG and FOCPM are checked in that order, and the first checked button
                // sets the code.
                if (root.findViewById<RadioButton>(R.id.VF).isChecked) {
                    controlMode = 0
                } else if (root.findViewById<RadioButton>(R.id.SVC).isChecked) {
                    controlMode = 1
                } else if (root.findViewById<RadioButton>(R.id.FOCPG).isChecked) {
                    controlMode = 2
                } else if (root.findViewById<RadioButton>(R.id.FOCPM).isChecked) {
                    controlMode = 3
                }
                paramList[9].setValue = controlMode.toString()

                val sp_selEnc: String =
                    requireView().findViewById<Spinner>(R.id.spinnerselEnc).getSelectedItem()
                        .toString()
                paramList[10].setValue = encSAdapter.getPosition(sp_selEnc).toString()

                val encPul = root.findViewById<EditText>(R.id.enc_pul).text.toString()

                if (encPul == "" || encPul == "." || encPul.toDoubleOrNull() == null || encPul.toDouble() < -100.0 || encPul.toDouble() > 100.0) {
                    showParamError(encPul, paramList[11])
                    return
                } else {
                    paramList[11].setValue = encPul
                }

                val sp_pulseInType: String =
                    requireView().findViewById<Spinner>(R.id.spinnerencInType).getSelectedItem()
                        .toString()
                paramList[12].setValue = p81Adapter.getPosition(sp_pulseInType).toString()

                // Sends one write frame per parameter, in list order, on the calling thread. run()
                // is called directly rather than through the executor.
                for (parameter in paramList) {
                    var power = 0.0
                    when (parameter.paramId) {
                        1, 3, 4 -> {
                            power = 2.0
                        }

                        2, 9 -> {
                            power = 1.0;
                        }
                    }

                    // Scales the entered value to the drive's integer register units: IDs 1, 3 and
                    // 4 by 100, IDs 2 and 9 by 10, every other ID by 1. For example 655.35 kW
                    // becomes 65535, 510.0 V becomes 5100, and a spinner position "3" stays 3.
                    // The scaled value is rounded to the nearest integer.
                    val valueToWrite: Int = Math.round(parameter.setValue.toDouble() * 10.0.pow(power)).toInt()
                    // Example: -50.0 for ID 9 scales to -500, whose hex is fffffe0c, and the next
                    // line keeps fe0c.
                    var stringValueToWrite: String = Integer.toHexString(valueToWrite)
                    // Negative values give 8 hex digits; keep the low 16 bits only
                    stringValueToWrite = stringValueToWrite.takeLast(4).trim()
                    // %4s pads on the left with spaces, which become zeros. For example, 5100
                    // gives 13ec unchanged, and 3 becomes 0003.
                    stringValueToWrite = String.format("%4s", stringValueToWrite).replace(" ", "0")

                    // Despite its name, this holds the value's bytes, parsed by the same helper as
                    // the addresses. WriteRegisterTask uses its first two bytes as the frame data.
                    val addressToWrite: ByteArray =
                        HexConverter.parseAddress("0x$stringValueToWrite")

                    // paramAddress must be non-null, since !! throws otherwise. Every default
                    // entry has one.
                    val registerAddress = HexConverter.parseAddress(parameter.paramAddress!!)

                    val write_PollingTask = WriteRegisterTask(registerAddress, addressToWrite)
                    write_PollingTask.run()
                }

                // Stored under the key onCreateView checks first, so the next new ViewModel starts
                // from these values.
                AppPrefs.preferences?.edit()?.putString("ElevatorMotor_EncoderSettingParameters", gson.toJson(paramList))?.apply()

                // The action is looked up by name in the host's package name. getIdentifier
                // returns 0 when no such id exists there.
                findNavController().navigate(
                    resources.getIdentifier(
                        "action_motorTuning1_to_motorTuning2",
                        "id",
                        (activity as DeviceHost).appPackageName
                    )
                )

            }

        })


        return  root

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause() -> mResume = FALSE")
    }


    override fun onResume() {
        super.onResume()
        // Removing the old observer first keeps exactly one observer across pause and resume.
        // Because observe is bound to viewLifecycleOwner, delivery also stops when the view is
        // destroyed.
        if (::mConnectStateObserver.isInitialized) AppGlobals.busyState.removeObserver(mConnectStateObserver)

        mConnectStateObserver = object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                // isAdded guards requireActivity, getString and navigation once the fragment is
                // detached.
                if (!value && isAdded) {
                    motorTuningViewModel.ready = false
                    Log.d(
                        TAG,
                        "mConnectState is FALSE in Motor_EncoderSettingFragment"
                    )

                    // Cancels every scheduled task, empties the map and the executor queue, then
                    // tells the host that tasks stopped. This is skipped when no task was
                    // scheduled.
                    if (!motorTuningViewModel.scheduledTasks.isEmpty()) {
                        Log.d(TAG, "Stopping Tasks")
                        for (task in motorTuningViewModel.scheduledTasks.values) {
                            task.cancel(true)
                        }
                        motorTuningViewModel.scheduledTasks.clear()
                        motorTuningTaskExecutor.purge()
                        motorTuningTaskExecutor.queue.clear()
                        Log.d(TAG, "Clearing Executor Queue")
                        (activity as DeviceHost).onTasksStopped(TAG)
                    }

                    // Shown at most once per disconnect. It cannot be cancelled with back or an
                    // outside touch, so only the two buttons close it.
                    if (!connectDialogShown){
                        connectDialogShown = true
                        val builder = AlertDialog.Builder(
                            requireActivity(),
                            com.renbevik.deltadrivetool.R.style.CustomDialogTheme
                        ).create()

                        builder.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))

                        builder.setMessage(getString(com.renbevik.deltadrivetool.R.string.CONNECT_DRIVE_FOR_OBLEBEX))
                        builder.setCanceledOnTouchOutside(false)
                        // OK opens the Bluetooth connect screen and CANCEL returns to the
                        // dashboard. Both clear connectDialogShown first, so a later disconnect
                        // can show the dialog again.
                        builder.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
                            connectDialogShown = false
                            builder.dismiss()
                            findNavController().navigate(R.id.bluetoothConnectActivity)
                        }

                        builder.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL") { _, _ ->
                            connectDialogShown = false
                            builder.dismiss()
                            findNavController().navigate(R.id.dashboard)
                        }
                        builder.setCancelable(false)
                        builder.show()
                    }
                } else if (value && isAdded) {
                    // Restarts the reply count for the read round launched below.
                    reconnectAttempts=0
                    Log.d(TAG, "mConnectState is TRUE in Motor Tuning")
                    Log.d(
                        TAG,
                        "Calling requestData() in Motor_EncoderSettingFragment"
                    )
                    motorTuningViewModel.ready = true

                    // A fresh executor is created on each connected event, sized to the number of
                    // CPU cores, once the previous one is shut down.
                    if (::motorTuningTaskExecutor.isInitialized) motorTuningTaskExecutor.shutdownNow()
                    motorTuningTaskExecutor = ScheduledThreadPoolExecutor(
                        Runtime.getRuntime().availableProcessors()
                    )
                    // removeOnCancelPolicy drops cancelled tasks from the queue at once. The two
                    // shutdown policies keep periodic and delayed tasks from running after
                    // shutdownNow.
                    motorTuningTaskExecutor.removeOnCancelPolicy = true
                    motorTuningTaskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                    motorTuningTaskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false
                    // requestData only sends the read frames; handleResponse fills the fields
                    // once every reply is in the list.
                    viewLifecycleOwner.lifecycleScope.launch {
                        requestData()
                    }
                }
            }
        }

        AppGlobals.busyState.observe(viewLifecycleOwner, mConnectStateObserver)
    }

    /**
     * Shows the host's progress message, then sends one read frame per parameter for a single
     * register, count 0x0001. Each send runs on Dispatchers.Default, and withContext makes the
     * loop wait for it, so frames leave in list order off the main thread. A null paramAddress
     * throws at !!.
     */
    suspend fun requestData() {
        (activity as ScreenController).showMessage(
            "Getting Motor Encoder Setting values from Drive",
            null
        )
        for (parameter in motorTuningViewModel.getParameterList()) {
            val address: ByteArray =
                HexConverter.parseAddress(parameter.paramAddress!!)
            withContext(Dispatchers.Default) {
                ReadRegisterTask(address, byteArrayOf(0x00, 0x01)).run()
            }
        }
    }

    /**
     * Builds the toast as the parameter name plus a reason. Empty input and "." get the same
     * reason for every ID; any other text gets a range chosen by paramId. IDs without a range
     * entry (0, 7, 8, 10, 35, 36) get no suffix, so the toast shows only the name.
     */
    fun showParamError(err: String, parameter: Parameter) {
        var error = ""

        when {
            err == "" -> error = " cannot be left empty"
            err == "." -> error = "'s value is invalid"
            else -> when (parameter.paramId) {
                1 -> error = "'s value should be between 0 and 655.35 kW"
                2 -> error =
                    "'s value should be between 0.1V and 255.0V(230V series：) & 0.1V and 510.0V(460V series)"

                3 -> error = "'s value should be between 0 and 655.35 Amps"
                4 -> error = "'s value should be between 0 and 400.00 Hz"
                5 -> error = "'s value should be between 0 and 65535 Rpm"
                6 -> error = "'s value should be between 2 and 48"
                9 -> error = "'s value should be between -100.0 and 100.0 %"
            }
        }

        val toast = Toast.makeText(requireContext(), parameter.paramName + error, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 10, 500)
        // toast.view can be null, so the background is set only when a view is present.
        toast.view?.setBackgroundResource(R.drawable.error_msg_background_elev)
        toast.show()
    }

    // Writes a single register (function code 6)
    inner class WriteRegisterTask(val request: ByteArray, val v: ByteArray) : Runnable {
        /**
         * Uses the first two bytes of the register address and of the value. The encodeLong output
         * is sent through the host's BLE service, so the host activity must implement DeviceHost.
         */
        override fun run() {
            Log.d(TAG, "Sending Task : " + request[0] + " " + request[1])

            val frame = CrcFrame()
            frame.address = 6
            frame.value = byteArrayOf(request[0], request[1])
            frame.extra = byteArrayOf(v[0], v[1])
            val b: ByteArray = frame.encodeLong()
            AppUtils.sendBytes(
                b,
                (activity as DeviceHost).bleService,
                TAG
            )
        }
    }

    // Reads registers (function code 3)
    inner class ReadRegisterTask(val request: ByteArray, val v: ByteArray) : Runnable {
        /**
         * Same framing as WriteRegisterTask but with function code 3, where v carries the register
         * count; requestData always passes 0x0001.
         */
        override fun run() {
            Log.d(TAG, "Sending Task : " + request[0] + " " + request[1])

            val frame = CrcFrame()
            frame.address = 3
            frame.value = byteArrayOf(request[0], request[1])
            frame.extra = byteArrayOf(v[0], v[1])
            val b: ByteArray = frame.encodeLong()
            AppUtils.sendBytes(
                b,
                (activity as DeviceHost).bleService,
                TAG
            )
        }
    }

    /**
     * A read's reply (the host hands it over by this page's tag): the parameter at requestAdd takes
     * the register value, scaled as the save handler scales it, and its field shows it. The host's
     * progress message closes once every parameter has its reply.
     */
    fun handleResponse(data: ByteArray, requestAdd: ByteArray) {
        // Ignores replies once the fragment is detached, frames shorter than five bytes, frames
        // whose second byte is not function 0x03, and byte counts below 2. Write echoes (function
        // 6) therefore never change the list or the count.
        if (!isAdded || data.size < 5 || data[1] != 0x03.toByte() || data[2] < 2) return
        // Matches the reply by comparing requestAdd with each parameter's parsed address. A reply
        // for an unknown address is ignored and not counted.
        val parameter = motorTuningViewModel.getParameterList().firstOrNull {
            requestAdd.contentEquals(HexConverter.parseAddress(it.paramAddress!!))
        } ?: return
        // The middle argument follows the save handler's power of ten: 2 for IDs 1, 3 and 4, 1 for
        // IDs 2 and 9, 0 for the rest. Only ID 9, whose range goes below zero, is read as INT
        // rather than UINT.
        parameter.setValue = when (parameter.paramId) {
            1, 3, 4 -> ByteConverter.toNumericString(data, 2, "UINT")
            2 -> ByteConverter.toNumericString(data, 1, "UINT")
            9 -> ByteConverter.toNumericString(data, 1, "INT")
            else -> ByteConverter.toNumericString(data, 0, "UINT")
        }
        applyParamToView(parameter)
        // The message closes only when the count equals the list size exactly. A duplicate reply
        // counts toward that total, and replies past the size do not close it again.
        if (++reconnectAttempts == motorTuningViewModel.getParameterList().size) (activity as ScreenController).dismiss()
    }

    /**
     * Shows one parameter's value in the control chosen by its paramId. Unknown IDs change
     * nothing, and it must run while the view exists because it uses requireView.
     */
    private fun applyParamToView(x: Parameter) {

        requireView().apply {
            when (x.paramId) {
                0 -> {
                    val paramReset = x.setValue.toDouble().toInt()
                    val spinnerParaReset = findViewById<Spinner>(R.id.spinnerParaReset)
                    when (paramReset) {
                        0 -> spinnerParaReset.setSelection(0)
                        1 -> spinnerParaReset.setSelection(1)
                        5 -> spinnerParaReset.setSelection(2)
                        8 -> spinnerParaReset.setSelection(3)
                        9 -> spinnerParaReset.setSelection(4)
                        else -> spinnerParaReset.setSelection(5)
                    }
                }

                1 -> {
                    findViewById<EditText>(R.id.motPow).setText(x.setValue)
                    findViewById<TextView>(R.id.motPowUnit).setText(x.paramUnit)
                }

                2 -> {
                    findViewById<EditText>(R.id.motVolt).setText(x.setValue)
                    findViewById<TextView>(R.id.motVoltUnit).setText(x.paramUnit)
                }

                3 -> {
                    findViewById<EditText>(R.id.motFullCurr).setText(x.setValue)
                    findViewById<TextView>(R.id.motFullCurrUnit).setText(x.paramUnit)
                }

                4 -> {
                    findViewById<EditText>(R.id.motFreq1).setText(x.setValue)
                    findViewById<TextView>(R.id.motFreq1Unit).setText(x.paramUnit)
                }

                5 -> {
                    findViewById<EditText>(R.id.motSpd).setText(x.setValue)
                    findViewById<TextView>(R.id.motSpdUnit).setText(x.paramUnit)
                }

                6 -> {
                    findViewById<EditText>(R.id.numPole).setText(x.setValue)
                }

                7 -> {
                    // In cases 1 and 3, IM or PM is checked before the mode button because
                    // checking it can run the im_pm listener, which checks VF or FOCPG. Setting
                    // the mode afterwards keeps the value that was read. Codes outside 0 to 3
                    // leave the buttons unchanged.
                    when (x.setValue.toDouble().toInt()) {
                        0 -> {
                            findViewById<RadioButton>(R.id.VF).isChecked = true
                            findViewById<RadioButton>(R.id.IM).isChecked = true
                            findViewById<RadioButton>(R.id.SVC).isEnabled = true
                            findViewById<RadioButton>(R.id.FOCPG).isEnabled = false
                            findViewById<RadioButton>(R.id.FOCPG).isChecked = false
                            findViewById<RadioButton>(R.id.FOCPM).isEnabled = false
                            findViewById<RadioButton>(R.id.FOCPM).isChecked = false
                        }

                        1 -> {
                            findViewById<RadioButton>(R.id.IM).isChecked = true
                            findViewById<RadioButton>(R.id.SVC).isChecked = true
                            findViewById<RadioButton>(R.id.VF).isEnabled = true
                            findViewById<RadioButton>(R.id.FOCPG).isEnabled = false
                            findViewById<RadioButton>(R.id.FOCPG).isChecked = false
                            findViewById<RadioButton>(R.id.FOCPM).isEnabled = false
                            findViewById<RadioButton>(R.id.FOCPM).isChecked = false
                        }

                        2 -> {
                            findViewById<RadioButton>(R.id.FOCPG).isChecked = true
                            findViewById<RadioButton>(R.id.PM).isChecked = true
                            findViewById<RadioButton>(R.id.VF).isEnabled = false
                            findViewById<RadioButton>(R.id.VF).isChecked = false
                            findViewById<RadioButton>(R.id.SVC).isEnabled = false
                            findViewById<RadioButton>(R.id.SVC).isChecked = false
                            findViewById<RadioButton>(R.id.FOCPM).isEnabled = true
                        }

                        3 -> {
                            findViewById<RadioButton>(R.id.PM).isChecked = true
                            findViewById<RadioButton>(R.id.FOCPM).isChecked = true
                            findViewById<RadioButton>(R.id.VF).isEnabled = false
                            findViewById<RadioButton>(R.id.VF).isChecked = false
                            findViewById<RadioButton>(R.id.SVC).isEnabled = false
                            findViewById<RadioButton>(R.id.SVC).isChecked = false
                            findViewById<RadioButton>(R.id.FOCPG).isEnabled = true
                        }
                    }
                }

                35 -> {
                    // The code is used directly as a spinner position, so it must be within the
                    // list's size.
                    val paramFrqCmd = x.setValue.toDouble().toInt()
                    val spinnerMasterFrqCmdSrc =
                        findViewById<Spinner>(R.id.spinnerMasterFrqCmdSrc)
                    spinnerMasterFrqCmdSrc.setSelection(paramFrqCmd)
                }

                36 -> {
                    val paramOperationCmdSource = x.setValue.toDouble().toInt()
                    val spinnerOpnCmdSrc = findViewById<Spinner>(R.id.spinnerOpnCmdSrc)
                    spinnerOpnCmdSrc.setSelection(paramOperationCmdSource)
                }

                8 -> {
                    // Also kept in encoderSelection. The code is used directly as the spinner
                    // position.
                    encoderSelection = x.setValue.toDouble().toInt()
                    val spinnerselEnc = findViewById<Spinner>(R.id.spinnerselEnc)
                    spinnerselEnc.setSelection(encoderSelection)
                }

                9 -> {
                    findViewById<EditText>(R.id.enc_pul).setText(x.setValue)
                    findViewById<TextView>(R.id.enc_pulUnit).setText(x.paramUnit)
                }

                10 -> {
                    // The code is used directly as the position in the six input type labels.
                    val pulseInputSel = x.setValue.toDouble().toInt()
                    val spinnerencInType = findViewById<Spinner>(R.id.spinnerencInType)
                    spinnerencInType.setSelection(pulseInputSel)
                }

            }
        }
    }

}
