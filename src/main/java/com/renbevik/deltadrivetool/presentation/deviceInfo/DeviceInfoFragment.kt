/*
 * Shows a device's information parameters in a list and keeps them current by polling the
 * connected device. When the shared busyState reports a connection, a new scheduled executor sends
 * one framed read request every 500 ms for each parameter that is polled. Replies reach
 * onDataReceived, which matches each reply's address against the parameters, writes formatted text
 * into setValue and refreshes the adapter. The resumed flag gates both sending and reply handling.
 * The tasks map keeps each scheduled future so that stopTasks can cancel them on pause or
 * disconnection. The host activity is cast to DeviceHost and ScreenController to fetch the list,
 * reach the send service, show and dismiss messages, and learn when tasks stop.
 */
package com.renbevik.deltadrivetool.presentation.deviceInfo

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.checksum.CrcFrame
import com.renbevik.deltadrivetool.R
import app.ui.adapter.AppUtils
import app.ui.adapter.DeviceInfoAdapter
import app.download.ByteConverter
import app.download.HexConverter
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import app.callback.DeviceHost
import app.callback.ScreenController
import app.language.AppGlobals
import app.model.Parameter
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The hosting activity must implement both DeviceHost and ScreenController, because every host
 * call here is an unchecked cast that throws otherwise.
 */
class DeviceInfoFragment : Fragment() {
    /**
     * Set in onCreateView from the host's getParamList, and the same list is passed to the
     * adapter. onDataReceived changes setValue on these same items.
     */
    lateinit var deviceInfoList: ArrayList<Parameter>
    /**
     * Replaced on each connected emission. Because it is lateinit, reading it before the first
     * connection throws.
     */
    private lateinit var deviceInfoTaskExecutor: ScheduledThreadPoolExecutor
    /**
     * True only between a connected emission and the next pause or disconnection. PollTask and
     * onDataReceived both check it and do nothing while it is false.
     */
    var resumed = false
    /**
     * Holds the scheduled futures keyed by paramName. The busyState observer fills it and
     * stopTasks empties it.
     */
    var tasks : MutableMap<String, ScheduledFuture<*>> = mutableMapOf()

    lateinit var deviceInfoAdapter: DeviceInfoAdapter


    /**
     * Also passed as the caller tag to onTasksStopped and sendBytes.
     */
    private var TAG = DeviceInfoFragment::class.java.simpleName


    /**
     * Requires the executor to exist. Callers only call it when tasks is not empty, and tasks is
     * filled only after the executor is assigned. It ends by telling the host through
     * onTasksStopped.
     */
    fun stopTasks() {
        Log.d(TAG, "Stopping Tasks")

        // Cancel all currently running tasks
        for (task in tasks.values) {
            // Passing true lets a run that is already in progress be interrupted.
            task.cancel(true)
        }
        // Remove all entries from the tasks map
        tasks.clear()

        // Remove cancelled tasks from the executor's work queue
        deviceInfoTaskExecutor.purge()

        // Clear pending tasks from the executor
        deviceInfoTaskExecutor.queue.clear()
        Log.d(TAG, "Clearing Executor Queue")

        (activity as DeviceHost).onTasksStopped(TAG)
    }

