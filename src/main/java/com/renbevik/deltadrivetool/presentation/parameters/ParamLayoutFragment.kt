/*
 * Shows the parameters of one drive group. It first fetches each parameter's description over
 * Bluetooth, one at a time, and then polls every parameter's value at a fixed rate. The selected
 * group and the last index to fetch come from the fragment arguments. onResume watches
 * AppGlobals.busyState: true starts work on a new executor, and false stops it and shows a dialog.
 * Replies passed to onParameterUpdate are handled according to updateState. In "ParameterDesc"
 * each reply appends an item and requests the next one. In "ParamUpdate" each reply refreshes the
 * matching row. The resumed flag gates both the tasks and reply handling, and scheduledJobs in the
 * view model holds the running futures, keyed by item name.
 */
package com.renbevik.deltadrivetool.presentation.parameters

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.presentation.controlMode.ControlModeCustomComponent
import app.checksum.CrcFrame
import app.data.entity.GroupItem
import app.data.entity.ParamItem
import app.callback.DeviceHost
import app.callback.ModelSelectionListener
import app.callback.ScreenController
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.ui.adapter.AppUtils
import app.ui.parameters.GroupLayoutViewModel
import app.ui.parameters.ParamAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ParamLayoutFragment : Fragment(), ModelSelectionListener {

    private lateinit var root : View
    private val tag = ParamLayoutFragment::class.java.simpleName

    lateinit var paramViewModel : GroupLayoutViewModel
    private lateinit var paramAdapter: ParamAdapter
    /**
     * Set true only when busyState turns true, and false on pause or when busyState turns false.
     * While it is false, tasks send nothing and replies are dropped.
     */
    private var resumed = false

    private lateinit var taskExecutor : ScheduledThreadPoolExecutor

    /**
     * Index of the next description to request. It is reset to 0 each time busyState turns true.
     */
    var paramIndex = 0
    /**
     * Set just before navigating to the detail screen, so the next busyState true reuses paramList
     * and polls it instead of fetching descriptions again.
     */
    private var pendingReload = false
    /**
     * Keeps repeated false emissions from stacking dialogs. Either button clears it.
     */
    private var dialogShown = false

    /**
     * Holds "ParameterDesc" or "ParamUpdate". It is assigned in the same block that sets resumed
     * true, and onParameterUpdate reads it only while resumed is true.
     */
    private lateinit var updateState : String

    /**
     * Callers pass the parsed register address first and 0x00 0x01 second. The frame carries 0x03
     * as its address byte, the first two payload bytes as value and the two second-argument bytes
     * as extra.
     */
    inner class ParamReadTask(private val payload : ByteArray,
                              private val address : ByteArray)
        : Runnable {
        override fun run() {
            // Checked again on each run on the executor thread, so a periodic run that fires after
            // a pause sends nothing.
            if (resumed) {
                Log.d(tag, "Sending Task : ${payload[0]} ${payload[1]}")
                val messageFrame = CrcFrame().apply {
                    address = 0x03.toByte()
                    value = byteArrayOf(payload[0],payload[1])
                    extra = byteArrayOf(this@ParamReadTask.address[0],this@ParamReadTask.address[1])
                }
                AppUtils.sendBytes(messageFrame.encodeLong(),
                    (activity as DeviceHost).bleService,tag)
            }
        }
    }

    /**
     * Builds the same frame layout as ParamReadTask, but with 0x63 as the address byte.
     * requestParameterDesc runs it directly rather than scheduling it.
     */
    inner class ParamWriteTask(private val payload : ByteArray,
                              private val address : ByteArray)
        : Runnable {
        override fun run() {
            if (resumed) {
                Log.d(tag, "Sending Task : ${payload[0]} ${payload[1]}")
                val messageFrame = CrcFrame().apply {
                    address = 0x63.toByte()
                    value = byteArrayOf(payload[0],payload[1])
                    extra = byteArrayOf(this@ParamWriteTask.address[0],this@ParamWriteTask.address[1])
                }
                AppUtils.sendBytes(messageFrame.encodeLong(),
                    (activity as DeviceHost).bleService,tag)
            }
        }
    }

    // Caches view lookups by id until the view is destroyed
    private val viewCache = HashMap<Int, View>()
    /**
     * On a cache miss it searches the current view and caches only a non-null result. It returns
     * null when there is no view or the id is absent.
     */
    private fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = this.view?.findViewById(viewId)
            viewCache[viewId] = view ?: return null
        }
        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to this fragment, so paramList and scheduledJobs outlive this view while the
        // fragment sits on the back stack during the detail screen.
        paramViewModel = ViewModelProvider(this).get(GroupLayoutViewModel::class.java)
        // selGroup must be a serialized GroupItem. paramCount is the last index fetched,
        // inclusive.
        paramViewModel.selectedGroup = requireArguments().getSerializable("selGroup") as GroupItem
        paramViewModel.selectedIndex = requireArguments().getInt("paramCount")

        (activity as DeviceHost).setFileName("${paramViewModel.selectedGroup.groupShowId} ${paramViewModel.selectedGroup.groupName}")

        root = inflater.inflate(R.layout.fragment_param_layout, container, false)
        return root
    }

    override fun onItemSelected(item: ParamItem) {
        // Bit 0x08 of cmdAttr marks read-only. For example, cmdAttr 0x0C has the bit set and shows
        // the toast, while 0x84 has it clear and opens the detail screen.
        if (item.cmdAttr.toInt() and 0x08 == 0) {
            val bundle = Bundle().apply {
                putSerializable("selParam",item)
            }
            pendingReload = true
            // The destination id is looked up by name in the host's resourcePackage rather than
            // through R.
            findNavController().navigate(resources.getIdentifier("action_paramLayoutFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage), bundle, null, null)
        } else {
            Toast.makeText(activity,"Read-only Parameter",Toast.LENGTH_LONG).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (findCachedView(R.id.param_recyclerView) as RecyclerView).adapter = null

        // The executor is shut down if it was ever created.
        if (::taskExecutor.isInitialized) { taskExecutor.shutdownNow() }
        // Cleared so the next view's lookups do not return views from the destroyed one.
        viewCache.clear()
    }

    @Override
    override fun onPause() {
        super.onPause()
        Log.d(tag,"onPause() -> mResume = FALSE")
        resumed = false
        if (paramViewModel.scheduledJobs.isNotEmpty()) {
            stopTasks()
        }
    }

    private fun stopTasks() {
        Log.d(tag,"Stopping Tasks")
        // Cancelling with interrupt stops any run in progress, and the map is emptied so later
        // checks see no jobs.
        for (job: ScheduledFuture<*> in paramViewModel.scheduledJobs.values) {
            job.cancel(true)
        }
        paramViewModel.scheduledJobs.clear()

        // purge and queue.clear drop anything still queued, including tasks not tracked in
        // scheduledJobs.
        taskExecutor.purge()
        taskExecutor.queue.clear()
        Log.d(tag,"Clearing Executor Queue")

        (activity as DeviceHost).onTasksStopped(tag)
    }

    @Override
    override fun onResume() {
        super.onResume()
        Log.d(tag,"onResume() -> mResume = TRUE")
        // Removing the observer first stops each onResume from adding another observer on the same
        // owner.
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        AppGlobals.busyState.observe(viewLifecycleOwner) { busy ->
            if (isAdded && !busy) {
                resumed = false
                // Chooses the UI change by the host context's string form. A GPActivity host gets
                // expand_view recolored, and other hosts hide control_layout_param.
                if ("${context}".contains("GPActivity")) {
                    root.findViewById<LinearLayout>(R.id.expand_view).setBackgroundColor(Color.parseColor("#ff0000"))
                } else {
                    root.findViewById<ControlModeCustomComponent>(R.id.control_layout_param).visibility = View.GONE
                }
                if (!dialogShown) {
                    dialogShown = true
                    val dialog = AlertDialog.Builder(requireContext(),R.style.CustomDialogTheme).create()
                    dialog.setTitle(getString(R.string.BLUETOOTH_TITLE))
                    dialog.setMessage(getString(R.string.CONNECT_DRIVE_FOR_PARAMETERS))
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", DialogInterface.OnClickListener { _, _ ->
                        dialogShown = false
                        dialog.dismiss()
                    })
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", DialogInterface.OnClickListener { _, _ ->
                        dialogShown = false
                        dialog.dismiss()
                    })
                    dialog.setCancelable(false)
                    dialog.show()
                }
                if (paramViewModel.scheduledJobs.isNotEmpty()) stopTasks()
            } else if (isAdded && busy) {
                resumed = true
                if ("${context}".contains("GPActivity")) {
                    root.findViewById<LinearLayout>(R.id.expand_view).setBackgroundColor(Color.parseColor("#008015"))
                } else {
                    root.findViewById<ControlModeCustomComponent>(R.id.control_layout_param).visibility = View.GONE
                }
                // A new executor replaces the previous one each time busy turns true, with one
                // thread per available processor. After shutdown, no periodic or delayed task runs
                // again.
                if (::taskExecutor.isInitialized) taskExecutor.shutdownNow()
                taskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors()).apply {
                    removeOnCancelPolicy = true
                    continueExistingPeriodicTasksAfterShutdownPolicy = false
                    executeExistingDelayedTasksAfterShutdownPolicy = false
                }
                paramIndex = 0
                updateState = "ParameterDesc"
                // Held false under the moduleHolder lock while descriptions load.
                // startParamPolling sets it true.
                synchronized(MainActivity.moduleHolder) { MainActivity.isRegistered = false }
                (activity as ScreenController).showMessage("Getting Parameters for ${paramViewModel.selectedGroup.groupName}",null)

                // With pendingReload set, polling starts directly and updateState moves to
                // "ParamUpdate". Otherwise the list is emptied and descriptions are fetched one by
                // one, starting at index 0.
                if (pendingReload) {
                    startParamPolling()
                } else {
                    paramViewModel.paramList.clear()
                    if (::paramAdapter.isInitialized) paramAdapter.notifyDataSetChanged()
                    // Launched on Main, but requestParameterDesc itself switches to
                    // Dispatchers.Default before sending.
                    CoroutineScope(Dispatchers.Main).launch { requestParameterDesc() }
                }
                // Cleared in both branches, so only the first busy true after returning from the
                // detail screen skips the description fetch.
                pendingReload = false
            }
        }
    }

    // Asks the drive for the description of the parameter at paramIndex
    suspend fun requestParameterDesc() = withContext(Dispatchers.Default) {
        // Joins "0x", the group id and the index, each padded to two lowercase hex digits. For
        // example, groupId 1 and paramIndex 10 give "0x010a".
        val address = "0x" +
                String.format("%2s", Integer.toHexString(paramViewModel.selectedGroup.groupId)).replace(' ', '0') +
                String.format("%2s", Integer.toHexString(paramIndex)).replace(' ', '0')
        ParamWriteTask(HexConverter.parseAddress(address), byteArrayOf(0x00,0x01)).run()
    }

    /**
     * Attaches an adapter over paramList. While resumed, it schedules one ParamReadTask per item
     * that starts at once and repeats every 600 ms, then switches replies to value updates.
     */
    private fun startParamPolling() {

        synchronized(MainActivity.moduleHolder) { MainActivity.isRegistered = true }
        val paramList = paramViewModel.paramList
        paramAdapter = ParamAdapter(paramList,this)
        (findCachedView(R.id.param_recyclerView) as RecyclerView).adapter = paramAdapter
        (findCachedView(R.id.param_recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.param_recyclerView) as RecyclerView).setHasFixedSize(true)

        if (resumed) {
            for (item: ParamItem in paramViewModel.paramList) {
                val address = "0x" +
                        String.format("%2s", Integer.toHexString(paramViewModel.selectedGroup.groupId)).replace(' ', '0') +
                        String.format("%2s", Integer.toHexString(item.paramId)).replace(' ', '0')
                // Stored on the item so onParameterUpdate can match incoming reply addresses
                // against it.
                item.address = address
                val task = ParamReadTask(HexConverter.parseAddress(address), byteArrayOf(0x00,0x01))
                val scheduledTask : ScheduledFuture<*> = taskExecutor.scheduleAtFixedRate(task, 0L, 600L, TimeUnit.MILLISECONDS)
                // Keyed by item.name, which is how stopTasks later finds each future to cancel it.
                paramViewModel.scheduledJobs[item.name] = scheduledTask
            }
        }
        (activity as ScreenController).dismiss()
        // Set after scheduling, so replies are treated as values from here on.
        updateState = "ParamUpdate"
    }

    fun onParameterUpdate(data: ByteArray, address: ByteArray) {
        if (resumed) {
            when (updateState) {
                "ParamUpdate" -> {
                    if (data.isNotEmpty()) {
                        try {
                            // Matches on the byte content of each item's parsed address. If
                            // nothing matches, first throws, and the catch below logs it.
                            val paramItem = paramViewModel.paramList.first { address contentEquals HexConverter.parseAddress(it.address) }
                            val paramIndex = paramViewModel.paramList.indexOf(paramItem)
                            // Bit 7 of cmdAttr selects signed decoding. For example, 0x84 gives 1
                            // and "INT", while 0x04 gives 0 and "UINT".
                            val cmdFormat = (paramItem.cmdAttr.toInt() and 0x80) shr 7
                            val numFormat = if (cmdFormat == 0x01) "INT" else "UINT"
                            val displayNum = ByteConverter.toNumericString(data,paramItem.size.toByte(),numFormat)
                            // A string that is not numeric throws here, and the exception is only
                            // logged.
                            paramItem.addressValue = displayNum.toDouble()
                            val bundle = Bundle().apply {
                                putString("newValue",displayNum)
                                putString("unit",paramItem.unitName)
                            }
                            // Passes the new value and unit as a payload, so only this row is
                            // rebound.
                            paramAdapter.notifyItemChanged(paramIndex,bundle)
                        } catch (e: Exception) {
                            Log.d(tag,"onParameterUpdate: ${e.message}")
                        }
                    }
                }
                "ParameterDesc" -> {
                    if (data.isNotEmpty()) {
                        val bc = ByteConverter
                        // Decodes the description for the current group and paramIndex into the
                        // fields used below.
                        val parseResult = bc.parseParameterDetail(data,paramViewModel.selectedGroup.groupId,paramIndex)
                        val paramItem = ParamItem(
                            paramIndex,
                            parseResult.paramNo,
                            parseResult.paramName,
                            "",
                            "${parseResult.decimalPoint}",
                            "",
                            parseResult.paramUnit,
                            "",
                            "${parseResult.attribute}",
                            "",
                            parseResult.paramMinVal,
                            parseResult.paramMaxVal,
                            parseResult.paramDefVal,
                            "",
                            parseResult.paramValue,
                            ArrayList(),
                        )
                        paramViewModel.paramList.add(paramItem)
                        // The index runs from 0 to selectedIndex inclusive. With selectedIndex 2,
                        // the replies for 0 and 1 each request the next index, and the reply for 2
                        // starts polling, which leaves three items.
                        if (paramIndex < paramViewModel.selectedIndex) {
                            paramIndex++
                            CoroutineScope(Dispatchers.Main).launch {
                                requestParameterDesc()
                            }
                        } else {
                            startParamPolling()
                        }
                    } else {
                        // An empty reply ends the fetch early and polls only the items collected
                        // so far.
                        startParamPolling()
                        Toast.makeText(activity,"Unable to retrieve all parameters",Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

}
