/*
 * Shows a connected drive's I/O status by polling seven register blocks and drawing each reply as
 * LEDs or text. onCreateView subscribes to the view model's LiveData, which fills the option lists
 * that later turn register numbers into labels. onStart registers a busyState observer: on true it
 * builds a fresh executor and schedules StatusPollTasks that send framed read requests through the
 * host's BLE service; on false it stops them and resets every view to "..". Replies come back
 * through onDataReceived, which is matched by register address and decoded with word and show.
 * tasksRunning gates both sending and display, pendingTasks holds the live futures, and onPause
 * and onDestroy stop the polling.
 */
package presentation.io_status_page

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.checksum.CrcFrame
import app.callback.DeviceHost
import app.download.HexConverter
import app.data.entity.ParamItem
import app.language.AppGlobals
import app.ui.adapter.AppUtils
import app.ddf.parser.ParamItem as SubParamItem
import viewmodels.parameters.IOStatusViewModel
import com.renbevik.deltadrivetool.pump.R
import com.renbevik.deltadrivetool.pumpapp.PumpActivity
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Shows the drive's I/O status and polls its registers every 500 ms while the connection state is
 * true. The host activity must be a PumpActivity and implement DeviceHost, because both casts below
 * are unchecked.
 */
class IOStatusFragment : Fragment() {
    private lateinit var rootView: View
    private val logTag = IOStatusFragment::class.java.simpleName
    /**
     * Futures keyed by fixed task names, so a later start overwrites the same keys. The map's
     * emptiness is the signal that onPause, onResume and the connection observer use to decide
     * whether polling is active, and stopTasks cancels every entry and empties it.
     */
    private val pendingTasks = mutableMapOf<String, ScheduledFuture<*>>()
    /**
     * Created only by the connection observer's true branch and replaced each time that branch
     * runs. stopTasks and onDestroy therefore depend on it having been initialized first.
     */
    private lateinit var statusExecutor: ScheduledThreadPoolExecutor
    /**
     * Set true only when a true connection state starts polling, and set false on pause or
     * disconnect. StatusPollTask.run reads it on the executor thread before each send, and
     * onDataReceived reads it before drawing anything.
     */
    private var tasksRunning: Boolean = false
    /**
     * True from the start of polling until the first accepted reply, so the "Retrieving" message
     * is dismissed once per start.
     */
    private var retrieving = false
    private lateinit var mainActivity: PumpActivity
    /**
     * Rebuilt in every onStart. It is kept in a field so onStart, onResume and onDestroy can
     * remove it or call it directly.
     */
    private lateinit var connectStateObserver: Observer<Boolean>