    /**
     * Removing earlier observers for the view lifecycle before observing again keeps repeated
     * resumes from stacking observers that would each start polling.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume() -> mResume = TRUE")
        // Observing connection state changes and reacting accordingly
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        // A false emission while attached stops polling and resets the display. A true emission
        // while attached starts polling. Any emission while detached falls through both branches
        // and does nothing.
        AppGlobals.busyState.observe(viewLifecycleOwner, Observer { isConnected ->
            if (!isConnected && isAdded) {
                resumed = false
                Log.d(TAG, "mConnectState is FALSE in ParamFragment")
                Log.d(
                    TAG,
                    "Stopping Tasks on disconnection"
                )
                // This guard keeps stopTasks from reaching an executor that may not exist yet.
                if (tasks.isNotEmpty()) {
                    stopTasks()
                }
                // The mapped list is built first. Then every item's setValue becomes "...", and
                // both lists go to updateItems.
                val updatedItems = deviceInfoList.map { Parameter.`copy$default`(it, 0, null, null, 0.0, null, null, false, 127) }
                deviceInfoList.map {
                    it.setValue = "..."
                }
                deviceInfoAdapter.updateItems(updatedItems, deviceInfoList)
            } else {
                if (isAdded && isConnected) {
                    resumed = true
                    Log.d(TAG, "calling request data")
                    (activity as ScreenController).showMessage(
                        getString(R.string.DEVICE_INFO),
                        null
                    )

                    // A new executor is built on every connected emission, with one thread per
                    // available processor, once the previous one is shut down; stopTasks() and
                    // onDestroy() act on whichever executor was assigned last.
                    if (::deviceInfoTaskExecutor.isInitialized) deviceInfoTaskExecutor.shutdownNow()
                    deviceInfoTaskExecutor = ScheduledThreadPoolExecutor(
                        Runtime.getRuntime().availableProcessors()
                    )
                    // Cancelled futures leave the queue at once. After shutdown no periodic or
                    // delayed task runs again, so a replaced executor sends nothing more.
                    deviceInfoTaskExecutor.removeOnCancelPolicy = true
                    deviceInfoTaskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                    deviceInfoTaskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false

                    // paramAddress is read with !! before the id check, so every item needs a
                    // non-null address, including ids 3 and 4, or the loop throws.
                    for (item in deviceInfoList) {
                        val paramName = item.paramName
                        val pId = item.paramId
                        val rByte = item.paramAddress!!

                        // Text entries (ids 3 and 4) are not polled
                        if (pId != 3 && pId != 4) {
                            // This two-byte value goes into the frame's extra field. It is 0x000A
                            // for id 2 unless the context's text contains ElevatorActivity, and
                            // 0x0001 in every other case.
                            val sByte: ByteArray = when (pId) {
                                2 -> if (context.toString().contains("ElevatorActivity")) {
                                    byteArrayOf(0x00, 0x01)
                                } else {
                                    byteArrayOf(0x00, 0x0A)
                                }

                                else -> byteArrayOf(0x00, 0x01)
                            }

                            // onDataReceived parses the same address string the same way, so that
                            // replies can be matched to items.
                            val rByteValue = HexConverter.parseAddress(rByte)

                            val pollTask = PollTask(rByteValue, sByte)
                            val period = 500L // Period in milliseconds

                            Log.d(TAG, "Sending Periodic Tasks for ${item.paramName}")
                            // The first run happens at once (delay 0), then one run every 500 ms.
                            // If a run throws, the executor suppresses all later runs of that
                            // future.
                            val future = deviceInfoTaskExecutor.scheduleAtFixedRate(
                                pollTask,
                                0, period, TimeUnit.MILLISECONDS
                            )

                            // stopTasks cancels the task through this entry. On reconnection the
                            // same names overwrite the old entries.
                            tasks[paramName] = future
                        }
                    }

                    Log.d(TAG, "request data complete")
                }
            }
        })
    }


    /**
     * Both arrays must hold at least two bytes, since only indices 0 and 1 are read.
     */
    inner class PollTask(private val command: ByteArray, private val target: ByteArray) : Runnable {
        override fun run() {
            // This is checked on every run, so a run already queued when pause or disconnection
            // happens sends nothing.
            if (resumed) {
                if (MainActivity.isRegistered) {
                    Log.d(TAG, "Sending Task : ${command[0]} ${command[1]}")
                    // A new frame is built on each run with address byte 0x03, the parsed address
                    // as value and the target bytes as extra, then encoded with encodeLong.
                    val bytes = CrcFrame().run {
                        address = 0x03.toByte()
                        value = byteArrayOf(command[0], command[1])
                        extra = byteArrayOf(target[0], target[1])
                        encodeLong()
                    }
                    // Sent through the host's service, with TAG naming the sender.
                    AppUtils.sendBytes(bytes, (activity as DeviceHost).service, TAG)
                }
            }
        }
    }


