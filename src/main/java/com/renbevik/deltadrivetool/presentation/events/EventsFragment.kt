/*
 * Shows a drive's active fault and its event log in an expandable list, and on a GPActivity host
 * also shows a drive control panel. EventsFragment turns a string-array table into request
 * descriptors. While AppGlobals.busyState is true and AppGlobals.initialized is set, it sends one
 * CRC-framed read per descriptor through ControlCommandTask. handleResponse matches each reply to
 * a descriptor by address and fills or updates EventsModel entries in the view model. On the
 * closing address it clears initialized and builds the list. The same replies also set the
 * drive-source label, the enabled state of the controls and the frequency box, and the source text
 * is kept in AppGlobals.sharedRepository.
 */
package com.renbevik.deltadrivetool.presentation.events

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import app.callback.DeviceHost
import app.callback.ScreenController
import com.renbevik.deltadrivetool.presentation.controlMode.ControlModeCustomComponent
import app.ui.adapter.AppUtils
import app.ui.adapter.EventGroupAdapter
import app.language.AppGlobals
import app.model.EventRequestData
import app.model.EventsModel
import app.download.ByteConverter
import app.download.HexConverter
import app.ui.events.EventsViewModel
import app.checksum.CrcFrame
import unnamed.EventsDialogClickListener

class EventsFragment : Fragment() {

    lateinit var eventsViewModel: EventsViewModel
    lateinit var switchControl: Switch
    lateinit var switchControlText: TextView
    /**
     * The five buttons and the EditText are assigned only when onCreateView finds controls with a
     * matching label or type. onStart, handleResponse and the switch listener then use them
     * directly.
     */
    private lateinit var runButton : Button
    private lateinit var stopButton : Button
    private lateinit var fwdButton : Button
    private lateinit var revButton : Button
    private lateinit var enterButton : Button
    private lateinit var frq_statusEditText : EditText
    /**
     * Decides which group populateList expands: only "Detail" expands the active group.
     * onCreateView sets it from the "actionName" argument or "default", and the refresh button
     * clears it.
     */
    var actionName: String = ""
    private val TAG = EventsFragment::class.java.getSimpleName()
    /**
     * Read once at construction, then refreshed by the switch listener and by the drive-source
     * reply in handleResponse. It is compared with "Mobile App" to decide between showing the
     * dialog and re-enabling the controls.
     */
    var driveSource = AppGlobals.sharedRepository.getSwitchText()
    private var rootView : View? = null
    lateinit var alertDialog: AlertDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        rootView = inflater.inflate(R.layout.fragment_events, container, false)

        // Scoped to this fragment, so eventDetails and eventEntries live as long as the fragment
        // rather than only as long as its view.
        eventsViewModel =  ViewModelProvider(this).get(EventsViewModel::class.java)

        //Setup event data request for Pump or Elevator
        var arrayItems: List<String>
        // The host activity's class name picks the table: elevator rows for an ElevatorActivity,
        // pump rows for any other host.
        if (requireActivity().javaClass.simpleName.contains("ElevatorActivity")){
            arrayItems =  eventsViewModel.mApplication.resources.getStringArray(R.array.elevator_event_log).toList()

        }else{
            arrayItems =  eventsViewModel.mApplication.resources.getStringArray(R.array.pump_GP_event_log).toList()
        }
        // Each row's position becomes its id as a string. handleResponse later divides that id by
        // 2 or 3 to find the log entry a time field belongs to, so row order in the array
        // resources matters. Fields 0 to 3 of each split row fill the rest of the descriptor, so
        // every row needs at least four fields.
        arrayItems.forEachIndexed { i, item ->
            val individualElement = item.split(*charArrayOf())
            eventsViewModel.eventDetails.add(EventRequestData(i.toString(),individualElement[0], individualElement[1], individualElement[2], individualElement[3]))
        }

