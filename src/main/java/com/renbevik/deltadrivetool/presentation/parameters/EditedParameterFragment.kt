/*
 * Lists the drive parameters whose current value differs from their default, loads them over
 * Bluetooth one reply at a time, then polls each listed parameter. When AppGlobals.busyState turns
 * true, onResume resets the counters and starts loading. Each reply enters onParameterUpdate,
 * which moves updateState from GroupCount to ParamCount to ParameterDesc, looping over parameters
 * and groups, until showParameterList binds the list, switches to ParamUpdate and schedules one
 * periodic frame per item on taskExecutor. Replies in ParamUpdate refresh single rows. The resumed
 * flag gates sending and reply handling, and the activity-scoped viewModel keeps the items and
 * scheduled futures across visits.
 */
package com.renbevik.deltadrivetool.presentation.parameters

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.DeviceHost
import app.callback.ModelSelectionListener
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.data.entity.ParamItem
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.ui.adapter.AppUtils
import app.ui.parameters.EditedParameterCountRequest
import app.ui.parameters.EditedParameterGroupCountRequest
import app.ui.parameters.EditedParameterRequest
import app.ui.parameters.EditedParameterResumeTask
import app.ui.parameters.ParamAdapter
import app.ui.parameters.ParameterListViewModel
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.bleManager.BLEConnectionService
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.presentation.controlMode.ControlModeCustomComponent
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditedParameterFragment : Fragment(), ModelSelectionListener {

    /**
     * Used as the log tag and also as the sender id passed to AppUtils.sendBytes and
     * onTasksStopped.
     */
    private val tag: String = EditedParameterFragment::class.java.simpleName
    private lateinit var viewModel: ParameterListViewModel
    @JvmField var paramIndex = 0
    @JvmField var groupIndex = 0
    @JvmField var groupCount = 0
    private var paramCount = 0
    /**
     * Set to true in every path and never cleared, so the disconnect dialog appears at most once
     * per fragment instance.
     */
    private var dialogShown = false
    /**
     * Set before navigating to the detail screen, so the next busy transition reuses the stored
     * list instead of reloading it from the drive.
     */
    private var returningToDetail = false
    /**
     * True only between a busy transition and the next disconnect or onPause. While it is false,
     * the tasks send nothing and onParameterUpdate ignores replies.
     */
    private var resumed : Boolean = false
    private lateinit var paramAdapter: ParamAdapter
    /**
     * Holds one of four stage names that onParameterUpdate switches on. Any other value matches no
     * branch, so the reply is dropped.
     */
    private lateinit var updateState: String
    private lateinit var rootView: View

    /**
     * Builds a CrcFrame from the first two bytes of key and of value, encodes it and sends it
     * through the host's BLE service. It differs from ParamWriteTask only in the address byte.
     * Both arrays need at least two bytes.
     */
    inner class ParamReadTask(private val key:ByteArray, private val value:ByteArray) : Runnable {
        override fun run() {
            // The check runs on each execution, so a periodic run that fires after pause or
            // disconnect sends nothing.
            if(resumed){
                Log.d(tag,"Sending Task : ${key[0]} ${key[1]}")
                val readPacket = CrcFrame()
                readPacket.address = 0x63
                readPacket.value = byteArrayOf(key[0], key[1])
                readPacket.extra = byteArrayOf(value[0],value[1])
                val data = readPacket.encodeLong()
                val bleService: BLEConnectionService = (activity as DeviceHost).getBleService()
                AppUtils.sendBytes(data, bleService,tag)
            }
        }
    }

    /**
     * Periodic sender used by showParameterList, one per listed parameter. key is the parameter's
     * two address bytes.
     */
    inner class ParamWriteTask(private val key:ByteArray, private val value:ByteArray) : Runnable {
        override fun run() {
            if(resumed){
                Log.d(tag,"Sending Task : ${key[0]} ${key[1]}")
                val writePacket = CrcFrame()
                writePacket.address = 0x03
                writePacket.value = byteArrayOf(key[0], key[1])
                writePacket.extra = byteArrayOf(value[0],value[1])
                val data = writePacket.encodeLong()
                val bleService: BLEConnectionService = (activity as DeviceHost).getBleService()
                AppUtils.sendBytes(data, bleService,tag)
            }
        }
    }

    /** Hands this screen to the loading task that runs when the connection comes up. */
    class ResumeCallback(val fragment: EditedParameterFragment)

    /** Drops the last visit's list, then asks the drive for its group count; the reply starts the GroupCount stage. */
    fun loadEditedParameters() {
        viewModel.parameterItems.clear()
        EditedParameterGroupCountRequest(this, null).invokeSuspend(Unit)
    }

    private lateinit var taskExecutor: ScheduledThreadPoolExecutor
    /**
     * Cancels every stored future with interruption, then purges the cancelled entries and clears
     * whatever is still queued, so no periodic send survives. taskExecutor must already be
     * initialized. Callers here invoke it only when scheduledTasks is non-empty.
     */
    fun stopTasks(){
        Log.d(tag,"Stopping Tasks")
        for (task in viewModel.scheduledTasks.values) {
            task.cancel(true)
        }
        viewModel.scheduledTasks.clear()

        taskExecutor.purge()
        taskExecutor.queue.clear()
        Log.d(tag,"Clearing Executor Queue")
        (activity as DeviceHost).onTasksStopped(tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so parameterItems and scheduledTasks survive this fragment's
        // view being recreated, for example after returning from the detail screen.
        viewModel = ViewModelProvider(requireActivity())[ParameterListViewModel::class.java]
        val rootView = inflater.inflate(R.layout.fragment_edited_parameter, container,false)
        this.rootView = rootView
        return rootView
    }

    fun onParameterUpdate(data: ByteArray, address: ByteArray){
        // Replies that arrive after pause or disconnect are dropped before updateState is read.
        if(!resumed) return
        var statusId = 0
        when (updateState) {
            "GroupCount" -> {
                if (data.isNotEmpty()) {
                    // Parsing through Double lets a string such as "3" or "3.0" become 3. Any
                    // fraction is truncated.
                    groupCount = ByteConverter.toIntegerString(data, "UINT").toDouble().toInt()
                    updateState = "ParamCount"
                    // The request runs on Dispatchers.Default, off the main thread. This scope is
                    // not tied to the view lifecycle, so the resumed check above is what discards
                    // late replies.
                    CoroutineScope(Dispatchers.Main).launch{
                        withContext(Dispatchers.Default) {
                            EditedParameterCountRequest(this@EditedParameterFragment, null).invokeSuspend(Unit)
                        }
                    }
                }
                else {
                    // An empty reply ends loading early with whatever has been collected so far.
                    // statusId selects the toast shown at the end of this method.
                    showParameterList()
                    statusId = R.string.UNABLE_RETRIECE_GROUP_COUNT
                }
            }
            "ParamCount" -> {
                if (data.isNotEmpty()) {
                    paramCount = ByteConverter.toIntegerString(data, "UINT").toDouble().toInt()
                    updateState = "ParameterDesc"
                    CoroutineScope(Dispatchers.Main).launch{
                        withContext(Dispatchers.Default){
                            EditedParameterRequest(this@EditedParameterFragment, null).invokeSuspend(Unit)
                        }
                    }
                } else {
                    showParameterList()
                    statusId = R.string.UNABLE_TO_RETRIVE_PARAMETER_COUNT
                }
            }
            "ParameterDesc" -> {
                if (data.isNotEmpty()) {
                    val itemDetail = ByteConverter.parseParameterDetail(data,groupIndex,paramIndex)
                    val item = ParamItem(paramIndex,itemDetail.paramNo,itemDetail.paramName,"",itemDetail.decimalPoint.toString(),"",itemDetail.paramUnit,"",itemDetail.attribute.toString(),"",itemDetail.paramMinVal,itemDetail.paramMaxVal,itemDetail.paramDefVal,"",itemDetail.paramValue,ArrayList())
                    // Only parameters that differ from their default value are listed
                    if(itemDetail.paramDefVal != itemDetail.paramValue)
                        viewModel.parameterItems.add(item)

                    // The test runs before the increment. With paramCount 2, replies at paramIndex
                    // 0 and 1 each request another parameter, and the reply at 2 moves on to the
                    // next group.
                    if(paramIndex <= paramCount - 1){
                        ++paramIndex
                        CoroutineScope(Dispatchers.Main).launch{
                            withContext(Dispatchers.Default){
                                EditedParameterRequest(this@EditedParameterFragment, null).invokeSuspend(Unit)
                            }
                        }
                    }
                    else{
                        // groupIndex is advanced before the test. With groupCount 3, finishing
                        // group 0 or group 1 restarts at ParamCount, and finishing group 2 makes
                        // it 3, so loading ends and the list is shown.
                        if(++groupIndex <= groupCount - 1){
                            // Each group's parameters are numbered from zero, and ParamCount
                            // fetches the new group's count before any description is requested.
                            paramIndex = 0
                            updateState = "ParamCount"
                            CoroutineScope(Dispatchers.Main).launch{
                                withContext(Dispatchers.Default) {
                                    EditedParameterCountRequest(this@EditedParameterFragment, null).invokeSuspend(Unit)
                                }
                            }
                        }else{
                            showParameterList()
                        }
                    }
                } else {
                    showParameterList()
                    statusId = R.string.UNABLE_RETRIVE_ALL_PARAMETERS
                }
            }
            "ParamUpdate" -> {
                if (data.isNotEmpty()){
                    try{
                        // first throws NoSuchElementException when no listed item has this
                        // address. The catch below logs that, as well as any parse failure, and
                        // the update is dropped.
                        val item = viewModel.parameterItems.first { it -> address.contentEquals(HexConverter.parseAddress(it.address)) }
                        val id = viewModel.parameterItems.indexOf(item)
                        // Bit 7 of cmdAttr marks a signed value. For example, 0x85 and 0x80 gives
                        // 0x80, shifted right by 7 gives 1, so the value is decoded as INT.
                        val isSignedItem = (((item.cmdAttr.toInt() and 0x80) shr 7).toByte() == 1.toByte())
                        val sign = if (isSignedItem) "INT" else "UINT"
                        val newValue = ByteConverter.toNumericString(data,item.size.toByte(),sign)
                        val bundle = Bundle()
                        bundle.putString("newValue",newValue)
                        bundle.putString("unit",item.unitName)
                        // Passing a payload makes RecyclerView call onBindViewHolder with
                        // payloads, so the adapter can update just the value and unit instead of
                        // rebinding the whole row.
                        paramAdapter.notifyItemChanged(id,bundle)
                    }
                    catch (e: Exception){
                        Log.d(tag,"onParameterUpdate: ${e.message}")
                    }
                }
            }
        }

        if (statusId != 0) {
            Toast.makeText(activity, getString(statusId), Toast.LENGTH_LONG).show()
        }
    }

    override fun onItemSelected(selectedParam: ParamItem) {
        // Bit 3 of cmdAttr marks a read-only parameter. For example, 0x0C has it set and only
        // shows the toast, while 0x04 opens the detail screen.
        if((selectedParam.cmdAttr.toInt() and 0x08) == 0){
            val bundle = Bundle()
            bundle.putSerializable("selParam", selectedParam)
            returningToDetail = true
            // The navigation action id is looked up by name in the resource package reported by
            // the host activity.
            findNavController().navigate(resources.getIdentifier("action_editedFragment_to_paramDetailFragment","id",(activity as DeviceHost).getResourcePackage()), bundle)
        }
        else
            Toast.makeText(activity, getString(R.string.READ_ONLY_PARAMETERS), Toast.LENGTH_LONG).show()
    }

    fun showParameterList(){
        if(viewModel.parameterItems.isNotEmpty()){
            paramAdapter = ParamAdapter(viewModel.parameterItems, this)
            requireView().findViewById<RecyclerView>(R.id.edited_param_recyclerView).adapter = paramAdapter
            requireView().findViewById<RecyclerView>(R.id.edited_param_recyclerView).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.edited_param_recyclerView).setHasFixedSize(true)
            // Switching the stage here means the periodic replies scheduled below are handled as
            // row updates.
            updateState = "ParamUpdate"
            // When returning from detail, this runs inside the busy branch, which sets resumed
            // first, so polling restarts for the stored list.
            if(resumed){
                for (param in viewModel.parameterItems) {
                    // The part of paramShowId before '-' becomes the high hex digits and paramId
                    // the low ones, each padded to two digits. For example, "10-x" with paramId 5
                    // gives "0x0a05". padStart never truncates, so a value above 255 yields more
                    // than two digits.
                    val address = "0x"+Integer.toHexString(param.paramShowId.substringBefore('-').toInt()).padStart(2, '0') + Integer.toHexString(param.paramId).padStart(2, '0')
                    // Stored on the item so that ParamUpdate replies can be matched back to it by
                    // these same bytes.
                    param.setAddress(address)
                    val addressBytes: ByteArray = HexConverter.parseAddress(address)
                    val initial = byteArrayOf(0x00, 0x01)
                    val task = ParamWriteTask(addressBytes,initial)
                    // Each parameter gets its own task, which starts immediately and repeats every
                    // 600 ms. The future is stored under the parameter's name for stopTasks and
                    // the pause and disconnect paths.
                    val scheduledTask = taskExecutor.scheduleAtFixedRate(task,0L,600L, TimeUnit.MILLISECONDS)
                    viewModel.scheduledTasks[param.name] = scheduledTask
                }
            }
        }
        else{
            requireView().findViewById<RecyclerView>(R.id.edited_param_recyclerView).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.no_editedParam).visibility = View.VISIBLE
        }
        // Sets isRegistered under the same lock that the busy branch uses to clear it, marking the
        // end of loading.
        synchronized(MainActivity.moduleHolder) {
            MainActivity.isRegistered = true
        }
        (activity as ScreenController).hideProgress()
    }

    override fun onResume() {
        super.onResume()
        // The observer is removed in onPause, so each resume adds exactly one. LiveData delivers
        // the current value right away, so an already-connected drive starts loading immediately.
        AppGlobals.busyState.observe(viewLifecycleOwner, Observer { busyState ->
            if (isAdded && !busyState) {
                // Disconnected branch: periodic sends stop and the user is offered a reconnect.
                resumed = false
                rootView.findViewById<ControlModeCustomComponent>(R.id.control_layout_param_edited).visibility = View.GONE
                if (!dialogShown) {
                    dialogShown = true
                    val alertDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
                    alertDialog.setTitle(getString(R.string.BLUETOOTH_TITLE))
                    alertDialog.setMessage(getString(R.string.CONNECT_DRIVE_FOR_PARAMETERS))
                    alertDialog.setCanceledOnTouchOutside(false)
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
                        dialogShown = true
                        (activity as DeviceHost).onTasksStopped(null)
                        requireActivity().actionBar?.setIcon(resources.getIdentifier("toolbar_bluetooth_searching", "drawable", requireContext().packageName))
                        (activity as ScreenController).setScannerState(true)
                        (activity as ScreenController).refreshScreen()
                    }
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL") { _, _ ->
                        dialogShown = true
                        if(returningToDetail)
                            returningToDetail = false
                        (activity as ScreenController).refreshScreen()
                    }
                    // Together with setCanceledOnTouchOutside(false), only the two buttons can
                    // close the dialog.
                    alertDialog.setCancelable(false)
                    alertDialog.show()
                }
                // Cancels polling that is still running from the connected state.
                if(viewModel.scheduledTasks.isNotEmpty()){
                    stopTasks()
                }
            } else if (isAdded) {
                if (busyState) {
                    resumed = true
                    rootView.findViewById<ControlModeCustomComponent>(R.id.control_layout_param_edited).visibility = View.GONE
                    // A new executor is created on each transition to busy, because onDestroyView
                    // may have shut the previous one down. Any earlier executor is shut down first.
                    if (::taskExecutor.isInitialized) taskExecutor.shutdownNow()
                    // One thread per available processor. With the three policies below,
                    // shutdownNow leaves no periodic or delayed task running.
                    taskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                    taskExecutor.removeOnCancelPolicy = true
                    taskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                    taskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false
                    // Both indices restart at zero, so every load walks all groups from the first
                    // parameter.
                    paramIndex = 0
                    groupIndex = 0
                    updateState = "GroupCount"
                    synchronized(MainActivity.moduleHolder) {
                        MainActivity.isRegistered = false
                    }
                    (activity as ScreenController).showMessage(getString(R.string.GET_EDITED_PARAMS),null)
                    // Returning from detail reuses the list kept in the activity-scoped viewModel.
                    // Otherwise the resume task performs a full load, which ends in
                    // showParameterList.
                    if(returningToDetail)
                        showParameterList()
                    else
                        CoroutineScope(Dispatchers.Main).launch{
                            EditedParameterResumeTask(ResumeCallback(this@EditedParameterFragment)).resume()
                        }
                    // Cleared on both paths, so only the first busy transition after navigating
                    // back skips the reload.
                    returningToDetail = false
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // getView still returns the view during onDestroyView. Detaching the adapter drops its
        // reference to this fragment, which it holds as the selection listener.
        requireView().findViewById<RecyclerView>(R.id.edited_param_recyclerView).adapter = null
        // taskExecutor is only initialized in the busyState-true branch, so it is shut down only
        // when it has been initialized.
        if(::taskExecutor.isInitialized)
            taskExecutor.shutdownNow()
    }

    override fun onPause() {
        super.onPause()
        Log.d(tag,"onPause() -> mResume = FALSE")
        // Removing the observer here pairs with adding it in onResume, so observers do not pile up
        // across pause and resume cycles.
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        // Cleared before stopping the tasks, so any task run already in progress sends nothing.
        resumed = false
        if(viewModel.scheduledTasks.isNotEmpty()){
            stopTasks()
        }
    }


}