    // Live Data for I/O Status
    private val diInputItems = ArrayList<SubParamItem>()
    /**
     * Each list is a lookup table for show: a register's decimal value is matched against each
     * item's value string to find its label.
     */
    private val diFunctionItems = ArrayList<SubParamItem>()
    private val roFunctionItems = ArrayList<SubParamItem>()
    private val aiStatusItems = ArrayList<SubParamItem>()
    private val aiFunctionItems = ArrayList<SubParamItem>()
    private val aoFunctionItems = ArrayList<SubParamItem>()
    private val aoStatusItems = ArrayList<SubParamItem>()
    private val doOutputItems = ArrayList<SubParamItem>()
    private val roOutputItems = ArrayList<SubParamItem>()
    private val analogOutputItems = ArrayList<SubParamItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_io_status, container, false)
        mainActivity = activity as PumpActivity
        // Scoped to this fragment, so the view model and its LiveData survive the view being
        // recreated.
        val liveData = ViewModelProvider(this).get(IOStatusViewModel::class.java)

        // DI Input Liveness Data
        liveData.diInputData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            // A null item or an empty sub-list leaves the list unchanged; otherwise every sub-item
            // is appended to what the list already holds. The other nine observers below follow
            // the same pattern for their own lists.
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            diInputItems.add(subParamItem)
                        }
                    }
                }
            }
        })

        // DI Function LiveData
        liveData.diFunctionData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            diFunctionItems.add(subParamItem)
                        }
                    }
                }
            }
        })

        // RO Function LiveData
        liveData.roFunctionData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            roFunctionItems.add(subParamItem)
                        }
                    }
                }
            }
        })

        // AI Status LiveData
        liveData.aiStatusData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            aiStatusItems.add(subParamItem)
                        }
                    }

                }
            }
        })

        // AI Function LiveData
        liveData.aiFunctionData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            aiFunctionItems.add(subParamItem)
                        }
                    }
                }
            }
        })

        // AO Function LiveData
        liveData.aoFunctionData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            aoFunctionItems.add(subParamItem)
                        }
                    }
                }
            }
        })

        // AO Status LiveData
        liveData.aoStatusData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            aoStatusItems.add(subParamItem)
                        }
                    }
                }
            }
        })

        // DO Output LiveData
        liveData.doOutputData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            doOutputItems.add(subParamItem)
                        }
                    }
                }
            }
        })

        // RO Output LiveData
        liveData.roOutputData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            roOutputItems.add(subParamItem)
                        }
                    }
                }
            }
        })

        // Analog Output LiveData
        liveData.analogOutputData.observe(viewLifecycleOwner, object : Observer<ParamItem?> {
            override fun onChanged(paramItem: ParamItem?) {
                if (paramItem != null) {
                    if (!paramItem.subParamList.isEmpty()) {
                        for (subParamItem in paramItem.subParamList) {
                            analogOutputItems.add(subParamItem)
                        }
                    }
                }
            }
        })
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The observer was also registered with viewLifecycleOwner, so this removes any
        // registration that outlived the view.
        AppGlobals.busyState.removeObserver(connectStateObserver)
        // statusExecutor is lateinit and is only created after a true connection state has been
        // observed, so shutdown depends on whether it was created.
        if (::statusExecutor.isInitialized) {
            // shutdownNow interrupts a poll that is running and drops the queued periodic runs.
            statusExecutor.shutdownNow()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cleared before the futures are cancelled so that a run already in progress sends
        // nothing, and replies still arriving are dropped by onDataReceived.
        tasksRunning = false
        // Polling stops whenever the fragment leaves the foreground. It restarts on resume if still
        // connected, or when the connection observer next sees true.
        if (!pendingTasks.isEmpty()) stopTasks()
    }

    override fun onResume() {
        super.onResume()
        // onStart always runs before onResume, so the observer exists here. Calling its true
        // branch directly restarts polling after onPause cleared the tasks; the call is skipped
        // while futures are still held.
        if (AppGlobals.busyState.value == true && pendingTasks.isEmpty()) connectStateObserver.onChanged(true)
    }

    override fun onStart() {
        super.onStart()
        // onStart can run several times for one view, for example after the app returns from the
        // background. Removing the previous observer keeps busyState from driving two observers at
        // once.
        if (::connectStateObserver.isInitialized) AppGlobals.busyState.removeObserver(connectStateObserver)
        connectStateObserver = Observer { connState ->
            if (!connState && isAdded) {
                tasksRunning = false
                if (!pendingTasks.isEmpty()) stopTasks()
                rootView.findViewById<ImageView>(R.id.digitalInput1led).isSelected = false
                rootView.findViewById<TextView>(R.id.digitalInput1Value).text = ".."
                rootView.findViewById<ImageView>(R.id.digitalInput2led).isSelected = false
                rootView.findViewById<TextView>(R.id.digitalInput2Value).text = ".."
                rootView.findViewById<ImageView>(R.id.digitalInput3led).isSelected = false
                rootView.findViewById<TextView>(R.id.digitalInput3Value).text = ".."
                rootView.findViewById<ImageView>(R.id.digitalInput4led).isSelected = false
                rootView.findViewById<TextView>(R.id.digitalInput4Value).text = ".."
                rootView.findViewById<TextView>(R.id.analogInputStatus).text = ".."
                rootView.findViewById<TextView>(R.id.analogInputFunctionValue).text = ".."
                rootView.findViewById<TextView>(R.id.analogInput2Status).text = ".."
                rootView.findViewById<TextView>(R.id.analogInput2Value).text = ".."
                rootView.findViewById<ImageView>(R.id.digitaloutput1led).isSelected = false
                rootView.findViewById<TextView>(R.id.digitaloutputValue).text = ".."
                rootView.findViewById<ImageView>(R.id.relayoutput1led).isSelected = false
                rootView.findViewById<TextView>(R.id.relayOutputValue).text = ".."
                rootView.findViewById<ImageView>(R.id.relayOutput2led).isSelected = false
                rootView.findViewById<TextView>(R.id.relayOutput2Value).text = ".."
                rootView.findViewById<TextView>(R.id.analogOutputStatus).text = ".."
                rootView.findViewById<TextView>(R.id.analogOutputValue).text = ".."
            }
            else if (isAdded){
                // When the fragment is not added, neither branch runs, so a connection change
                // while detached is ignored.
                if (connState) {
                    tasksRunning = true
                    // A repeated true state replaces the executor rather than adding tasks to it.
                    // The old one's periodic runs are interrupted and dropped.
                    if (::statusExecutor.isInitialized) statusExecutor.shutdownNow()
                    // One core thread per available processor, shared by the seven periodic tasks
                    // below.
                    statusExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                    // With these three policies, cancelled futures leave the queue immediately,
                    // and a shutdown discards both periodic and delayed tasks instead of letting
                    // them run on.
                    statusExecutor.removeOnCancelPolicy = true
                    statusExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                    statusExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false
                    mainActivity.showMessage("Retrieving Values for IO...", null)
                    // Set after the message is shown. onDataReceived clears it and dismisses the
                    // message on the first accepted reply.
                    retrieving = true

                    // Digital Input Status Task
                    val diTask: StatusPollTask = StatusPollTask(
                        HexConverter.parseAddress("0x2210"),
                        byteArrayOf(0x00, 0x02)
                    )
                    // The first run is immediate, then one run every 500 ms. If a run is late,
                    // later runs start late, but runs of the same task never overlap.
                    val diTaskFuture = statusExecutor.scheduleAtFixedRate(
                        diTask,
                        0,
                        500,
                        TimeUnit.MILLISECONDS
                    )
                    // Stored so that stopTasks can cancel the future. The same pattern follows for
                    // each of the other six tasks.
                    pendingTasks.put("DI Status", diTaskFuture)

                    // Digital Input Function Values Task
                    val diFunctionTask: StatusPollTask = StatusPollTask(
                        HexConverter.parseAddress("0x0201"),
                        byteArrayOf(0x00, 0x04)
                    )
                    val diFunctionFuture = statusExecutor.scheduleAtFixedRate(
                        diFunctionTask,
                        0,
                        500,
                        TimeUnit.MILLISECONDS
                    )
                    pendingTasks.put("DI Function", diFunctionFuture)

                    // Relay Output Function Values Task
                    val roFunctionTask: StatusPollTask = StatusPollTask(
                        HexConverter.parseAddress("0x020D"),
                        byteArrayOf(0x00, 0x04)
                    )
                    val roFunctionFuture = statusExecutor.scheduleAtFixedRate(
                        roFunctionTask,
                        0,
                        500,
                        TimeUnit.MILLISECONDS
                    )
                    pendingTasks.put("RO Function", roFunctionFuture)

                    // Analog Input Status Task
                    val aiStatusTask: StatusPollTask = StatusPollTask(
                        HexConverter.parseAddress("0x220B"),
                        byteArrayOf(0x00, 0x02)
                    )
                    val aiStatusFuture = statusExecutor.scheduleAtFixedRate(
                        aiStatusTask,
                        0,
                        500,
                        TimeUnit.MILLISECONDS
                    )
                    pendingTasks.put("AI Status", aiStatusFuture)


                    // Analog Input Function Values Task
                    val aiFunctionTask: StatusPollTask = StatusPollTask(
                        HexConverter.parseAddress("0x0300"),
                        byteArrayOf(0x00, 0x02)
                    )
                    val aiFunctionFuture = statusExecutor.scheduleAtFixedRate(
                        aiFunctionTask,
                        0,
                        500,
                        TimeUnit.MILLISECONDS
                    )
                    pendingTasks.put("AI Function", aiFunctionFuture)

                    // Analog Output Function Values Task
                    val aoFunctionTask: StatusPollTask = StatusPollTask(
                        HexConverter.parseAddress("0x0314"),
                        byteArrayOf(0x00, 0x01)
                    )
                    val aoFunctionFuture = statusExecutor.scheduleAtFixedRate(
                        aoFunctionTask,
                        0,
                        500,
                        TimeUnit.MILLISECONDS
                    )
                    pendingTasks.put("AO Function", aoFunctionFuture)

                    // Analog Output Status Task
                    val aoStatusTask: StatusPollTask = StatusPollTask(
                        HexConverter.parseAddress("0x9602"),
                        byteArrayOf(0x00, 0x01)
                    )
                    val aoStatusFuture = statusExecutor.scheduleAtFixedRate(
                        aoStatusTask,
                        0,
                        500,
                        TimeUnit.MILLISECONDS
                    )
                    pendingTasks.put("AO Status", aoStatusFuture)
                }
            }
        }
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
    }


    /**
     * A polled register's reply (the host hands it on by this fragment's tag): DI/output states as
     * LEDs (0x2210: DI1-4 = bits 0-3; 0x2211: relay 1, relay 2, DO1 = bits 0-2), analog states as
     * numbers, and each function register as the label its DDF option list gives the value (the
     * bare number when it has none). The first reply closes the "Retrieving" message.
     */
    fun onDataReceived(data: ByteArray, address: ByteArray) {
        // Drops replies while polling is stopped or the view is detached. It also drops replies
        // shorter than one register (3 header bytes plus 2 data bytes) and replies whose second
        // byte is not 0x03. For example, FF 03 02 00 05 is 5 bytes and passes, while FF 83 01 02
        // is rejected.
        if (!tasksRunning || !isAdded || data.size < 5 || data[1] != 0x03.toByte()) return
        // This runs only after the guard, so a rejected or short reply never closes the
        // "Retrieving" message.
        if (retrieving) {
            retrieving = false
            mainActivity.dismiss()
        }
        when {
            // Addresses are compared by content, because ByteArray equality is by reference. A
            // reply for an address not listed here changes nothing, but it has still closed the
            // "Retrieving" message above.
            address.contentEquals(HexConverter.parseAddress("0x2210")) -> {
                // Worked example: for the reply FF 03 04 00 05 00 02, word 0 is 5 (binary 101).
                // That selects the LEDs for DI1 and DI3 and clears DI2 and DI4.
                val inputs = word(data, 0)
                listOf(R.id.digitalInput1led, R.id.digitalInput2led, R.id.digitalInput3led, R.id.digitalInput4led)
                    .forEachIndexed { bit, id -> rootView.findViewById<ImageView>(id).isSelected = inputs shr bit and 1 == 1 }
                // The second register is read only if the reply holds it (at least 7 bytes). In
                // the example above, word 1 is 2, so only relay 2's LED is selected.
                if (data.size >= 7) {
                    val outputs = word(data, 1)
                    listOf(R.id.relayoutput1led, R.id.relayOutput2led, R.id.digitaloutput1led)
                        .forEachIndexed { bit, id -> rootView.findViewById<ImageView>(id).isSelected = outputs shr bit and 1 == 1 }
                }
            }
            // Register i of the reply is written to the i-th view id, so the order of the ids must
            // match the register order.
            address.contentEquals(HexConverter.parseAddress("0x0201")) -> show(data, diFunctionItems,
                R.id.digitalInput1Value, R.id.digitalInput2Value, R.id.digitalInput3Value, R.id.digitalInput4Value)
            address.contentEquals(HexConverter.parseAddress("0x020D")) -> show(data, roFunctionItems,
                R.id.relayOutputValue, R.id.relayOutput2Value, R.id.digitaloutputValue)
            address.contentEquals(HexConverter.parseAddress("0x220B")) -> show(data, aiStatusItems,
                R.id.analogInputStatus, R.id.analogInput2Status)
            address.contentEquals(HexConverter.parseAddress("0x0300")) -> show(data, aiFunctionItems,
                R.id.analogInputFunctionValue, R.id.analogInput2Value)
            address.contentEquals(HexConverter.parseAddress("0x0314")) -> show(data, aoFunctionItems, R.id.analogOutputValue)
            address.contentEquals(HexConverter.parseAddress("0x9602")) -> show(data, aoStatusItems, R.id.analogOutputStatus)
        }
    }

    /** Register i of a read reply (FF 03 len hi lo hi lo ..). */
    private fun word(data: ByteArray, i: Int): Int = (data[3 + 2 * i].toInt() and 0xFF shl 8) or (data[4 + 2 * i].toInt() and 0xFF)

    /** One text view per register of the reply: the value's label from items, else the number. */
    private fun show(data: ByteArray, items: List<SubParamItem>, vararg ids: Int) {
        // Worked example: for the reply FF 03 04 00 01 00 07 passed with four ids, i = 0 and i = 1
        // are written. i = 2 would need 9 bytes, so the third and fourth views keep their previous
        // text.
        ids.forEachIndexed { i, id ->
            if (data.size >= 5 + 2 * i) {
                val value = word(data, i).toString()
                // The first item whose value equals the decimal string wins. If the option list
                // has no match, or has not loaded yet, the bare number is shown.
                rootView.findViewById<TextView>(id).text = items.firstOrNull { it.value == value }?.label ?: value
            }
        }
    }

    /**
     * Called only when pendingTasks is non-empty, and that happens only after the executor has
     * been created, so statusExecutor is initialized here. The executor itself is left running;
     * onDestroy or the next true connection state shuts it down.
     */
    private fun stopTasks() {
        Log.d(logTag, "Stopping Tasks")
        for (task in pendingTasks.values) {
            // Passing true interrupts a run that is in progress on the executor.
            task.cancel(true)
        }
        // Emptying the map lets onResume and the connection observer see that polling has stopped.
        pendingTasks.clear()
        // purge removes cancelled futures from the work queue, and the clear drops anything still
        // queued.
        statusExecutor.purge()
        statusExecutor.getQueue().clear()
        Log.d(logTag, "Clearing Executor Queue")
        // The activity is cast here on the calling thread, so a host that is not a DeviceHost
        // fails at this point.
        val deviceActivity = activity as DeviceHost
        // Passes this fragment's log tag to the host through onTasksStopped.
        deviceActivity.onTasksStopped(logTag)
    }

    /**
     * Periodic status polling task run on the status executor
     */
    private inner class StatusPollTask(val request: ByteArray, val params: ByteArray): Runnable
    {
        // Runs on an executor thread every 500 ms for as long as its future is not cancelled.
        override fun run() {
            // Checked on every period, so clearing tasksRunning stops sends at once, even before
            // the futures are cancelled.
            if (tasksRunning)
            {
                Log.d(logTag, "Sending Task : " + request[0] + " " + request[1])
                // Builds one frame per run. request is the 2-byte address from
                // HexConverter.parseAddress, and params is passed unchanged as the frame's extra
                // bytes.
                val inputRequest = CrcFrame()
                inputRequest.address = 0x03
                inputRequest.value = byteArrayOf(request[0], request[1])
                inputRequest.extra = byteArrayOf(params[0], params[1])
                val updateBytes = inputRequest.encodeLong()
                // activity is read from the executor thread on each run, and the BLE service is
                // fetched anew each time rather than being cached.
                val deviceActivity = activity as DeviceHost
                val service = deviceActivity.getBleService()
                // The frame is sent with this fragment's log tag. Any reply reaches onDataReceived
                // asynchronously, not as a result of this call.
                AppUtils.sendBytes(updateBytes, service, logTag)
            }
        }
    }

}