        val control_layout : ControlModeCustomComponent = rootView!!.findViewById(R.id.control_layout_event)
        //drive control layout is shown only in GPActivity
        if(context.toString().contains("GPActivity")){
            control_layout.visibility = View.VISIBLE
        }else{
            control_layout.visibility = View.GONE
        }
        //set up refresh button
        val refreshButton : Button = rootView!!.findViewById(R.id.refreshButton)
        refreshButton.setOnClickListener(
            ButtonClickListener(
                0,
                this@EventsFragment
            )
        )
        //get actionName from arguments to determine expanded group
        actionName = arguments?.getString("actionName") ?: "default"
        //set up drive control layout view
        val driveLayoutView  = control_layout.getChildAt(0)!!
        // Controls are found by walking the view tree rather than by id. They are then matched by
        // type and, for buttons, by their displayed label.
        val views: ArrayList<View> = collectViews(driveLayoutView)
        for (view in views) {

            // Switch is a Button subclass, so this check must stay ahead of the Button branch or
            // the switch would be matched by label instead.
            if(view is Switch){
                switchControl = view
            }else if (view is Button){
                val button = view as Button
                // Buttons are matched by their exact label text, so a different label leaves that
                // button's field unassigned.
                when(view.text.toString()){
                    "RUN" ->{
                        runButton = button
                        view.setOnClickListener(
                            ButtonClickListener(
                                1,
                                this
                            )
                        )
                    }
                    ""->{
                        fwdButton = button
                        view.setOnClickListener(
                            ButtonClickListener(
                                2,
                                this
                            )
                        )
                    }
                    ""->{
                        revButton = button
                        view.setOnClickListener(
                            ButtonClickListener(
                                3,
                                this
                            )
                        )
                    }
                    "STOP"->{
                        stopButton = button
                        view.setOnClickListener(
                            ButtonClickListener(
                                4,
                                this
                            )
                        )
                    }
                    "Enter"->{
                        enterButton = button
                        view.setOnClickListener(
                            ButtonClickListener(
                                5,
                                this
                            )
                        )
                    }
                }
            }else if(view is EditText){
                frq_statusEditText = view as EditText
            } else if (view is TextView){
                // Only the TextView tagged "switch_text" is kept. Button and EditText are TextView
                // subclasses, so the earlier branches catch them first.
                if(view.tag == "switch_text"){
                    switchControlText = view
                }
            }
        }

        //set up drive control listener
        switchControl.setOnCheckedChangeListener { _, isChecked ->
            driveSource = AppGlobals.sharedRepository.getSwitchText()
            // Checked means the mobile app should drive. The dialog appears only when the saved
            // source is not already "Mobile App", so restoring the checked state in onStart does
            // not raise it.
            if (isChecked == true) { //mobile app selected
                if (driveSource != "Mobile App") {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                    builder.setTitle(R.string.DRIVE_SOURCE_CHANGE)
                    builder.setMessage(R.string.DRIVE_OPERATION_MESSAGE)
                    // These null listeners are replaced in the OnShowListener below. Buttons given
                    // their own listener through getButton do not dismiss the dialog by
                    // themselves, which leaves closing it to EventsDialogClickListener.
                    builder.setPositiveButton(R.string.OK, null)
                    builder.setNegativeButton(R.string.CANCEL, null)
                    alertDialog = builder.create()

                    alertDialog?.setCanceledOnTouchOutside(false)
                    alertDialog?.setCancelable(true)

                    // getButton returns the buttons only once the dialog has been shown, so the
                    // listeners are attached here rather than on the builder.
                    alertDialog?.setOnShowListener(DialogInterface.OnShowListener { _ ->
                        val dialog = alertDialog

                        val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        btnPositive.setOnClickListener(
                            EventsDialogClickListener(
                                0,
                                this@EventsFragment
                            )
                        )

                        val btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        btnNegative.setOnClickListener(
                            EventsDialogClickListener(
                                1,
                                this@EventsFragment
                            )
                        )
                    })

                    alertDialog!!.show()
                }
            }else{ //inverter selected
                // Unchecking hands control to the inverter with no dialog: all six inputs are
                // disabled and the inverter label is saved.
                runButton.isEnabled = false
                fwdButton.isEnabled = false
                revButton.isEnabled = false
                stopButton.isEnabled = false
                frq_statusEditText.isEnabled = false
                enterButton.isEnabled = false
                switchControlText.setText(requireContext().getString(R.string.INVERTER))
                AppGlobals.sharedRepository.saveSwitchText(requireContext().getString(R.string.INVERTER))
            }
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Removing earlier observers first keeps repeated onStart calls from stacking observers on
        // the same view lifecycle.
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        AppGlobals.busyState.observe(viewLifecycleOwner, Observer { mConnectState ->
            if (!mConnectState && isAdded) {
                // On disconnect the stored active fault is cleared and the panel hidden.
                // requestEvents only empties eventEntries because busyState is false, so
                // populateList then shows "No Data" in both groups.
                MainActivity.installManager = null
                val driveLayout = requireView().findViewById<ControlModeCustomComponent>(R.id.control_layout_event)
                driveLayout.visibility = View.GONE
                requestEvents(this)
                populateList()
            } else if (isAdded && mConnectState) {
                (activity as ScreenController).showMessage(getString(R.string.UPDATING_EVENTS) , null)

                Log.d(TAG, "Calling requestData() in EventsFragment")

                if(context.toString().contains("GPActivity")){

                    val driveLayout = requireView().findViewById<ControlModeCustomComponent>(R.id.control_layout_event)
                    driveLayout.visibility = View.VISIBLE
                }

                // Restores the saved mobile-app state. Setting isChecked fires the switch
                // listener, which finds driveSource already "Mobile App" and shows no dialog.
                if(driveSource == "Mobile App"){
                    runButton.isEnabled = true
                    fwdButton.isEnabled = true
                    revButton.isEnabled = true
                    stopButton.isEnabled = true
                    frq_statusEditText.isEnabled = true
                    enterButton.isEnabled = true
                    switchControl.isChecked = true
                    switchControlText.setText("Mobile App")
                }
                // initialized has to be set before requestEvents, since ControlCommandTask sends
                // nothing while it is false.
                AppGlobals.initialized = true
                requestEvents(this)
            }
        })
    }