    /**
     * Takes a reply's payload and the address bytes it answers, and handles each item whose parsed
     * address equals rByte, in list order. Ids 0, 1, 5 and 6 end the whole call after one update,
     * because a return inside the inline forEach leaves onDataReceived. Ids 2, 3 and 4 keep
     * scanning, share updateCount and stop at the third such update. Any exception, such as a
     * payload too short for an index, is logged and the reply is dropped.
     */
    fun onDataReceived(data: ByteArray, rByte: ByteArray) {
        try {
            if (resumed) {
                if (MainActivity.isRegistered) {
                    var updateCount = 0
                    deviceInfoList.forEach { item ->

                        val rByteItem = item.paramAddress!!
                        val rByteValue = HexConverter.parseAddress(rByteItem)

                        // contentEquals compares the bytes rather than array identity, so a
                        // freshly parsed address can match the reply's bytes.
                        if (rByteValue.contentEquals(rByte)) {
                            Log.d(TAG, "${item.paramName} Update")
                            (activity as ScreenController).dismiss()
                            // An id outside 0 to 6 matches no branch, and the scan moves on to the
                            // next item.
                            val id = item.paramId
                            when (id) {
                                0 -> {
                                    // Only byte 3 of data picks the text. For example, 21 gives
                                    // "VFD - CP", and any unlisted code shows plain "VFD".
                                    val value = when (data[3].toInt()) {
                                        8 -> "VFD - EL"
                                        20 -> "VFD - C"
                                        21 -> "VFD - CP"
                                        22 -> "VFD - CH"
                                        30 -> "VFD - CT"
                                        31 -> "VFD - MH"
                                        32 -> "VFD - MS"
                                        33 -> "VFD - ME"
                                        42 -> "VFD - CFP"
                                        50 -> "MP"
                                        53 -> "ED-B"
                                        else -> "VFD"
                                    }
                                    // Every branch below builds this mapped list before writing
                                    // setValue, then passes it together with deviceInfoList to
                                    // updateItems.
                                    val updatedItem = deviceInfoList.map { Parameter.`copy$default`(it, 0, null, null, 0.0, null, null, false, 127) }
                                    Log.d(TAG, "Updating ${item.paramName} with $value on UI")
                                    item.setValue = value
                                    deviceInfoAdapter.updateItems(updatedItem, deviceInfoList)
                                    return
                                }

                                1 -> {
                                    var precision = 0
                                    val scale = item.paramScale
                                    // Precision is the count of digits after the decimal separator
                                    // in the scale's text, which Double writes as '.'. So 0.01
                                    // gives "01", which is precision 2. A scale of 1 or more keeps
                                    // 0.
                                    if (scale < 1) {
                                        val scaleStr = scale.toString()
                                        val decimalSeparator: Char =
                                            DecimalFormatSymbols.getInstance(Locale.getDefault()).decimalSeparator
                                        // If the locale's separator is ',' but the text holds '.',
                                        // the '.' is used instead, so 0.05 still gives "05" and
                                        // precision 2.
                                        val decimalIndex = scaleStr.substringAfter(if (scaleStr.contains(decimalSeparator)) decimalSeparator else '.')
                                        precision = decimalIndex.length
                                    }
                                    val value = ByteConverter.toNumericString(
                                        data,
                                        precision.toByte(), "UINT"
                                    )
                                    val updatedItem = deviceInfoList.map { Parameter.`copy$default`(it, 0, null, null, 0.0, null, null, false, 127) }

                                    Log.d(TAG, "Updating ${item.paramName} with $value on UI")
                                    item.setValue = value
                                    deviceInfoAdapter.updateItems(updatedItem, deviceInfoList)
                                    return
                                }

                                2 -> {
                                    var value = ByteConverter.toNumericString(
                                        data, 2.toByte(), "UINT"
                                    )
                                    // When the context's text contains GPActivity or PumpActivity,
                                    // a field of the comma-separated text payload replaces the
                                    // numeric reading. A payload with no comma ends the call
                                    // without an update.
                                    if (context.toString()
                                            .contains("GPActivity") || context.toString().contains("PumpActivity")
                                    ) {
                                        val codeRev = ByteConverter.toText(data)
                                        val codeArray = codeRev.split(',')
                                        if (codeArray.size > 1) {
                                            value = codeArray[2] // Use the third element
                                        } else {
                                            return
                                        }
                                    }

                                    val updatedItem = deviceInfoList.map { Parameter.`copy$default`(it, 0, null, null, 0.0, null, null, false, 127) }

                                    Log.d(TAG, "Updating ${item.paramName} with $value on UI")
                                    // The unit follows after one space. For example, value 12.50
                                    // with unit V shows "12.50 V".
                                    item.setValue = "$value ${item.paramUnit}"
                                    deviceInfoAdapter.updateItems(updatedItem, deviceInfoList)
                                    // Stop after the third text/version update in one pass
                                    if (++updateCount == 3) return
                                }

                                // Ids 3 and 4 read the same comma-separated text: id 3 shows the
                                // second field and id 4 the first. With no comma, codeArray[1]
                                // throws and the outer catch logs it.
                                3 -> {
                                    val codeRev = ByteConverter.toText(data)
                                    val codeArray = codeRev.split(',')
                                    val value = codeArray[1]
                                    val updatedItem = deviceInfoList.map { Parameter.`copy$default`(it, 0, null, null, 0.0, null, null, false, 127) }

                                    Log.d(TAG, "Updating ${item.paramName} with $value on UI")
                                    item.setValue = value
                                    deviceInfoAdapter.updateItems(updatedItem, deviceInfoList)
                                    if (++updateCount == 3) return
                                }

                                // Shares updateCount with ids 2 and 3, so these three ids together
                                // stop the scan at three updates.
                                4 -> {
                                    val codeRev = ByteConverter.toText(data)
                                    val codeArray = codeRev.split(',')
                                    val value = codeArray[0]
                                    val updatedItem = deviceInfoList.map { Parameter.`copy$default`(it, 0, null, null, 0.0, null, null, false, 127) }

                                    Log.d(TAG, "Updating ${item.paramName} with $value on UI")
                                    item.setValue = value
                                    deviceInfoAdapter.updateItems(updatedItem, deviceInfoList)
                                    if (++updateCount == 3) return
                                }

                                5 -> {
                                    // As with id 6 below, the item's unit is appended after a
                                    // space.
                                    val value = ByteConverter.toUnsignedDecimal(data)
                                    val updatedItem = deviceInfoList.map { Parameter.`copy$default`(it, 0, null, null, 0.0, null, null, false, 127) }

                                    Log.d(TAG, "Updating ${item.paramName} with $value on UI")
                                    item.setValue = "$value ${item.paramUnit}"
                                    deviceInfoAdapter.updateItems(updatedItem, deviceInfoList)
                                    return
                                }

                                6 -> {
                                    val value = ByteConverter.toSeconds(data)
                                    val updatedItem = deviceInfoList.map { Parameter.`copy$default`(it, 0, null, null, 0.0, null, null, false, 127) }

                                    Log.d(TAG, "Updating ${item.paramName} with $value on UI")
                                    item.setValue = "$value ${item.paramUnit}"
                                    deviceInfoAdapter.updateItems(updatedItem, deviceInfoList)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only logged at debug level. Nothing is retried and the reply is lost.
            Log.d(TAG, e.toString())
        }

    }

    /**
     * Must run before onResume's observer fires, since that observer reads deviceInfoList and
     * deviceInfoAdapter, both set here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Whatever list getParamList returns is the list that both the adapter and onDataReceived
        // work on.
        deviceInfoList = (activity as DeviceHost).getParamList()
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_device_info, container, false)

        deviceInfoAdapter = DeviceInfoAdapter(deviceInfoList)

        val recyclerView = view.findViewById<RecyclerView>(R.id.device_info_rv)
        recyclerView.adapter = deviceInfoAdapter

        return view
    }

    /**
     * Does not clear tasks or call onTasksStopped. onPause, which runs before this, does that when
     * tasks exist.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The executor is shut down if it was ever created.
        if (::deviceInfoTaskExecutor.isInitialized) {
            deviceInfoTaskExecutor.shutdownNow()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause() -> mResume = FALSE")
        // Clearing resumed before stopTasks means any run that fires during cancellation finds it
        // false and sends nothing.
        resumed = false

        // A non-empty map also means the executor has been built, which stopTasks requires.
        if (tasks.isNotEmpty()) {
            stopTasks()
        }
    }
}
