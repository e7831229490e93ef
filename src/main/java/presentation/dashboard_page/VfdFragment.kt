/*
 * Shows live drive readings on a dashboard screen by polling registers through the host's
 * bleService while the shared busyState LiveData is true. When that state turns true, the observer
 * built in onStart creates a fresh scheduled executor and queues one RequestTask per monitored
 * parameter, each sending a CRC-framed read every 500 ms. Replies come back through
 * onDataReceived, which picks a view by register address, writes the converted value and uses the
 * output frequency to drive the circular gauge. onPause, onStop and a false state stop the
 * polling, and onResume restarts it if the state is still true. A tutorial overlay can also be
 * attached to the status area.
 */
package presentation.dashboard_page

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.tutorial.TutorialStepThreeListener
import app.tutorial.TutorialStepTwoListener
import app.tutorial.VfdStatusViewModel
import app.ui.adapter.AppUtils
import app.download.ByteConverter
import app.download.HexConverter
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import app.callback.DeviceHost
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.Parameter
import com.renbevik.deltadrivetool.pump.R
import com.renbevik.deltadrivetool.pumpapp.PumpActivity
import app.checksum.CrcFrame
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import tourguide.tourguide.Overlay
import tourguide.tourguide.ToolTip
import tourguide.tourguide.TourGuide

/**
 * Screen fragment whose polling is tied to the lifecycle: tasks exist only while the connection
 * state is true and the fragment is resumed.
 */
@Suppress("DEPRECATION")
class VfdFragment : Fragment() {
    /**
     * Reassigned in every onStart; onStop and onResume use it without a check, which works because
     * onStart always runs before either of them.
     */
    private lateinit var mConnectStateObserver: Observer<Boolean>
    /**
     * Created only when a true connection state arrives, so lifecycle code checks isInitialized
     * before shutting it down.
     */
    private lateinit var monitorTaskExecutor: ScheduledThreadPoolExecutor
    /**
     * Futures keyed by parameter name. An empty map means polling is off, and onPause, onResume
     * and the observer all test for that.
     */
    private val scheduledTasks: MutableMap<String, ScheduledFuture<*>> = LinkedHashMap()
    /**
     * True only between a true connection state and the next pause or disconnect; it gates both
     * outgoing requests and view updates.
     */
    private var resumed = false

    lateinit var mainActivity: PumpActivity
    private val tag: String = VfdFragment::class.java.simpleName

    /**
     * The main gauge, tinted by fault and run state and filled from the output-to-maximum
     * frequency ratio.
     */
    private lateinit var progressBar: CircularProgressView
    lateinit var root: View
    /**
     * Last output frequency received, 0.0 until the first reading arrives.
     */
    private var frequencyOutput = 0.0