    /**
     * Builds two groups, ACTIVE and LOG, for EventGroupAdapter. The child lists and the
     * name-to-model maps are indexed in the same order as the group titles.
     */
    private fun populateList(){
        val eventList: ExpandableListView = requireView().findViewById(R.id.expandible_listview)
        val eventList1 : ArrayList<EventsModel> = eventsViewModel.eventEntries
        val parentList = ArrayList<String> ()
        val childList1 = ArrayList<String>()
        val childList = ArrayList<ArrayList<String>>()
        val eventDetails = ArrayList<LinkedHashMap<String, EventsModel>>()
        val eventDetailsFaultError = LinkedHashMap<String, EventsModel>()
        val eventDetailsEvent = LinkedHashMap<String, EventsModel>()
        // The active fault comes from MainActivity.installManager, which onStart sets to null on
        // disconnect. Null yields a single "No Data" child.
        val faultData = MainActivity.installManager

        if (faultData != null){
            parentList.add(faultData.descrName)
            eventDetailsFaultError[faultData.descrName] = faultData
        } else {
            parentList.add("No Data")
        }
        if(eventList1.isNotEmpty()){
            eventList1.forEach { eventEntry ->
                childList1.add(eventEntry.id)
                // Entries are keyed by id. Entries that share an id each appear in childList1, but
                // the map keeps only the last of them.
                eventDetailsEvent[eventEntry.id] = eventEntry
            }
        }else{
            childList1.add("No Data")
        }


        // childList[0] reuses parentList, so the ACTIVE group's children are the fault name or "No
        // Data".
        childList.add(parentList)
        childList.add(childList1)
        eventDetails.add(eventDetailsFaultError)
        eventDetails.add(eventDetailsEvent)
        val companyAdapter =
            EventGroupAdapter(requireContext(),this, arrayListOf(getString(R.string.ACTIVE), getString(R.string.LOG)), childList, eventDetails, actionName)
        eventList.setAdapter(companyAdapter)


        // Only "Detail" expands group 0; "default" and an empty name leave every group collapsed.
        if(actionName == "Detail")
        //expand the active group
            eventList.expandGroup(0)
    }

