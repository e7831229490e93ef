/*
 * Loads a drive's parameter groups over Bluetooth through a staged request and reply exchange,
 * shows them in a RecyclerView, and hosts a control panel for run, direction, stop and frequency
 * entry. When AppGlobals.busyState turns true, onResume resets the counters and calls
 * groupLayoutLoadTask, and each reply then reaches onDataReceived, which parses it according to
 * updateStage and queues the next request. The sequence is one group count, then a description
 * request and a parameter-count request for each groupIndex, adding one GroupItem per group until
 * groupIndex reaches groupCount, and then setupGroupList. While a load runs,
 * MainActivity.isRegistered is false, set under a lock on MainActivity.moduleHolder, and it is set
 * back to true when the list is bound or the count request fails. Replies for addresses 0x0015 and
 * 0x2001 update the control panel, and the switch saves the chosen source through
 * AppGlobals.sharedRepository.
 */
package com.renbevik.deltadrivetool.presentation.parameters

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.presentation.controlMode.ControlModeCustomComponent

import app.callback.DeviceHost
import app.callback.EventClickListener
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.data.entity.GroupItem
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.ui.adapter.AppUtils
import app.ui.parameters.GroupAdapter
import app.ui.parameters.GroupListViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.roundToInt

class GroupLayoutFragment : Fragment(), EventClickListener {

    /**
     * Used as the log tag, and also passed to AppUtils.sendBytes and to DeviceHost.onTasksStopped
     * to identify this fragment.
     */
    val logTag = GroupLayoutFragment::class.java.simpleName

    lateinit var groupLayoutViewModel: GroupListViewModel
    /**
     * Set from the count reply and compared with groupIndex to end the loop; onResume resets it to
     * 0 on each reconnect.
     */
    var groupCount = 0
    /**
     * Index of the group being requested; request addresses are groupIndex * 100, and it advances
     * only after a parameter-count reply.
     */
    var groupIndex = 0
    /**
     * Filled by a description reply and finished by the following parameter-count reply, which
     * sets paramRange and adds it to the list.
     */
    lateinit var groupTB: GroupItem
    /**
     * One of "GroupCount", "GroupDesc" or "ParamCount". It is set before each request is sent so
     * that onDataReceived parses the next reply correctly.
     */
    lateinit var updateStage: String
    lateinit var root: View
    /**
     * Gates both onDataReceived and SendCommandTask.run. It becomes true when busyState emits
     * true, and false when busyState emits false or in onPause.
     */
    var connected = false

    /**
     * Set when a group is opened; on the next connection the list already held in the view model
     * is rebound instead of reloaded.
     */
    var resumeRequested = false

    /**
     * Keeps a second disconnect dialog from stacking on one that is already showing.
     */
    var permissionDialogShown = false

    lateinit var switchControl: Switch
    lateinit var switchControlText: TextView
    lateinit var alertDialog: AlertDialog
    /**
     * Either "Mobile App" or another source name; only equality with "Mobile App" is ever tested.
     */
    var currentSource = AppGlobals.sharedRepository.getSwitchText()
    lateinit var runButton: Button
    lateinit var fwdButton: Button
    lateinit var revButton: Button
    lateinit var stopButton: Button
    lateinit var frqStatusEditText: EditText
    lateinit var enterButton: Button

