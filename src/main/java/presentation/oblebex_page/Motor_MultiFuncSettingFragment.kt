/*
 * Shows and edits a drive's multi-function I/O settings: eight input terminal functions, an input
 * response time, an input direction inversion option, four relay functions and two output
 * functions. onCreateView fills a fragment-scoped ViewModel with a 16-entry parameter list, taken
 * from preferences or from built-in defaults, and binds one widget per entry; for spinners the
 * list position is the number exchanged with the drive. When busyState turns true, onStart builds
 * a new scheduled executor and marks the ViewModel ready. requestData then creates one
 * MotorMultiFuncSettingRequest per parameter to schedule a read frame, and handleResponse puts
 * each reply into the list and its widget. Saving validates the response time, copies widget
 * states into the list, sends one write frame per parameter and navigates on.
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
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.oblebex.MotorMultiFuncBluetoothListener
import app.oblebex.MotorMultiFunc1DashboardClick
import app.oblebex.MotorMultiFuncResumeJob
import app.oblebex.ParamViewModelA
import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.ParamListTypeTokenD
import app.model.Parameter
import app.model.ParameterListTokenG
import app.ui.adapter.AppUtils
import app.util.StringArrayConverter
import com.renbevik.deltadrivetool.elevator.R
import com.google.gson.Gson
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that owns the settings view, the read/write frame builders and the executor that paces
 * reads. Its lifecycle order matters: the view and ViewModel come from onCreateView, the executor
 * is created only in onStart's connected branch, and onDestroyView shuts the executor down.
 */
class Motor_MultiFuncSettingFragment : Fragment() {
    /**
     * Counts read replies accepted by handleResponse since the last connect. It is reset to 0 on
     * connect, and the host's progress message is dismissed when it equals the parameter count.
     */
    var retryCount = 0
    /**
     * Set when the disconnect dialog is first shown, so later false values from busyState do not
     * stack more dialogs. Nothing in this class clears it again.
     */
    var dialogShown = false
    private lateinit var motorTuningViewModel: ParamViewModelA
    private val TAG: String = Motor_MultiFuncSettingFragment::class.java.simpleName
    /**
     * Created in onStart when busyState turns true and shut down on the next connect or in
     * onDestroyView. It is lateinit, so reading it before the first connect throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var motorTuningTaskExecutor: ScheduledThreadPoolExecutor
    /**
     * Kept as a field so onStart can remove the previous observer before registering a new one
     * when the fragment is started again.
     */
    private lateinit var connectStateObserver: Observer<Boolean>
    /**
     * Labels for the direction inversion spinner, positions 0 to 3. The saved value is the
     * position of the selected label.
     */
    val inOpnDirOptions = ArrayList<String>()
    /**
     * Input function labels; a label's position is the value written for MI1 to MI8. The list has
     * repeated labels such as "Reserved", so code must use positions, never look up a label.
     */
    val inputFunctionNames = ArrayList<String>()
    /**
     * Output function labels used the same way for Relay 1 to 4 and MO 1 and MO 2; the selected
     * position is the value written.
     */
    val outputFunctionNames = ArrayList<String>()
    /**
     * Last direction inversion index applied from a drive reply (parameter id 22).
     */
    var inOpnDirIndex = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        val view = inflater.inflate(R.layout.fragment_motortuning_multifunc_setting, container, false)
        // The ViewModel is scoped to this fragment, so its paramList survives view recreation and
        // the load below runs only while the list is still null.
        motorTuningViewModel = ViewModelProvider(this)[ParamViewModelA::class.java]
        if (motorTuningViewModel.paramList == null) {
            // Not-null assertion only; its result is unused. It throws NullPointerException if the
            // shared repository is unset, before any parameters load.
            AppGlobals.sharedRepository!!
            var parameterList: MutableList<Parameter>? = null
            val gson = Gson()
            val pref = AppPrefs.preferences
            // The first saved list is used when present; the second key is tried only when the
            // first is missing, and the built-in defaults only when both are absent.
            val json = pref?.getString("ElevatorMotor_MultiFuncSettingParameters", null)
            if (json != null) {
                val type = ParamListTypeTokenD().type
                parameterList = gson.fromJson<MutableList<Parameter>>(json, type)
            } else {
                val json1 = pref?.getString("ElevatorDDFMotor_MultiFuncSettingParameters", null)
                if (json1 != null) {
                    val type1 = ParameterListTokenG().type
                    parameterList = gson.fromJson<MutableList<Parameter>>(json1, type1)
                } else {
                    // Defaults: ids 13 to 28 at addresses 0x0100 to 0x010F, in one fixed order.
                    // The save handler and the rest of this class rely on index i holding id 13+i;
                    // for example, index 8 is the response time (id 21). A saved list must
                    // therefore hold at least 16 entries in this same order.
                    parameterList = ArrayList<Parameter>().apply {
                        add(Parameter(13, "MI1", "0x0100", 1.0, "", "...", false))
                        add(Parameter(14, "MI2", "0x0101", 1.0, "", "...", false))
                        add(Parameter(15, "MI3", "0x0102", 1.0, "", "...", false))
                        add(Parameter(16, "MI4", "0x0103", 1.0, "", "...", false))
                        add(Parameter(17, "MI5", "0x0104", 1.0, "", "...", false))
                        add(Parameter(18, "MI6", "0x0105", 1.0, "", "...", false))
                        add(Parameter(19, "MI7", "0x0106", 1.0, "", "...", false))
                        add(Parameter(20, "MI8", "0x0107", 1.0, "", "...", false))
                        add(
                            Parameter(
                                21,
                                "Digital Input Response Time",
                                "0x0108",
                                1.0,
                                "sec",
                                "...",
                                false
                            )
                        )
                        add(
                            Parameter(
                                22,
                                "Multi-function input inverse Digital Input Operation Direction",
                                "0x0109",
                                1.0,
                                "",
                                "...",
                                false
                            )
                        )
                        add(Parameter(23, "Relay 1", "0x010A", 1.0, "", "...", false))
                        add(Parameter(24, "Relay 2", "0x010B", 1.0, "", "...", false))
                        add(Parameter(25, "Relay 3", "0x010C", 1.0, "", "...", false))
                        add(Parameter(26, "Relay 4", "0x010D", 1.0, "", "...", false))
                        add(Parameter(27, "MO 1", "0x010E", 1.0, "", "...", false))
                        add(Parameter(28, "MO 2", "0x010F", 1.0, "", "...", false))
                    }
                }
            }
            // A copy is stored, so later edits through the ViewModel do not change the list built
            // or parsed here.
            motorTuningViewModel.paramList = ArrayList(parameterList!!)
        }