    /**
     * Returns a flat, depth-first list of the views under view, and a leaf returns itself. A group
     * is added once before each child's subtree, so a group with three children appears three
     * times and a childless group not at all. onCreateView acts only on Switch, Button, EditText
     * and TextView, so the repeated groups are passed over.
     */
    private fun collectViews(view: View): ArrayList<View> {
        return if (view !is ViewGroup) {
            val viewArrayList = ArrayList<View>()
            viewArrayList.add(view)
            viewArrayList
        } else {
            val result = ArrayList<View>()
            val viewGroup: ViewGroup = view as ViewGroup
            val childCount = viewGroup.getChildCount()
            for (i in 0 until childCount) {
                val viewArrayList: ArrayList<View> = ArrayList()
                viewArrayList.add(view)
                viewArrayList.addAll(collectViews(viewGroup.getChildAt(i)))
                result.addAll(viewArrayList)
            }
            result
        }
    }

    /**
     * Takes a reply's bytes (command) and the address it answers (ele). Bytes 1 to 4 of command
     * are read by position, so the checks below need replies at least five bytes long.
     */
    fun handleResponse(command: ByteArray, ele: ByteArray){
        // Replies that arrive after the list is finished, or before a refresh starts, are dropped
        // because initialized is false.
        if (!AppGlobals.initialized) {
            return
        }
        // An empty ele takes this branch. A second byte of 0x06 schedules a fresh request; any
        // other byte, or an empty reply, clears initialized, dismisses the progress message and
        // shows a toast.
        if(ele.contentEquals(byteArrayOf())){
            if(command.isNotEmpty()) {
                if(command[1] == "06".toByte()){
                    // Handler() binds to the calling thread's Looper, so this path needs a thread
                    // that has one. The new request starts 50 ms later.
                    Handler().postDelayed({
                        requestEvents(this)
                    }, 50)
                } else {
                    AppGlobals.initialized = false
                    (requireActivity() as ScreenController).dismiss()
                    Toast.makeText(requireContext(), getString(R.string.FAULT_RESET_UNSUCCESSFUL), Toast.LENGTH_SHORT).show()
                }
            }else{
                AppGlobals.initialized = false
                (requireActivity() as ScreenController).dismiss()
                Toast.makeText(requireContext(), getString(R.string.FAULT_RESET_FAILED), Toast.LENGTH_SHORT).show()
            }
        }
        //load data from response in the event list
        try {
            // Finds the descriptor whose parsed address equals ele; if two rows share an address,
            // the first match wins.
            val eventRequestData = eventsViewModel.eventDetails.firstOrNull {
                HexConverter.parseAddress(it.address).contentEquals(ele)
            }
            if(eventRequestData != null){
                // Each LogRecord reply adds one entry, so entry order follows reply order. The
                // time fields below find their entry by index and depend on that order.
                if(eventRequestData.parameterName.contains("LogRecord")){
                    var descNameFound = false
                    for (module in MainActivity.pendingDownloads) {
                        // command[4] is read unsigned, so a byte of 0xFF compares as 255 rather
                        // than -1.
                        if(module.errorCodeNum == (command[4].toUByte().toInt())){
                            descNameFound = true
                            eventsViewModel.eventEntries.add(
                                EventsModel(
                                    eventRequestData.parameterName,
                                    module.errorCode,
                                    module.errorName,
                                    module.errorContent,
                                    module.errorDetailName,
                                    module.errorSolution,
                                    "Error",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                ))
                            break
                        }
                    }
                    // An unmatched code still adds an entry, with the decimal code as its second
                    // field and the descriptive fields blank.
                    if(!descNameFound){
                        eventsViewModel.eventEntries.add(
                            EventsModel(
                                eventRequestData.parameterName,
                                command[4].toUByte().toInt().toString(),
                                "",
                                "",
                                "",
                                "",
                                "Error",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                            ))
                    }
                }else if(eventRequestData.parameterName == "FaultTime") {
                    // Two rows map to each entry, so ids 4 and 5 both map to entry 2. An index
                    // past the end throws IndexOutOfBoundsException, which the catch below logs.
                    eventsViewModel.eventEntries[eventRequestData.id.toInt()/2].time = ByteConverter.decodeTime(command)
                }else if(eventRequestData.parameterName == "Minutes"){
                    // Three rows map to each entry, so id 7 maps to entry 2. This stores the
                    // minutes, which the Days row then wraps.
                    eventsViewModel.eventEntries[eventRequestData.id.toInt()/3].time = ByteConverter.decodeMinutes(command)
                }else if(eventRequestData.parameterName == "Days"){
                    // Relies on the Minutes reply for the same entry arriving first. For example,
                    // days "3" with stored minutes "45" give "3 Days 45 Minutes".
                    val time = eventsViewModel.eventEntries[eventRequestData.id.toInt()/3].time
                    eventsViewModel.eventEntries[eventRequestData.id.toInt()/3].time = ByteConverter.decodeDays(command) + " Days " + time + " Minutes"
                }
            }
        }catch (err : Exception){
            // Any failure in the lookup, such as a missing entry, is logged, and the address
            // checks below still run.
            Log.d(eventsViewModel.tag, "Data cannot be load")
        }
        if(HexConverter.parseAddress("").contentEquals(ele) ||
            HexConverter.parseAddress("").contentEquals(ele)) {
            // End of the read sequence: clearing initialized stops later sends and replies, then
            // the list is built and the progress message dismissed.
            AppGlobals.initialized = false
            populateList()
            MainActivity.isRegistered = true
            (activity as ScreenController).dismiss()
        }
        if(HexConverter.parseAddress("").contentEquals(ele)){
            // Replies with a second byte of 0x06 are skipped; any other reply sets the drive
            // source.
            if(command[1] != "06".toByte()) {
                (activity as ScreenController).dismiss()
                var driveSourceNow = ""
                // Bytes 2 to 4 of 0x02, 0x00 and then 0x00, 0x01 or 0x02 mean the mobile app
                // drives. For example, 02 00 01 enables the controls, while 02 00 03 disables them
                // and reports "Inverter".
                if(command[2] == "02".toByte() &&
                    command[3] == "00".toByte() &&
                    (command[4] == "00".toByte()
                            || command[4] == "01".toByte()
                            || command[4] == "02".toByte()
                            ) ){

                    runButton.isEnabled = true
                    fwdButton.isEnabled = true
                    revButton.isEnabled = true
                    stopButton.isEnabled = true
                    frq_statusEditText.isEnabled = true
                    enterButton.isEnabled = true

                    driveSourceNow = "Mobile App"
                }else{
                    runButton.isEnabled = false
                    fwdButton.isEnabled = false
                    revButton.isEnabled = false
                    stopButton.isEnabled = false
                    frq_statusEditText.isEnabled = false
                    enterButton.isEnabled = false

                    driveSourceNow = "Inverter"
                }
                switchControlText.setText(driveSourceNow)
                AppGlobals.sharedRepository.saveSwitchText(driveSourceNow)
                // Reads back the saved text so the switch listener compares against what the drive
                // reported.
                driveSource = AppGlobals.sharedRepository.getSwitchText()

            }
        }
        if (HexConverter.parseAddress("").contentEquals(ele)){
            if(command[1] != "06".toByte()) {
                // Scales the raw value by 0.01, the inverse of the ×100 in ButtonClickListener
                // mode 5, so a raw 1250 corresponds to 12.5.
                val driveSourceControlStatus = ByteConverter.toScaledString(command, 0.01)
                frq_statusEditText.setText(driveSourceControlStatus)
            }
        }
    }