    /**
     * Binds the view model's groupList to the RecyclerView, allows registration again and
     * dismisses the host's busy indicator. It needs the view to exist and groupLayoutViewModel to
     * be set, which onResume does.
     */
    fun setupGroupList() {
        synchronized(MainActivity.moduleHolder) { MainActivity.isRegistered = true }
        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
            LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(true)

        // The adapter wraps the view model's list itself, so items added while loading appear only
        // once this runs.
        val adapter = GroupAdapter(this.groupLayoutViewModel.groupList, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        (activity as ScreenController).dismiss()
    }

    suspend fun groupLayoutLoadTask(fr: GroupLayoutFragment) {

        // Runs on the Default dispatcher; the stage is set before the request is queued so that
        // the reply cannot arrive ahead of it.
        withContext(Dispatchers.Default) {
            updateStage = "GroupCount"
            synchronized(MainActivity.moduleHolder) { MainActivity.isRegistered = false }
            val task = SendCommandTask(AppUtils.GETGRPSCOUNT, AppUtils.RESPGETGRPSCOUNT)
            // If the fragment is detached, activity is null and nothing is sent, so the load
            // simply stops.
            activity?.let { it1 -> AppUtils.sendMessage(task, it1) }
        }
    }

    /**
     * Requests the description of groupIndex at address groupIndex * 100, so group 3 is read at
     * 300.
     */
    private suspend fun groupLayoutDetailRequest(fr: GroupLayoutFragment) {

        withContext(Dispatchers.Default) {
            updateStage = "GroupDesc"
            val task = SendCommandTask(
                IPStartAddress(5, groupIndex * 100, 0),
                AppUtils.RESPREADGRPS
            )
            activity?.let { it1 -> AppUtils.sendMessage(task, it1) }
        }

    }

    /**
     * Same base address as the description request for this group, with the final argument 3, and
     * the reply is parsed as a parameter count.
     */
    private suspend fun requestParameterCountCoroutine(fr: GroupLayoutFragment) {

        withContext(Dispatchers.Default) {
            updateStage = "ParamCount"
            val task = SendCommandTask(
                IPStartAddress(5, groupIndex * 100, 3),
                RESPRDPARAMCNT
            )
            activity?.let { it1 -> AppUtils.sendMessage(task, it1) }
        }

    }

    /**
     * Handles every reply. The staged `when` and both address checks run for each reply, so a
     * reply can drive the load and the control panel at once.
     */
    fun onDataReceived(data: ByteArray, dataAddress: ByteArray) {
        if (connected) {
            when (updateStage) {
                "GroupCount" -> {
                    // An empty count reply ends the load with no further request, so the list
                    // stays empty and registration is allowed again.
                    if (data.isEmpty()) {
                        (activity as ScreenController).dismiss()
                        synchronized(MainActivity.moduleHolder) { MainActivity.isRegistered = true }
                        Toast.makeText(
                            activity,
                            "Unable to retrieve groups",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // Goes through a string and then a double, so "12" becomes 12.0 and then
                        // 12, and a fractional text is truncated.
                        this.groupCount =
                            ByteConverter.toIntegerString(data, "UINT").toDouble().toInt()
                        updateStage = "GroupDesc"
                        CoroutineScope(Dispatchers.Main).launch {
                            groupLayoutDetailRequest(this@GroupLayoutFragment)
                        }
                    }
                }

                "GroupDesc" -> {
                    // A failed description reply still binds whatever groups were collected before
                    // it.
                    if (data.isEmpty()) {
                        this.setupGroupList()
                        Toast.makeText(
                            activity,
                            "Unable to retrieve all groups",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // If the first two characters parse as an integer they are the group
                        // number and the rest is the name; "03Motor" gives "03" and "Motor".
                        // Otherwise groupIndex is used, padded by "%2s", so 3 gives " 3" and then
                        // "03", and the whole text is the name.
                        val devParams = ByteConverter.toText(data)
                        var numParams = devParams.take(2).trim()
                        val realDevParams: String = if (numParams.toIntOrNull() == null) {
                            numParams = String.format("%2s", groupIndex).replace(" ", "0")
                            devParams.trim()
                        } else {
                            numParams = devParams.take(2).trim()
                            devParams.drop(2).trim()
                        }

                        // The range is left empty until the parameter-count reply arrives.
                        groupTB = GroupItem(groupIndex, numParams, realDevParams, "")
                        updateStage = "ParamCount"
                        CoroutineScope(Dispatchers.Main).launch {
                            requestParameterCountCoroutine(this@GroupLayoutFragment)
                        }
                    }
                }

                "ParamCount" -> {
                    if (data.isEmpty()) {
                        this.setupGroupList()
                        Toast.makeText(
                            activity,
                            "Unable to retrieve all groups",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // With groupIndex 2 and a count of 15 this gives "200 - 215";
                        // onEventSelected later parses this exact format back.
                        val pCount = ByteConverter.toIntegerString(data, "UINT").toDouble().toInt()
                        val paramRange =
                            "${groupIndex * 100} - ${groupIndex * 100 + pCount}"
                        this.groupTB.paramRange = paramRange
                        this.groupLayoutViewModel.groupList.add(groupTB)
                        // Advancing before the check means groupCount groups are requested in
                        // total; a count of 0 still fetches group 0 once before this test ends the
                        // loop.
                        groupIndex++
                        if (groupIndex >= groupCount) {
                            setupGroupList()
                        } else {
                            updateStage = "GroupDesc"
                            CoroutineScope(Dispatchers.Main).launch {
                                groupLayoutDetailRequest(this@GroupLayoutFragment)
                            }
                        }
                    }
                }
            }

            // The check reads data[1] through data[4], so any reply from this address must have at
            // least five bytes.
            if ((HexConverter.parseAddress("0x0015").contentEquals(dataAddress)) &&
                (data[1] != "06".toByte())
            ) {
                (activity as ScreenController).dismiss()
                // "02".toByte() parses in decimal, so the test is byte values 2, 0 and then 0, 1
                // or 2. That pattern enables the controls and saves "Mobile App"; any other
                // pattern disables them and saves "Inverter".
                if (data[2] == "02".toByte()
                    && data[3] == "00".toByte()
                    && (data[4] == "00".toByte()
                            || data[4] == "01".toByte()
                            || data[4] == "02".toByte())
                ) {
                    runButton.isEnabled = true
                    fwdButton.isEnabled = true
                    revButton.isEnabled = true
                    stopButton.isEnabled = true
                    frqStatusEditText.isEnabled = true
                    enterButton.isEnabled = true
                    switchControlText.text = "Mobile App"
                    AppGlobals.sharedRepository.saveSwitchText("Mobile App")
                } else {
                    runButton.isEnabled = false
                    fwdButton.isEnabled = false
                    revButton.isEnabled = false
                    stopButton.isEnabled = false
                    frqStatusEditText.isEnabled = false
                    enterButton.isEnabled = false
                    switchControlText.text = "Inverter"
                    AppGlobals.sharedRepository.saveSwitchText("Inverter")
                }
                // Re-read so the field matches what was just saved.
                currentSource = AppGlobals.sharedRepository.getSwitchText()
            }

            // A frequency reply from 0x2001 is written into the frequency field after scaling by
            // 0.01.
            if ((HexConverter.parseAddress("0x2001")
                    .contentEquals(dataAddress)) && (data[1] != "06".toByte())
            ) {
                val freqValue = ByteConverter.toScaledString(data, 0.01)
                frqStatusEditText.setText(freqValue)
            }
        }
    }

    /**
     * Runnable queued through AppUtils.sendMessage. As an inner class it checks connected and
     * reads activity when it runs, so a task queued before a disconnect sends nothing. Only the
     * first two bytes of command and responseKey are framed, so both need at least two.
     */
    inner class SendCommandTask(val command: ByteArray, val responseKey: ByteArray) : Runnable {

        override fun run() {
            if (connected) {
                Log.d(logTag, "Sending Task : ${command[0]} ${command[1]}")
                // The frame carries fixed address 0x03, the two command bytes as value and the two
                // response-key bytes as extra, and is encoded with encodeLong before being written
                // through the host's bleService.
                val frame = CrcFrame()
                frame.address = 0x03.toByte()
                frame.value = byteArrayOf(command[0], command[1])
                frame.extra = byteArrayOf(responseKey[0], responseKey[1])
                val writeValue: ByteArray = frame.encodeLong()
                AppUtils.sendBytes(
                    writeValue,
                    (activity as DeviceHost).bleService,
                    logTag
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The control panel is shown only when the context's string form contains "GPActivity",
        // and its first child is searched to bind the controls.
        root = inflater.inflate(R.layout.fragment_group_layout, container, false)

        val controlLayout = root.findViewById<ControlModeCustomComponent>(R.id.control_layout_group)
        if (context.toString().contains("GPActivity")) {
            controlLayout.visibility = View.VISIBLE
        } else {
            controlLayout.visibility = View.GONE
        }
        val controlLayoutMain = controlLayout.getChildAt(0)

        // Find and assign views to respective properties
        val allChildren = collectChildViews(controlLayoutMain)
        // Switch and EditText are both subclasses of TextView, so their branches must come before
        // the TextView branch or they would be caught by it. Buttons are matched by their label
        // text, so renaming a label leaves its lateinit unassigned and any later access to it
        // throws.
        for (childView in allChildren) {
            when (childView) {
                is Switch -> switchControl = childView
                is Button -> {
                    when (childView.text.toString()) {
                        "RUN" -> {
                            runButton = childView
                            // The indices 0 to 4 passed here select the branches in
                            // ButtonClickListener.onClick.
                            runButton.setOnClickListener(ButtonClickListener(0, this))
                        }

                        "FWD" -> {
                            fwdButton = childView
                            fwdButton.setOnClickListener(ButtonClickListener(1, this))
                        }

                        "REV" -> {
                            revButton = childView
                            revButton.setOnClickListener(ButtonClickListener(2, this))
                        }

                        "STOP" -> {
                            stopButton = childView
                            stopButton.setOnClickListener(ButtonClickListener(3, this))
                        }

                        "Enter" -> {
                            enterButton = childView
                            enterButton.setOnClickListener(ButtonClickListener(4, this))
                        }
                    }
                }

                is EditText -> frqStatusEditText = childView
                is TextView -> {
                    if (childView.tag == "switch_text")
                        switchControlText = childView
                }
            }
        }
        // Checking the switch asks for confirmation before handing control to the app, unless the
        // saved source already is "Mobile App". Unchecking disables the controls and saves the
        // inverter source.
        switchControl.setOnCheckedChangeListener { compoundButton, isChecked ->

            currentSource = AppGlobals.sharedRepository.getSwitchText()
            if (isChecked) {
                if (currentSource != "Mobile App") {
                    val builder =
                        AlertDialog.Builder(
                            requireContext(),
                            R.style.CustomDialogTheme
                        )
                    builder.setTitle(R.string.DRIVE_SOURCE_CHANGE)
                    builder.setMessage(R.string.DRIVE_OPERATION_MESSAGE)
                    builder.setPositiveButton(R.string.OK, null)
                    builder.setNegativeButton(R.string.CANCEL, null)
                    this@GroupLayoutFragment.alertDialog = builder.create()

                    // Keep the dialog open when touched outside of it
                    alertDialog?.setCanceledOnTouchOutside(false)

                    // Set the dialog to be cancelable
                    alertDialog?.setCancelable(true)
                    // Cancelling reverts the switch, which runs this listener again with isChecked
                    // false and disables the controls.
                    alertDialog?.setOnCancelListener {
                        switchControl.isChecked = false
                    }

                    // The positive button's listener is replaced after show, so the handler
                    // decides when the dialog closes instead of relying on the default dismissal.
                    alertDialog?.setOnShowListener {
                        val button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        button.setOnClickListener {
                            currentSource = "Mobile App"
                            runButton.isEnabled = true
                            fwdButton.isEnabled = true
                            revButton.isEnabled = true
                            stopButton.isEnabled = true
                            frqStatusEditText.isEnabled = true
                            enterButton.isEnabled = true
                            switchControlText.text =
                                this@GroupLayoutFragment.getString(R.string.MOBILE_APP)
                            AppGlobals.sharedRepository.saveSwitchText("Mobile App")
                            if (this@GroupLayoutFragment.connected) {
                                // The control write is sent only while connected; the setting is
                                // saved locally either way.
                                val value =
                                    HexConverter.parseAddress("${IP_START}0E${IPWriteCMD}000000010000")
                                val task =
                                    SendCommandTask(value, RESPCtrlCMD)
                                activity?.let { it1 -> AppUtils.sendMessage(task, it1) }
                            }
                            alertDialog?.dismiss()
                            // Blocks a second tap from sending the write again while the dialog
                            // closes.
                            it.isClickable = false
                        }

                        val negativeButton =
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        negativeButton.setOnClickListener {
                            // Reverting the switch runs this listener's unchecked branch, which
                            // disables the controls.
                            switchControl.isChecked = false
                            alertDialog?.dismiss()
                        }
                    }
                    alertDialog?.show()
                }
            } else {
                // This branch saves the localized INVERTER string, while onDataReceived saves the
                // literal "Inverter". Both count as "not the mobile app", since only "Mobile App"
                // is compared.
                runButton.isEnabled = false
                fwdButton.isEnabled = false
                revButton.isEnabled = false
                stopButton.isEnabled = false
                frqStatusEditText.isEnabled = false
                enterButton.isEnabled = false
                switchControlText.text =
                    requireContext().getString(R.string.INVERTER)
                AppGlobals.sharedRepository.saveSwitchText(
                    requireContext().getString(
                        R.string.INVERTER
                    )
                )
            }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter, which holds this fragment as its click listener, when the view is
        // torn down.
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = null
    }

    // Recursively collects the views under a view; a group is listed again before each of its children's views
    fun collectChildViews(view: View): ArrayList<View> {
        // A leaf yields a one-element list. A group G holding leaves a and b yields [G, a, G, b],
        // and an empty group yields an empty list, so it is not listed itself.
        if (view !is ViewGroup) {
            val single = ArrayList<View>()
            single.add(view)
            return single
        }

        val result = ArrayList<View>()
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            val childList = ArrayList<View>()
            childList.add(view)
            childList.addAll(collectChildViews(child))
            result.addAll(childList)
        }
        return result
    }

    // Custom onClickListener class
    class ButtonClickListener(
        private val index: Int,
        private val fragment: GroupLayoutFragment
    ) : View.OnClickListener {
        /**
         * index comes from onCreateView; cases 0 to 3 only touch groupLayoutViewModel.
         */
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    val value = HexConverter.parseAddress("0x2000")
                    // Only requires the view model to be initialised
                    fragment.groupLayoutViewModel
                    //Run Command
                }

                1 -> {
                    val value = HexConverter.parseAddress("0x2000")
                    fragment.groupLayoutViewModel
                    //Forward Command

                }

                2 -> {
                    val value = HexConverter.parseAddress("0x2000")
                    fragment.groupLayoutViewModel
                    //Reverse Command
                }

                3 -> {
                    val value = HexConverter.parseAddress("0x2000")
                    fragment.groupLayoutViewModel
                    //Stop Command
                }

                4 -> {
                    // Empty text returns quietly. Text that does not parse becomes 0.0 and is then
                    // rejected by the range check below.
                    if (fragment.frqStatusEditText.text.isNullOrEmpty())
                        return
                    val valueToSend = fragment.frqStatusEditText.text.toString().toDoubleOrNull() ?: 0.0
                    // Bounds are exclusive, so 0 and 60 are both refused.
                    if (valueToSend > 0 && valueToSend < 60) {
                        // The value is converted to hundredths and then to four hex digits: 45.5
                        // gives 4550 and then "11c6", and 0.5 gives 50, then "32", then "  32"
                        // after formatting, then "0032". The largest accepted value, 59.99, gives
                        // "176f", so take(4) never cuts digits.
                        val valueToWrite = (valueToSend * 100).roundToInt()
                        var hexValue = Integer.toHexString(valueToWrite).take(4).trim()
                        hexValue = String.format("%4s", hexValue)
                        hexValue = hexValue.replace(" ", "0")

                        val address = HexConverter.parseAddress("0x$hexValue")
                        val reqAddress = HexConverter.parseAddress("0x2001")

                        fragment.groupLayoutViewModel

                    } else {
                        Toast.makeText(
                            fragment.context,
                            "Not an acceptable value",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            }
        }
    }

    /**
     * Parses paramRange, for example "200 - 215", into 200 and 215, and passes 15 as paramCount
     * along with the selected group. It sets resumeRequested so that coming back reuses the loaded
     * list. The navigation action is looked up by name in the package that DeviceHost reports.
     */
    override fun onEventSelected(event: GroupItem) {
        val bundle = Bundle()
        bundle.putSerializable("selGroup", event)
        resumeRequested = true
        val range = event.paramRange.split("-")
        val start = range[0].trim().toInt()
        val end = range[1].trim().toInt()
        bundle.putInt("paramCount", end - start)
        NavHostFragment.findNavController(this).navigate(
            resources.getIdentifier(
                "action_nav_parameter_to_paramLayoutFragment",
                "id",
                (activity as DeviceHost).getResourcePackage()
            ),
            bundle,
            null,
            null
        )
    }

    /**
     * Clearing connected makes late replies and tasks already queued do nothing once the fragment
     * is paused.
     */
    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause() -> mResume = FALSE")
        connected = false
        (activity as DeviceHost).onTasksStopped(logTag)
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume() -> mResume = TRUE")

        // The view model is scoped to this fragment, so its groupList persists across the resumes
        // that reuse it.
        groupLayoutViewModel = ViewModelProvider(this).get(
            GroupListViewModel::class.java
        )

        // Existing observers are removed first so that repeated resumes do not register duplicate
        // observers on busyState.
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        AppGlobals.busyState.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(connectState: Boolean) {
                // An emission can arrive while the fragment is not attached; requireView and
                // requireContext below would throw then.
                if (!isAdded)
                    return

                // On disconnect the control panel is hidden, and at most one explanatory dialog is
                // shown.
                if (!connectState) {
                    connected = false //Keep communication status
                    requireView().findViewById<ControlModeCustomComponent>(R.id.control_layout_group).visibility =
                        View.GONE
                    if (!this@GroupLayoutFragment.permissionDialogShown) {
                        permissionDialogShown = true
                        val dialog =
                            AlertDialog.Builder(
                                requireContext(),
                                R.style.CustomDialogTheme
                            )
                                .create()
                        dialog.setTitle(getString(R.string.BLUETOOTH_TITLE))
                        dialog.setMessage(getString(R.string.CONNECT_DRIVE_FOR_PARAMETERS))
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setButton(
                            DialogInterface.BUTTON_POSITIVE, "OK"
                        ) { _: DialogInterface?, _: Int ->
                            dialog.dismiss()
                            // Both buttons reset the flag, so the next disconnect can show the
                            // dialog again.
                            permissionDialogShown = false

                            Log.d(logTag, "Disconnected from Drive")
                            requireView().findViewById<ControlModeCustomComponent>(R.id.control_layout_group).visibility =
                                View.GONE
                        }

                        dialog.setButton(
                            DialogInterface.BUTTON_NEGATIVE, "CANCEL"
                        ) { _: DialogInterface?, _: Int ->
                            dialog.dismiss()
                            permissionDialogShown = false

                            Log.d(logTag, "Still connected to Drive")
                            requireView().findViewById<ControlModeCustomComponent>(R.id.control_layout_group).visibility =
                                View.GONE

                        }
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                } else {
                    // On connect the panel's visibility follows the same "GPActivity" rule used in
                    // onCreateView.
                    connected = true
                    if (this@GroupLayoutFragment.context.toString().contains("GPActivity")) {
                        requireView().findViewById<ControlModeCustomComponent>(R.id.control_layout_group).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ControlModeCustomComponent>(R.id.control_layout_group).visibility =
                            View.GONE
                    }
                    // Restores app control. If the switch was unchecked, setting isChecked fires
                    // its listener, and because the saved source is "Mobile App" no dialog opens.
                    if (currentSource == "Mobile App") {
                        runButton.isEnabled = true
                        fwdButton.isEnabled = true
                        revButton.isEnabled = true
                        stopButton.isEnabled = true
                        frqStatusEditText.isEnabled = true
                        enterButton.isEnabled = true
                        switchControl.isChecked = true
                        switchControlText.text = "Mobile App"
                    }
                    // The load state is reset before either path so that a later load starts at
                    // group 0 and the count stage.
                    groupCount = 0
                    groupIndex = 0
                    this@GroupLayoutFragment.updateStage = "GroupCount"
                    synchronized(
                        MainActivity.moduleHolder
                    ) { MainActivity.isRegistered = false }

                    // After returning from a group, the held list is rebound. Otherwise it is
                    // cleared and the adapter notified before a fresh load starts, and
                    // resumeRequested is then cleared so the next reconnect reloads.
                    if (resumeRequested) {
                        setupGroupList()
                    } else {
                        groupLayoutViewModel.groupList.clear()
                        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter?.notifyDataSetChanged()
                        CoroutineScope(Dispatchers.Main).launch {
                            groupLayoutLoadTask(this@GroupLayoutFragment)
                        }
                    }
                    resumeRequested = false
                }
            }
        })
    }
}