        // Cleared first because these fields outlive the view, and onCreateView runs again
        // whenever the view is recreated; without clear() the labels would repeat.
        inOpnDirOptions.apply {
            clear()
            add("Disable")
            add("FWD Inversed")
            add("REV Inversed")
            add("FWD&REV Inversed")
        }
        // The adapter is kept in a local because the save handler uses it to turn the selected
        // label back into its position.
        val inOpnDirAdapter = ArrayAdapter(requireContext(), R.layout.item_spinner_motor_tuning, inOpnDirOptions)
        inOpnDirAdapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnermultiFuncInOpnDir: Spinner = view.findViewById(R.id.spinnermultiFuncInOpnDir)
        spinnermultiFuncInOpnDir.adapter = inOpnDirAdapter
        // Drop-down width is in pixels, so long labels get a fixed 600 px list.
        spinnermultiFuncInOpnDir.dropDownWidth = 600

        // Add the item to the ArrayList
        inputFunctionNames.clear()
        // Order defines the value sent to the drive: "No function" is 0 and "Reset" is 5, so
        // choosing Reset for MI1 writes 5. Inserting or removing a line here shifts every later
        // value.
        inputFunctionNames.add("No function")
        inputFunctionNames.add("Multi-step speed command 1")
        inputFunctionNames.add("Multi-step speed command 2")
        inputFunctionNames.add("Multi-step speed command 3")
        inputFunctionNames.add("Multi-step speed command 4")
        inputFunctionNames.add("Reset")
        inputFunctionNames.add("JOG command")
        inputFunctionNames.add("Acceleration/ deceleration speed inhibit")
        inputFunctionNames.add("First, second acceleration/deceleration time")
        inputFunctionNames.add("Third, fourth acceleration/deceleration time")
        inputFunctionNames.add("EF input (Pr.07-28)")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Stop output")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("AUI1 operation speed command")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("AUI2 operation speed command")
        inputFunctionNames.add("Emergency Stop (Pr.07-28)")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("FWD JOG command")
        inputFunctionNames.add("REV JOG command")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("ASR1/ASR2 selection")
        inputFunctionNames.add("Emergency stop (EF1) \n (Motor coasts to stop)")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("High torque bias \n (according to Pr.07-21)")
        inputFunctionNames.add("Middle torque bias \n (according to Pr.07-22)")
        inputFunctionNames.add("Low torque bias \n (according to Pr.07-23)")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Reserved")
        inputFunctionNames.add("Disable writing to EEPROM function")
        inputFunctionNames.add("Torque command direction")
        inputFunctionNames.add("Enable drive function")
        inputFunctionNames.add("Magnetic contactor detection")
        inputFunctionNames.add("Mechanical brake 1")
        inputFunctionNames.add("EPS function (Emergency Power System)")
        inputFunctionNames.add("Mechanical brake 2")
        inputFunctionNames.add("Direct docking mode only")
        inputFunctionNames.add("Direct docking mode only")
        inputFunctionNames.add("Direct docking mode only")
        inputFunctionNames.add("Direct docking mode only")
        inputFunctionNames.add("Direct docking mode only")
        inputFunctionNames.add("Direct docking mode only")
        inputFunctionNames.add("Direct docking mode only")
        inputFunctionNames.add("Terminal leveling signal for direct docking")
        inputFunctionNames.add("Power failure signal")
        inputFunctionNames.add("Manual emergency deceleration")
        inputFunctionNames.add("Automatic emergency deceleration")