    /**
     * Takes the fragment to act on as a parameter, so ButtonClickListener can pass it in. The
     * entries are cleared even while disconnected.
     */
    fun requestEvents(fragment: EventsFragment){

        // Clear eventEntries for refreshing data
        fragment.eventsViewModel.eventEntries.clear()

        // busyState must already hold a value; while disconnected nothing is sent. Each
        // descriptor's length picks the two-byte parameter in sendCommand.
        if (AppGlobals.busyState.value!!) {
            fragment.sendCommand("", 1)
            fragment.eventsViewModel.eventDetails.forEach { eventRequestData ->
                fragment.sendCommand(eventRequestData.address, eventRequestData.length.toInt())
            }
        }
    }

    /**
     * Sends one read for an address string: a length of 1 sends parameter 00 01, and any other
     * length sends 00 02. ControlCommandTask.run is called directly, so the frame is built and
     * sent on the calling thread.
     */
    fun sendCommand(ele : String, parameterLength: Int){
        if(ele != ""){
            var parameter = ByteArray(2)
            if (parameterLength == 1) {
                parameter = byteArrayOf(0x00, 0x01)
            }else {
                parameter = byteArrayOf(0x00, 0x02)
            }
            val address = HexConverter.parseAddress(ele)
            ControlCommandTask(address, parameter).run()
        }
    }