    // Shows a received register value in the view that belongs to its address
    fun onDataReceived(msg: ByteArray, address: ByteArray) {
        // Any exception from conversion or view lookup is caught at the bottom and only logged, so
        // one bad reply does not stop later readings from showing.
        try {
            // Replies that arrive after onPause or a disconnect are dropped here. Only the first
            // branch whose address matches runs.
            if (resumed) {
                if (address.contentEquals(byteArrayOf())) {
                    if (MainActivity.installManager?.eventState == "Error")
                        // This branch writes no text; it only turns the gauge red when the install
                        // manager reports an error state.
                        progressBar.setBackgroundTint(Color.RED)
                } else if (address.contentEquals(byteArrayOf())) {
                    val textValue = (ByteConverter.toNumericString(msg, 2, "INT")).toString()
                    root.findViewById<TextView>(R.id.frequency_command)?.text = textValue
                } else if (address.contentEquals(byteArrayOf())) {
                    val textValue = (ByteConverter.toNumericString(msg, 1, "UINT")).toString()
                    root.findViewById<TextView>(R.id.bus_Voltage)?.text = textValue
                } else if (address.contentEquals(byteArrayOf())) {
                    val textValue = (ByteConverter.toNumericString(msg, 1, "INT")).toString()
                    root.findViewById<TextView>(R.id.temperature)?.text = textValue
                } else if (address.contentEquals(byteArrayOf())) {
                    val textValue = (ByteConverter.toNumericString(msg, 2, "INT")).toString()
                    root.findViewById<TextView>(R.id.frequency_output)?.apply {
                        text = textValue
                        // Kept as a number because the maximum-frequency branch divides by it, so
                        // the gauge always uses the most recent output reading, or 0.0 before any.
                        frequencyOutput = textValue.toDouble()
                    }

                } else if (address.contentEquals(byteArrayOf())) {
                    // If this reading does not parse, the NumberFormatException is thrown outside
                    // the inner try and lands in the outer catch, so the gauge keeps its previous
                    // state.
                    val maxFrequency = ByteConverter.toNumericString(msg, 2, "INT").toDouble()
                    try {
                        // Percentage of maximum, truncated toward zero: output 30.0 of maximum
                        // 60.0 gives 50, and 45.5 of 60.0 gives 75.
                        val progressValue = ((frequencyOutput / maxFrequency) * 100).toInt()
                        progressBar.updateProgress(progressValue)
                        // Cyan while running or partial. On stop, green only when no install
                        // manager exists. Any other run state leaves the tint unchanged.
                        if (mainActivity.runStatus == "run" || mainActivity.runStatus == "partial") {
                            progressBar.setBackgroundTint(Color.CYAN)
                        } else if (mainActivity.runStatus == "stop") {
                            if (MainActivity.installManager == null) progressBar.setBackgroundTint(
                                Color.GREEN
                            )
                        }
                    } catch (e: NumberFormatException) {
                        progressBar.updateProgress(0)
                        progressBar.setBackgroundTint(Color.GREEN)
                    }

                } else if (address.contentEquals(byteArrayOf(0x22.toByte(), 0x29.toByte()))) {
                    val textValue = (ByteConverter.toNumericString(msg, 1, "UINT")).toString()
                    root.findViewById<TextView>(R.id.power_consumption)?.text = textValue
                } else if (address.contentEquals(byteArrayOf())) {
                    val textValue = (ByteConverter.toNumericString(msg, 2, "UINT")).toString()
                    root.findViewById<TextView>(R.id.current_output)?.text = textValue
                } else if (address.contentEquals(
                        byteArrayOf(
                            0x05.toByte(),
                            0x1f.toByte()
                        )
                    )
                ) {
                    // Raw count divided by 60; the parameter list gives operating hours in min, so
                    // 150 becomes 2.5.
                    val value = ByteConverter.toUnsignedDecimal(msg).toDouble() / 60.0
                    val textValue = String.format("", value)
                    root.findViewById<TextView>(R.id.operating_hours)?.text = textValue
                } else if (address.contentEquals(byteArrayOf())) {
                    val textValue = ((ByteConverter.toNumericString(msg, 0, "UINT")).toString())
                    root.findViewById<TextView>(R.id.motorspeedValue)?.text = textValue
                } else if (address.contentEquals(byteArrayOf())) {
                    val textValue = (ByteConverter.toNumericString(msg, 1, "UINT")).toString()
                    root.findViewById<TextView>(R.id.motorVoltage)?.text = textValue
                } else if (address.contentEquals(byteArrayOf(0x96.toByte(), 0x00.toByte()))) {
                    // Pressure values get a trailing space appended before display.
                    val textValue = ((ByteConverter.toNumericString(msg, 0, "INT")).toString() + " ")
                    root.findViewById<TextView>(R.id.txt_setPressure)?.text = textValue
                } else if (address.contentEquals(byteArrayOf(0x96.toByte(), 0x01.toByte()))) {
                    val textValue = (ByteConverter.toNumericString(msg, 0, "INT").toString() + " ")
                    root.findViewById<TextView>(R.id.txt_currentPressure)?.text = textValue
                }
            }
        } catch (e: Exception) {
            Log.d(tag, e.toString())

        }
    }