        // Each spinner gets its own adapter over the shared name list. Save reads the selected
        // positions from the spinners.
        val mi1Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,inputFunctionNames)
        // The list item and drop-down layouts are the same two layouts used by every spinner on
        // this page.
        mi1Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMI1 : Spinner = view.findViewById(R.id.spinnerMI1)
        spinnerMI1.adapter = mi1Adapter
        spinnerMI1.dropDownWidth = 600

        val mi2Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,inputFunctionNames)
        mi2Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMI2 : Spinner = view.findViewById(R.id.spinnerMI2)
        spinnerMI2.adapter = mi2Adapter
        spinnerMI2.dropDownWidth = 600

        val mi3Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,inputFunctionNames)
        mi3Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMI3 : Spinner = view.findViewById(R.id.spinnerMI3)
        spinnerMI3.adapter = mi3Adapter
        spinnerMI3.dropDownWidth = 600

        val mi4Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,inputFunctionNames)
        mi4Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMI4 : Spinner = view.findViewById(R.id.spinnerMI4)
        spinnerMI4.adapter = mi4Adapter
        spinnerMI4.dropDownWidth = 600

        val mi5Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,inputFunctionNames)
        mi5Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMI5 : Spinner = view.findViewById(R.id.spinnerMI5)
        spinnerMI5.adapter = mi5Adapter
        spinnerMI5.dropDownWidth = 600

        val mi6Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,inputFunctionNames)
        mi6Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMI6 : Spinner = view.findViewById(R.id.spinnerMI6)
        spinnerMI6.adapter = mi6Adapter
        spinnerMI6.dropDownWidth = 600

        val mi7Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,inputFunctionNames)
        mi7Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMI7 : Spinner = view.findViewById(R.id.spinnerMI7)
        spinnerMI7.adapter = mi7Adapter
        spinnerMI7.dropDownWidth = 600

        val mi8Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,inputFunctionNames)
        mi8Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMI8 : Spinner = view.findViewById(R.id.spinnerMI8)
        spinnerMI8.adapter = mi8Adapter
        spinnerMI8.dropDownWidth = 600

        // Add the item to the ArrayList
        outputFunctionNames.clear()
        // Same rule as the input list: the position is the written value. "Drive ready" is 9, and
        // the last entry, "Emergency power mode action", is 49.
        outputFunctionNames.add("No function")
        outputFunctionNames.add("Operation indication")
        outputFunctionNames.add("Operation speed reached")
        outputFunctionNames.add("Desired frequency reached 1 (Pr.02-25, Pr.02-26)")
        outputFunctionNames.add("Desired frequency reached 2 (Pr.02-27, Pr.02-28)")
        outputFunctionNames.add("Zero speed (Frequency command)")
        outputFunctionNames.add("Zero speed with stop (Frequency command)")
        outputFunctionNames.add("Over-torque (OT1) (Pr.06-05–06-07)")
        outputFunctionNames.add("Over-torque (OT2) (Pr.06-08–06-10)")
        outputFunctionNames.add("Drive ready")
        outputFunctionNames.add("User-defined low-voltage detection (LV)")
        outputFunctionNames.add("Malfunction indication")
        outputFunctionNames.add("Mechanical brake release (Pr.02-29, Pr.02-30, Pr.02-37)")
        outputFunctionNames.add("Overheat (Pr.06-14)")
        outputFunctionNames.add("Brake transistor signal")
        outputFunctionNames.add("Motor-controlled magnetic contactor output")
        outputFunctionNames.add("Slip error (oSL)")
        outputFunctionNames.add("Malfunction indication 1")
        outputFunctionNames.add("Reserved")
        outputFunctionNames.add("Brake transistor output error")
        outputFunctionNames.add("Warning output")
        outputFunctionNames.add("Over-voltage warning")
        outputFunctionNames.add("Over-current stall prevention warning")
        outputFunctionNames.add("Over-voltage stall prevention warning")
        outputFunctionNames.add("Operation mode indication (Pr.00-15=1)")
        outputFunctionNames.add("Forward command")
        outputFunctionNames.add("Reverse command")
        outputFunctionNames.add("Output when current ≥ Pr.02-33")
        outputFunctionNames.add("Output when current < Pr.02-33")
        outputFunctionNames.add("Output when frequency ≥ Pr.02-34")
        outputFunctionNames.add("Output when frequency < Pr.02-34")
        outputFunctionNames.add("Power generation direction and status verification")
        outputFunctionNames.add("Power generation direction")
        outputFunctionNames.add("Zero speed (actual output frequency)")
        outputFunctionNames.add("Zero speed with Stop (actual output frequency)")
        outputFunctionNames.add("Fault output option 1 (Pr.06-22)")
        outputFunctionNames.add("Fault output option 2 (Pr.06-23)")
        outputFunctionNames.add("Fault output option 3 (Pr.06-24)")
        outputFunctionNames.add("Fault output option 4 (Pr.06-25)")
        outputFunctionNames.add("Reserved")
        outputFunctionNames.add("Speed reached (including zero speed)")
        outputFunctionNames.add("Reserved")
        outputFunctionNames.add("STO output error")
        outputFunctionNames.add("Direct docking mode only ◆")
        outputFunctionNames.add("Direct docking mode only ◆")
        outputFunctionNames.add("Reserved")
        outputFunctionNames.add("Retrying after a fault has occurred indication")
        outputFunctionNames.add("Direct docking mode only ◆")
        outputFunctionNames.add("Control output of MPSCC (Motor Phase Short Circuit Contactor)")
        outputFunctionNames.add("Emergency power mode action")

        val relay1Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,outputFunctionNames)
        relay1Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerRelay1 : Spinner = view.findViewById(R.id.spinnerRelay1)
        spinnerRelay1.adapter = relay1Adapter
        spinnerRelay1.dropDownWidth = 600

        val relay2Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,outputFunctionNames)
        relay2Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerRelay2 : Spinner = view.findViewById(R.id.spinnerRelay2)
        spinnerRelay2.adapter = relay2Adapter
        spinnerRelay2.dropDownWidth = 600

        val relay3Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,outputFunctionNames)
        relay3Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerRelay3 : Spinner = view.findViewById(R.id.spinnerRelay3)
        spinnerRelay3.adapter = relay3Adapter
        spinnerRelay3.dropDownWidth = 600

        val relay4Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,outputFunctionNames)
        relay4Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerRelay4 : Spinner = view.findViewById(R.id.spinnerRelay4)
        spinnerRelay4.adapter = relay4Adapter
        spinnerRelay4.dropDownWidth = 600

        val mo1Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,outputFunctionNames)
        mo1Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMO1 : Spinner = view.findViewById(R.id.spinnerMO1)
        spinnerMO1.adapter = mo1Adapter
        spinnerMO1.dropDownWidth = 600

        val mo2Adapter = ArrayAdapter(requireContext(),R.layout.item_spinner_motor_tuning,outputFunctionNames)
        mo2Adapter.setDropDownViewResource(R.layout.item_spinner_motor_tuning_list)
        val spinnerMO2 : Spinner = view.findViewById(R.id.spinnerMO2)
        spinnerMO2.adapter = mo2Adapter
        spinnerMO2.dropDownWidth = 600

       // Save runs in a fixed order: the input spinners are copied into the list, the response
       // time is validated, the remaining widgets are copied, each parameter is written to the
       // drive, and then the fragment navigates to the next page.
       val saveButton : Button = view.findViewById(R.id.motorTuning_Save_2)
        saveButton.setOnClickListener {
            // Inside this listener, `this` is the fragment, so this is the same ViewModel list
            // that handleResponse updates.
            val parameterList: MutableList<Parameter> = getViewModel(this).getParamList()
            // Indices 0 to 7 are set before validation. If the response time is rejected below,
            // these eight values stay changed in the ViewModel list, but nothing is sent to the
            // drive.
            parameterList[0].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMI1).selectedItemPosition.toString())
            parameterList[1].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMI2).selectedItemPosition.toString())
            parameterList[2].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMI3).selectedItemPosition.toString())
            parameterList[3].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMI4).selectedItemPosition.toString())
            parameterList[4].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMI5).selectedItemPosition.toString())
            parameterList[5].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMI6).selectedItemPosition.toString())
            parameterList[6].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMI7).selectedItemPosition.toString())
            parameterList[7].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMI8).selectedItemPosition.toString())
            // The response time is free text. It must be non-empty, must not be a lone ".", and
            // must parse to a number from 0.001 to 30.0 inclusive; for example, "0.0005" and
            // "30.5" are rejected, while "30" is accepted.
            val dInResTime : EditText = view.findViewById(R.id.dInResTime)
            val dInputStr = dInResTime.text.toString()
            var isInValid = false
            var errorMsg = ""

            if (dInputStr == "") {
                isInValid = true
                errorMsg = " cannot be left empty"
            } else if (dInputStr == ".") {
                isInValid = true
                errorMsg = "'s value is invalid"
            } else if (dInputStr.toDouble() < 0.001 || dInputStr.toDouble() > 30.0) {
                isInValid = true
                errorMsg = "'s value should be between 0.001 and 30.000 sec"
            }
            if (!isInValid) {
                parameterList[8].setSetValue(dInputStr)
                // The selected label is turned back into its position; the four labels are unique,
                // so this matches the selected position.
                parameterList[9].setSetValue(inOpnDirAdapter.getPosition(requireView().findViewById<Spinner>(R.id.spinnermultiFuncInOpnDir).selectedItem.toString()).toString())
                // Relay and MO spinners map to indices 10 to 15, that is ids 23 to 28.
                parameterList[10].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerRelay1).selectedItemPosition.toString())
                parameterList[11].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerRelay2).selectedItemPosition.toString())
                parameterList[12].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerRelay3).selectedItemPosition.toString())
                parameterList[13].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerRelay4).selectedItemPosition.toString())
                parameterList[14].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMO1).selectedItemPosition.toString())
                parameterList[15].setSetValue(requireView().findViewById<Spinner>(R.id.spinnerMO2).selectedItemPosition.toString())

                // Write every value to the drive; the response time (id 21) is sent scaled by 1000
                for (parameter in parameterList) {
                    // Each setValue is read as a number, scaled by 10^decimalPlaces and rounded.
                    // Only id 21 uses 3 places, so a response time of "1.5" becomes 1500, while a
                    // spinner position of "5" stays 5.
                    val parameterId = parameter.paramId
                    var decimalPlaces = 0
                    if (parameterId == 21) {
                        decimalPlaces = 3
                    }
                    // Range check on the response time: 0.001 gives 1 and 30.0 gives 30000, so
                    // every accepted time fits in four hex digits.
                    val setVal =
                        Math.round(parameter.setValue.toDouble() * 10.0.pow(decimalPlaces.toDouble())).toInt()
                    val str = StringArrayConverter.leftPad(Integer.toHexString(setVal), 4).trim()
                    // Pads the hex text on the left with zeros to four digits. For example, 1500
                    // gives hex "5dc", which becomes "05dc" and is parsed as "0x05dc"; a position
                    // of 5 becomes "0005".
                    val formattedStr = String.format("%4s", str).replace(" ", "0")
                    val SetValue: ByteArray = HexConverter.parseAddress("0x$formattedStr")
                    val paramAddr: ByteArray = HexConverter.parseAddress(parameter.paramAddress!!)
                    // run() is called directly rather than on a thread, so the writes are sent one
                    // by one on the click thread, in list order, before navigation.
                    WriteRequestTask(paramAddr, SetValue).run()
                }

                  // The action id is looked up by name in the package returned by
                  // getResourcePackage. getIdentifier returns 0 when no such id exists.
                  findNavController().navigate(
                    this.resources.getIdentifier(
                        "action_motorTuning2_to_motorTuning3",
                        "id",
                        (activity as DeviceHost).getResourcePackage()
                    ), null, null, null
                )
            } else {
                // The message starts with the name of the entry at index 8, for example "Digital
                // Input Response Time cannot be left empty" with the default list.
                val toast = Toast.makeText(
                    requireContext(), parameterList[8].paramName + errorMsg,
                    Toast.LENGTH_LONG
                )
                toast.setGravity(Gravity.CENTER, 10, 500)
                // The safe call skips the custom background when the toast has no view, which is
                // the case for text toasts on recent Android versions.
                toast.view?.setBackgroundResource(R.drawable.error_msg_background_elev)
                toast.show()
            }

        }

        return view
    }

    /**
     * Shows the host's progress message, then creates one MotorMultiFuncSettingRequest per
     * parameter, in list order. Each one is created on the IO dispatcher, and its constructor
     * schedules the read for that address. handleResponse dismisses the message once retryCount
     * reaches the list size.
     */
    suspend fun requestData() {
        (activity as ScreenController).showMessage(
            "Getting Multiple Function I/O Setting values from Drive",
            null
        )
        // Reads the ViewModel list, so requestData needs onCreateView to have filled it first.
        val parameterList: List<Parameter> = motorTuningViewModel.getParamList()
        for (eachParam in parameterList) {
               val paramAddr = HexConverter.parseAddress(eachParam.paramAddress!!)
               // Creating a request reads motorTuningTaskExecutor, so this needs the connected
               // branch of onStart to have created the executor.
               withContext(Dispatchers.IO) {
                MotorMultiFuncSettingRequest(
                    this@Motor_MultiFuncSettingFragment,
                    paramAddr
                )
               }
        }
    }


    /**
     * Builds a read frame: address byte 3, the two-byte register address, then the two bytes of
     * `response`. Each array must hold at least two bytes. The frame is sent through the host's
     * BLE service.
     */
    inner class ReadRequestTask(private val request: ByteArray, private val response: ByteArray) :
        Runnable {
        override fun run() {
            Log.d(TAG, "Sending Task : " + request[0] + " " + request[1])
            val frame: CrcFrame = CrcFrame()
            frame.address = 3.toByte()
            frame.value = byteArrayOf(request[0], request[1])
            frame.extra = byteArrayOf(response[0], response[1])
            val Mybytes = frame.encodeLong()
            AppUtils.sendBytes(
                Mybytes,
                (activity as DeviceHost).getBleService(),
                TAG
            )
        }
    }
    /**
     * Builds a write frame: address byte 6, the two-byte register address, then the two-byte value
     * (here named `response`). It is sent the same way as a read.
     */
    inner class WriteRequestTask(private val request: ByteArray, private val response: ByteArray) :
        Runnable {
        override fun run() {
            Log.d(TAG, "Sending Task : " + request[0] + " " + request[1])
            val frame: CrcFrame = CrcFrame()
            frame.address = 6.toByte()
            frame.value = byteArrayOf(request[0], request[1])
            frame.extra = byteArrayOf(response[0], response[1])
            val Mybytes = frame.encodeLong()
            AppUtils.sendBytes(
                Mybytes,
                (activity as DeviceHost).getBleService(),
                TAG
            )
        }
    }
    /**
     * A read's reply (the host hands it over by this page's tag): the parameter at requestAdd takes
     * the register value, scaled as the save handler scales it, and its widget shows it. The host's
     * progress message closes once every parameter has its reply.
     */
    fun handleResponse(data: ByteArray, requestAdd: ByteArray) {
        // Replies are ignored when the fragment is detached, when they are shorter than 5 bytes,
        // when their second byte is not 0x03 (the code used by read frames), or when their third
        // byte is below 2.
        if (!isAdded || data.size < 5 || data[1] != 0x03.toByte() || data[2] < 2) return
        // The parameter is found by comparing the bytes of the parsed address with requestAdd, not
        // by array identity. A reply whose address matches no parameter is dropped without
        // counting toward retryCount.
        val parameter = motorTuningViewModel.getParamList().firstOrNull {
            requestAdd.contentEquals(HexConverter.parseAddress(it.paramAddress!!))
        } ?: return
        // Id 21 is decoded with 3 decimal places, the reverse of the ×1000 applied when saving.
        // Every other parameter is decoded as a whole number.
        parameter.setValue = ByteConverter.toNumericString(data, if (parameter.paramId == 21) 3 else 0, "UINT")
        applyParameter(parameter)
        // Counts accepted replies. Only the reply that makes the count exactly equal to the list
        // size (16 with the defaults) dismisses the host's message.
        if (++retryCount == motorTuningViewModel.getParamList().size) (activity as ScreenController).dismiss()
    }

    /**
     * Puts one parameter's value into its widget. Spinners take the value as a position, for
     * example "5" or "5.0" selects position 5. Ids outside 13 to 28 are ignored.
     */
    fun applyParameter(parameter: Parameter) {
        val rootView = requireView()
        // Each id maps to a pair: the value widget and its indicator. For id 21 the pair is the
        // text field and its unit label.
        val (spinnerId, imgBtnId) = when (parameter.paramId) {
            13 -> R.id.spinnerMI1 to R.id.m1LED
            14 -> R.id.spinnerMI2 to R.id.m2LED
            15 -> R.id.spinnerMI3 to R.id.m3LED
            16 -> R.id.spinnerMI4 to R.id.m4LED
            17 -> R.id.spinnerMI5 to R.id.m5LED
            18 -> R.id.spinnerMI6 to R.id.m6LED
            19 -> R.id.spinnerMI7 to R.id.m7LED
            20 -> R.id.spinnerMI8 to R.id.m8LED
            21 -> R.id.dInResTime to R.id.dInResTimeUnit
            // Id 22 has no indicator, so the spinner selection is set here and the method returns
            // early.
            22 -> {
                inOpnDirIndex = parameter.setValue.toDouble().toInt()
                rootView.findViewById<Spinner>(R.id.spinnermultiFuncInOpnDir).setSelection(inOpnDirIndex)
                return
            }
            23 -> R.id.spinnerRelay1 to R.id.relay1LED
            24 -> R.id.spinnerRelay2 to R.id.relay2LED
            25 -> R.id.spinnerRelay3 to R.id.relay3LED
            26 -> R.id.spinnerRelay4 to R.id.relay4LED
            27 -> R.id.spinnerMO1 to R.id.mo1LED
            28 -> R.id.spinnerMO2 to R.id.mo2LED

            else -> return // If parameterId is not matched
        }
        // Id 21 shows the decoded text as it is, together with the parameter's unit string.
        if (parameter.paramId == 21) {
            rootView.findViewById<EditText>(spinnerId).setText(parameter.setValue)
            rootView.findViewById<TextView>(imgBtnId).setText(parameter.paramUnit)
        } else {
            rootView.findViewById<Spinner>(spinnerId).setSelection(parameter.setValue.toDouble().toInt())
            // The indicator uses the "on" drawable for any value other than the exact text "0", so
            // "0" means no function is assigned.
            val backgroundResId = if (parameter.setValue != "0") {
                R.drawable.button_on_red
            } else {
                R.drawable.button_off_white
            }
            rootView.findViewById<ImageButton>(imgBtnId).setBackgroundResource(backgroundResId)
        }
    }

    /**
     * Schedules the reads for one register address on the fragment's executor. Reads are keyed in
     * the ViewModel's scheduledTasks by paramAddr.toString(). Construction alone does the work;
     * the instance is not kept by requestData.
     */
    private inner class MotorMultiFuncSettingRequest(
        val fragment: Motor_MultiFuncSettingFragment,
        val paramAddr: ByteArray,
    ) {

        /**
         * Sent as the last two bytes of every read frame built by this request.
         */
        private val response = byteArrayOf(0x00, 0x01)
        /**
         * Delays in milliseconds: initDelay for a first one-shot read, period for the repeating
         * read set up when the previous task has finished.
         */
        private val period = 50
        private val initDelay = 100
        /**
         * Read while the request is being built, so the executor must exist before any request is
         * created.
         */
        private val scheduledExecutorService = getTaskExecutor(fragment)
        /**
         * Each run starts a new thread for a single read frame, and only while the ViewModel is
         * ready; after a disconnect sets ready to false, runs that are still queued send nothing.
         */
        private val scheduleNext = Runnable {
            try {
                val vm = getViewModel(fragment)
                if (vm.ready) {
                    Log.d(fragment.TAG, "Once : ${paramAddr[0]} ${paramAddr[1]}")
                    val readTask = ReadRequestTask(paramAddr, response)
                    val closureThread = Thread(readTask)
                    closureThread.start()
                }
            } catch (e: ConcurrentModificationException) {
                Log.d(fragment.TAG, "Exception ${paramAddr[0]} ${paramAddr[1]}")
            }
        }

        /**
         * If the key has no entry, one read is scheduled after 100 ms. If the stored task is done
         * or cancelled, a read repeating every 50 ms with no initial delay replaces it. If a task
         * is still pending, nothing is scheduled.
         */
        init {
            val tasks = getViewModel(fragment).scheduledTasks
            val applicationScheduledFuture = tasks[paramAddr.toString()]
            if (applicationScheduledFuture == null) {
                // When the executor is already shut down, null is stored under the key instead of
                // a future.
                val applicationScheduledFuture1 = if (fragment.motorTuningTaskExecutor == null || fragment.motorTuningTaskExecutor!!.isShutdown) {
                    null
                } else {
                    Log.d(fragment.TAG, "Scheduled : ${paramAddr[0]} ${paramAddr[1]}")
                    scheduledExecutorService!!
                        .schedule(
                            scheduleNext,
                            initDelay.toLong(),
                            TimeUnit.MILLISECONDS
                        )
                }
                tasks[paramAddr.toString()] = applicationScheduledFuture1
            } else if (applicationScheduledFuture.isDone || applicationScheduledFuture.isCancelled) {
                // This repeating read runs until its future is cancelled, for example by the
                // disconnect branch in onStart or by the executor shutting down.
                val applicationScheduledFuture1 = if (fragment.motorTuningTaskExecutor == null || fragment.motorTuningTaskExecutor!!.isShutdown) {
                    null
                } else {
                    Log.d(fragment.TAG, "Scheduled : ${paramAddr[0]} ${paramAddr[1]}")
                    scheduledExecutorService
                        .scheduleWithFixedDelay(
                            scheduleNext,
                            0,
                            period.toLong(),
                            TimeUnit.MILLISECONDS
                        )
                }
                tasks[paramAddr.toString()] = applicationScheduledFuture1
            }
        }
    }
    /**
     * Returns the given fragment's ViewModel; it is lateinit, so it is only valid after
     * onCreateView.
     */
    private fun getViewModel(fragment: Motor_MultiFuncSettingFragment): ParamViewModelA {
        return fragment.motorTuningViewModel
    }

    /**
     * Returns the given fragment's executor; before the first connect this throws, because the
     * field is lateinit.
     */
    private fun getTaskExecutor(fragment: Motor_MultiFuncSettingFragment): ScheduledThreadPoolExecutor {
        return fragment.motorTuningTaskExecutor
    }

    /**
     * Registers the busyState observer for each start. It is tied to viewLifecycleOwner, so
     * LiveData removes it when the view is destroyed and delivers the current value when the view
     * becomes active.
     */
    override fun onStart() {
        super.onStart()
        // Removes the observer from an earlier start so that a single observer reacts to each
        // change.
        if (::connectStateObserver.isInitialized) AppGlobals.busyState.removeObserver(connectStateObserver)
        connectStateObserver = Observer { b: Boolean? ->
            if (b == false && isAdded) {
                // Clearing ready first stops any read already queued from sending a frame, before
                // the futures are cancelled below.
                getViewModel(this@Motor_MultiFuncSettingFragment).ready = false
                Log.d(TAG, "mConnectState is FALSE in Motor_EncoderSettingFragment")
                // Cancels each scheduled read, empties the map and the executor queue, then tells
                // the host that this page's tasks have stopped. This only happens when there were
                // tasks to stop.
                if (!getViewModel(this@Motor_MultiFuncSettingFragment).scheduledTasks.isEmpty()) {
                    Log.d(TAG, "Stopping Tasks")
                    for (task in motorTuningViewModel.scheduledTasks.values) {
                        task.cancel(true)
                    }
                    getViewModel(this@Motor_MultiFuncSettingFragment).scheduledTasks
                        .clear()
                    getTaskExecutor(this@Motor_MultiFuncSettingFragment).purge()
                    getTaskExecutor(this@Motor_MultiFuncSettingFragment)
                        .queue.clear()
                    Log.d(TAG, "Clearing Executor Queue")
                    (activity as DeviceHost).onTasksStopped(TAG)
                }
                // The dialog cannot be dismissed by touching outside it or by pressing back; only
                // its two buttons, handled by the listener classes, close it.
                if (!dialogShown) {
                    dialogShown = true
                    val builder = AlertDialog.Builder(
                        requireActivity(),
                        com.renbevik.deltadrivetool.R.style.CustomDialogTheme
                    ).create()
                    builder.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                    builder.setMessage(
                        getString(com.renbevik.deltadrivetool.R.string.CONNECT_DRIVE_FOR_OBLEBEX)
                    )
                    builder.setCanceledOnTouchOutside(false)
                    builder.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "OK",
                        MotorMultiFuncBluetoothListener(this, builder)
                    )
                    builder.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        "CANCEL",
                        MotorMultiFunc1DashboardClick(this, builder)
                    )
                    builder.setCancelable(false)
                    builder.show()
                }
            } else if (b == true && isAdded) {
                // Connected: the reply counter is reset, reads are allowed, and any old executor
                // is shut down before a new one is created, so reads scheduled on it do not run.
                retryCount = 0
                Log.d(TAG, "mConnectState is TRUE in Motor Tuning")
                Log.d(TAG, "Calling requestData() in Motor_EncoderSettingFragment")
                getViewModel(this@Motor_MultiFuncSettingFragment).ready = true
                if (::motorTuningTaskExecutor.isInitialized) motorTuningTaskExecutor.shutdown()
                // The pool size equals the number of available processors.
                motorTuningTaskExecutor = ScheduledThreadPoolExecutor(
                    Runtime.getRuntime().availableProcessors()
                )
                // Cancelled tasks leave the queue at once. After shutdown, neither periodic nor
                // delayed tasks run.
                getTaskExecutor(this@Motor_MultiFuncSettingFragment).setRemoveOnCancelPolicy(
                    true
                )
                getTaskExecutor(this@Motor_MultiFuncSettingFragment)
                    .setContinueExistingPeriodicTasksAfterShutdownPolicy(false)
                getTaskExecutor(this@Motor_MultiFuncSettingFragment)
                    .setExecuteExistingDelayedTasksAfterShutdownPolicy(false)
                // The resume job runs on the main dispatcher in a new scope that is not tied to
                // this fragment's lifecycle.
                CoroutineScope(Dispatchers.Main).launch {
                    MotorMultiFuncResumeJob(this@Motor_MultiFuncSettingFragment).invoke(this)
                }

            }
        }

        AppGlobals.busyState.observe(
            viewLifecycleOwner, connectStateObserver
        )
    }

    override fun onDestroyView() {
        // Shuts the executor down with the view. With the policies set in onStart, pending and
        // repeating reads do not run after this.
        if (::motorTuningTaskExecutor.isInitialized) motorTuningTaskExecutor.shutdown()
        super.onDestroyView()
    }



}