    /**
     * Builds a frame with function byte 0x06 from the first two bytes of each array, so both
     * arrays need at least two bytes. It sends only while initialized is true.
     */
    private inner class ReadDataTask(val commandBytes: ByteArray, val parameterBytes: ByteArray) : Runnable {
        override fun run() {
            if (AppGlobals.initialized) {
                Log.d(TAG, "Sending Task : ${commandBytes[0]} ${commandBytes[1]}")

                val valueFrame: CrcFrame = CrcFrame()
                valueFrame.address = 0x06.toByte() //set function type
                val command = ByteArray(2)
                command[0] = commandBytes[0]
                command[1] = commandBytes[1]
                valueFrame.value = command
                val parameter = ByteArray(2)
                parameter[0] = parameterBytes[0]
                parameter[1] = parameterBytes[1]
                valueFrame.extra = parameter
                val textStringForCommand = valueFrame.encodeLong()
                AppUtils.sendBytes(textStringForCommand, (activity as DeviceHost).bleService, TAG)
            }
        }
    }

    /**
     * Uses the same frame layout as ReadDataTask, with function byte 0x06 and the same two-byte
     * requirements, but is public.
     */
    inner class WriteDataTask(val commandBytes: ByteArray, val parameterBytes: ByteArray) : Runnable {
        override fun run() {
            if (AppGlobals.initialized) {
                Log.d(TAG, "Sending Task : ${commandBytes[0]} ${commandBytes[1]}")
                val valueFrame: CrcFrame = CrcFrame()
                valueFrame.address = 0x06.toByte() //set function type
                val command = ByteArray(2)
                command[0] = commandBytes[0]
                command[1] = commandBytes[1]
                valueFrame.value = command

                val parameter = ByteArray(2)
                parameter[0] = parameterBytes[0]
                parameter[1] = parameterBytes[1]
                valueFrame.extra = parameter
                val textStringForCommand = valueFrame.encodeLong()
                AppUtils.sendBytes(textStringForCommand, (activity as DeviceHost).bleService, TAG)
            }
        }
    }

    /**
     * The task sendCommand uses. It sets function byte 0x03, puts the two address bytes in value
     * and the two length bytes in extra, encodes the frame with CrcFrame.encodeLong and sends it
     * over the host's bleService. The host activity must implement DeviceHost.
     */
    private inner class ControlCommandTask(val commandBytes: ByteArray, val parameterBytes: ByteArray) : Runnable {
        override fun run() {
            if (AppGlobals.initialized) {
                Log.d(TAG,
                    "Sending Task : ${commandBytes[0]} ${commandBytes[1]}"
                )
                val valueFrame = CrcFrame()
                valueFrame.address = 0x03.toByte() //set function type
                val command = ByteArray(2)
                command[0] = commandBytes[0]
                command[1] = commandBytes[1]
                valueFrame.value = command
                val parameter = ByteArray(2)
                parameter[0] = parameterBytes[0]
                parameter[1] = parameterBytes[1]
                valueFrame.extra = parameter
                val textStringForCommand = valueFrame.encodeLong()
                AppUtils.sendBytes(textStringForCommand, (activity as DeviceHost).bleService, TAG)
            }
        }
    }

    /**
     * Gives ButtonClickListener the frequency box; this throws if onCreateView found no EditText.
     */
    fun getFrqStatusEditText(): EditText{
        return frq_statusEditText
    }
}