    /**
     * Inflates the layout, gives the main gauge a yellow bar and green tint, wires the More/Less
     * toggle, optionally starts the tutorial and then marks the selected module.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val viewModel = ViewModelProvider(this)[VfdStatusViewModel::class.java]
        root = inflater.inflate(R.layout.fragment_vfd, container, false)

        progressBar = root.findViewById(R.id.progress1)
        root.findViewById<CircularProgressView>(R.id.progress2)
        root.findViewById<CircularProgressView>(R.id.progress3)
        root.findViewById<CircularProgressView>(R.id.progress4)
        root.findViewById<CircularProgressView>(R.id.progress5)
        root.findViewById<CircularProgressView>(R.id.progress6)
        root.findViewById<CircularProgressView>(R.id.progress7)
        root.findViewById<CircularProgressView>(R.id.progress8)
        progressBar.setProgressBarIdColor(Color.YELLOW)
        progressBar.setBackgroundTint(Color.GREEN)


        val showMoreBtn = root.findViewById<Button>(R.id.button_more)
        showMoreBtn.setOnClickListener{
            // The toggle state lives only in the button text. Exactly "More" shows the four extra
            // rows and relabels the button "Less"; any other text hides them and relabels it
            // "More".
            if(showMoreBtn.text == "More")
            {
                showMoreBtn.text = "Less"
                root.findViewById<LinearLayout>(R.id.temperatureLayout).visibility = View.VISIBLE
                root.findViewById<LinearLayout>(R.id.dcBusLayout).visibility = View.VISIBLE
                root.findViewById<LinearLayout>(R.id.operatingHoursLayout).visibility = View.VISIBLE
                root.findViewById<LinearLayout>(R.id.motorspeedLayout).visibility = View.VISIBLE
            }
            else
            {
                showMoreBtn.text = "More"
                root.findViewById<LinearLayout>(R.id.temperatureLayout).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.dcBusLayout).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.operatingHoursLayout).visibility = View.GONE
                root.findViewById<LinearLayout>(R.id.motorspeedLayout).visibility = View.GONE

            }

        }

        // Tutorial Guide
        mainActivity = activity as PumpActivity
        // The cast above throws if the host is not a PumpActivity, and this !! throws if
        // AppPrefs.preferences is null. The tutorial runs only when OverlayStatus is true.
        val overlayState = AppPrefs.preferences?.getBoolean("OverlayStatus", false)!!
        // A fade-in and a fade-out of 600 ms each; fillAfter keeps the final alpha. Both are
        // handed to the step-two listener.
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 600
        anim.fillAfter = true
        val anim2 = AlphaAnimation(1.0f, 0.0f)
        anim2.duration = 600
        anim2.fillAfter = true

        if (overlayState) {
            // One click-technique TourGuide builder is shared by both step listeners and first
            // played on status_layout.
            val builder = TourGuide(mainActivity)
            builder.with(TourGuide.Technique.Click)
            val overlay = ToolTip()
            overlay.setTextColor(Color.parseColor(""))
            overlay.setBackgroundColor(Color.parseColor(""))
            overlay.setShadow(true)
            overlay.setGravity(4)
            overlay.setTitle(getString(R.string.STEP1))
            overlay.setDescription(getString(R.string.STEP1_TEXT))
            builder.setToolTip(overlay)
            val tutorial1 = Overlay()
            tutorial1.setStyle(Overlay.Style.NoBorder)
            tutorial1.setBackgroundColor(Color.parseColor(""))
            builder.setOverlay(tutorial1)
            root.findViewById<LinearLayout>(R.id.status_layout)
                .setOnClickListener(TutorialStepTwoListener(this, builder, anim, anim2))
            root.findViewById<LinearLayout>(R.id.pump_details)
                .setOnClickListener(TutorialStepThreeListener(this, builder))
            builder.playOn(root.findViewById<LinearLayout>(R.id.status_layout))
        }

        MainActivity.moduleHolder.setSelectedModule("MonitorFragment")
        return root
    }


    // Stops observing the connection state and shuts the polling executor down if it was created
    override fun onStop() {
        super.onStop()
        // Removes the observer instance made by the matching onStart, so repeated start/stop
        // cycles never leave two observers registered.
        AppGlobals.busyState.removeObserver(mConnectStateObserver)
        if (::monitorTaskExecutor.isInitialized) {
            // shutdownNow interrupts running sends, and the policies set in onStart keep periodic
            // and delayed tasks from running after shutdown.
            monitorTaskExecutor.shutdownNow()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(tag, "onPause() -> mResume = FALSE")
        // Clearing the flag stops sends and view writes at once. stopTasks runs only when tasks
        // exist, which also means the executor has been created.
        resumed = false
        if (scheduledTasks.isNotEmpty()) {
            stopTasks()
        }
    }

    // A pause without a stop keeps the observer, so the polling that onPause stopped starts again here
    override fun onResume() {
        super.onResume()
        // The isEmpty check avoids scheduling a second set of tasks when LiveData has already
        // delivered true to the observer during start.
        if (scheduledTasks.isEmpty() && AppGlobals.busyState.value == true) mConnectStateObserver.onChanged(true)
    }

    override fun onStart() {
        super.onStart()

        // Built anew on each start so it uses the current view; a false state resets readings and
        // a true state rebuilds polling from scratch.
        mConnectStateObserver = Observer { state: Boolean ->
            if (!state && isAdded) {
                resumed = false
                Log.d(tag, "mConnectState is FALSE in MonitorFragment")
                if (scheduledTasks.isNotEmpty()) {
                    stopTasks()
                }
                root.findViewById<TextView>(R.id.txt_setPressure).text = "0"
                root.findViewById<TextView>(R.id.txt_currentPressure).text = "0"
                root.findViewById<TextView>(R.id.frequency_command).text = "..."
                root.findViewById<TextView>(R.id.frequency_output).text = "..."
                root.findViewById<TextView>(R.id.current_output).text = "..."
                root.findViewById<TextView>(R.id.power_consumption).text = "..."
                progressBar.updateProgress(0)
                progressBar.setBackgroundTint(Color.WHITE)

                root.findViewById<TextView>(R.id.temperature).text = "..."
                root.findViewById<TextView>(R.id.bus_Voltage).text = "..."
                root.findViewById<TextView>(R.id.operating_hours).text = "..."
                root.findViewById<TextView>(R.id.motorspeedValue).text = "..."
            } else if (isAdded) {
                if (state) {
                    Log.d(tag, "mConnectState is TRUE in Monitor")
                    Log.d(tag, "Calling requestData() in MonitorFragment")
                    resumed = true
                    val parameterList: List<Parameter>
                    // Any earlier executor is shut down first, so a repeated true state never
                    // leaves two pools polling.
                    if (::monitorTaskExecutor.isInitialized) monitorTaskExecutor.shutdownNow()
                    monitorTaskExecutor =
                        ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                    // Cancelled futures leave the queue at once, and after shutdown no periodic or
                    // delayed task runs again.
                    monitorTaskExecutor.removeOnCancelPolicy = true
                    monitorTaskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                    monitorTaskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false
                    parameterList = getMonitorParameterList()
                    for (param in parameterList) {
                        // The entry whose paramId is 12 is never polled, so 15 of the 16 list
                        // entries get a task.
                        if (param.paramId != 12) {
                            val name = param.paramName
                            val parameterAddress = param.paramAddress
                            // !! throws if an entry has no address. RequestTask reads indexes 0
                            // and 1, so the parsed address needs at least two bytes.
                            val address = HexConverter.parseAddress(parameterAddress!!)

                            val request = RequestTask(address, byteArrayOf(0x00, 0x01))
                            // Starts at once and repeats every 500 ms. Futures are stored by name
                            // so stopTasks can cancel them, and the list's names are distinct, so
                            // no future is lost by overwriting.
                            val scheduledFuture = monitorTaskExecutor.scheduleAtFixedRate(
                                request, 0, 500, TimeUnit.MILLISECONDS
                            )
                            scheduledTasks[name] = scheduledFuture
                        }
                    }
                }
            }
        }
        AppGlobals.busyState.observe(
            viewLifecycleOwner, mConnectStateObserver
        )
    }


    // Periodically sends a read request for one parameter address
    private inner class RequestTask(
        private val requestBytes: ByteArray, private val responseBytes: ByteArray
    ) : Runnable {
        /**
         * Runs on executor threads. While resumed is false, scheduled tasks send nothing. If run
         * throws, for example when the DeviceHost cast fails after detach, the executor runs this
         * task no more.
         */
        override fun run() {
            if (resumed) {
                Log.d(
                    tag, "Sending Task : " + requestBytes[0].toInt() + " " + requestBytes[1].toInt()
                )

                // Frame fields: address 0x03, value holds the two parameter-address bytes, and
                // extra holds responseBytes, which every caller passes as 0x00 0x01. encodeLong
                // gives the bytes sent.
                val request = CrcFrame()
                request.address = 0x03
                request.value = byteArrayOf(requestBytes[0], requestBytes[1])
                request.extra = byteArrayOf(responseBytes[0], responseBytes[1])
                val buf = request.encodeLong()

                AppUtils.sendBytes(buf, (activity as DeviceHost).bleService, tag)
            }
        }
    }


    /**
     * cancel(true) may interrupt a send in progress. Clearing the map is what marks polling as off
     * for onResume and the observer. purge and queue.clear drop leftover entries, and the host is
     * then told through onTasksStopped. Needs the executor to exist, which both callers ensure by
     * checking the map first.
     */
    private fun stopTasks() {
        Log.d(tag, "Stopping Tasks")
        for (scheduledFuture in scheduledTasks.values) {
            scheduledFuture.cancel(true)
        }
        scheduledTasks.clear()
        monitorTaskExecutor.purge()
        monitorTaskExecutor.queue.clear()
        Log.d(tag, "Clearing Executor Queue")
        (activity as DeviceHost).onTasksStopped(tag)
    }

    /**
     * Gives code outside the fragment that holds a reference to it access to string resources.
     */
    fun getStringRes(id: Int): String = getString(id)

    /**
     * Builds a new list on each call. Entry order sets scheduling order, and each paramName
     * becomes a key in scheduledTasks.
     */
    private fun getMonitorParameterList(): List<Parameter> {
        val parameterList: MutableList<Parameter> = ArrayList()
        parameterList.add(Parameter(0, "Frequency Command", "", 0.01, "", "...", false))
        parameterList.add(Parameter(1, "Output Frequency", "", 0.01, "", "...", false))
        parameterList.add(Parameter(2, "Parameter01-00", "", 0.01, "", "...", false))
        parameterList.add(Parameter(3, "Output Current", "", 0.01, "", "...", false))
        parameterList.add(Parameter(4, "Power Consumption", "", 1.0, "", "...", true))
        parameterList.add(Parameter(5, "DC bus Voltage", "", 0.1, "", "...", false))
        parameterList.add(Parameter(6, "Operating hours", "", 1.0, "min", "...", false))
        parameterList.add(Parameter(7, "IGBT Temperature", "", 0.1, "", "...", true))
        parameterList.add(Parameter(8, "Active Fault", "", 1.0, "", "...", false))
        parameterList.add(Parameter(9, "Master/Slave no", "", 1.0, "", "...", false))
        parameterList.add(Parameter(10, "Total", "", 1.0, "", "...", false))
        parameterList.add(Parameter(11, "Set Pressure", "", 1.0, "", "...", false))
        parameterList.add(Parameter(12, "Motor State", "", 1.0, "", "...", false))
        parameterList.add(Parameter(13, "Motor Speed", "", 1.0, "", "...", false))
        parameterList.add(Parameter(14, "Motor Voltage", "", 1.0, "", "...", false))
        parameterList.add(Parameter(15, "Current Pressure", "", 1.0, "", "...", false))
        return parameterList
    }


}
