/*
 * Draws up to four device parameters as line series on one chart, either live from periodic reads
 * (online) or from stored samples (offline, when AppGlobals.busyState is false). The trendLiveData
 * observer set up in onCreateView builds the axes, series and gesture modifiers and then calls
 * updateChart. updateChart attaches the enabled channels and, when online with the switch on,
 * schedules one PeriodicReadTask per parameter on trendTaskExecutor. Each task sends a CRC-framed
 * request; replies arrive in onDataReceived, which converts them, appends points, widens the axis
 * ranges and buffers text lines and WaveformData samples. Turning the switch off turns the
 * buffered lines into a log and offers to save it. Companion fields outlive the fragment instance,
 * so samples survive the detach/attach done on rotation.
 */
package com.renbevik.deltadrivetool.presentation.trend.views

import android.content.ContentValues
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.renbevik.deltadrivetool.R
import app.language.AppGlobals
import app.language.LanguageActivity
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import app.model.AppPrefs
import app.model.SaveDefaultTrendTask
import app.model.TrendSettingsModel
import app.model.TrendRangeData
import app.model.WaveformData
import app.model.Parameter
import app.trend.filelist.TimestampTask
import app.trend.filelist.TrendViewModel
import app.trend.fileload.UserKeyDialogFragment
import app.download.OffsetPointCommand
import app.download.HexConverter
import app.checksum.CrcFrame
import app.ui.adapter.AppUtils
import app.download.RegisterTables
import com.ixvevio.charting.visuals.IxveVioSurface
import app.series.XyDataSeries
import app.chart.axis.NumericAxis
import app.chart.renderable.series.LineSeries
import app.core.lifecycle.RefCountedDisposable
import app.chart.builder.ChartBuilder
import app.chart.builder.DataSeriesBuilder
import app.chart.builder.ModifierGroupBuilder
import java.nio.charset.Charset
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.Queue
import java.util.Timer
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

//Trend chart for online mode and offline mode
class TrendFragment : Fragment(), CompoundButton.OnCheckedChangeListener {

    /**
     * Used as the log tag, and also passed to onTasksStopped and AppUtils.sendBytes to identify
     * the caller.
     */
    private val tag: String = TrendFragment::class.java.simpleName
    /**
     * Only the busyState observer in onResume sets this; PeriodicReadTask.run sends nothing until
     * the observer has seen a connected state.
     */
    private var connected = false
    /* View widgets */
    lateinit var root: View
    /**
     * Assigned from the chart_layout view inside the trendLiveData observer, so updateChart and
     * onDataReceived must not run before that observer has built the chart.
     */
    private lateinit var surface: IxveVioSurface
    /**
     * Created in onCreateView with this fragment as owner; holds the running futures, the shared
     * timestamp, the timer and the per-slot Parameter list.
     */
    private lateinit var trendViewModel: TrendViewModel
    /**
     * Four TrendSettingsModel entries, index 0..3 for channels 1..4; the observer replaces this
     * list with the repository copy, and updateChart indexes [0] to [3] directly, so it must hold
     * four items.
     */
    private var paramItems = ArrayList<TrendSettingsModel>()
    /**
     * Built in onCreateView, shut down in onDestroyView and rebuilt by the busyState observer in
     * onResume when it finds it shut down.
     */
    private lateinit var trendTaskExecutor: ScheduledThreadPoolExecutor
    /**
     * Never appended to in this class; resetData empties it.
     */
    private var csvBuilder = StringBuilder()
    /**
     * One text line per matched reply from onDataReceived, capped at 1200 by dropping the oldest;
     * saveLogFile writes them after the controller marker.
     */
    private var pendingLines: Queue<String> = LinkedList()
    /**
     * Filled by saveLogFile and handed to UserKeyDialogFragment; resetData empties it.
     */
    private var logBuilder = StringBuilder()
    //This flag is used to start trend
    private var trendEnabled = false
    /**
     * Created only on the offline path of updateChart, anchored at 100,100 and painted white.
     */
    private var rolloverModifier: OffsetPointCommand? = null
    /**
     * Second offline modifier, anchored at -100,-100 and also painted white.
     */
    private var rolloverModifier1: OffsetPointCommand? = null
    /**
     * The three showChannel flags are read only in updateChart, where they drive the first
     * rollover modifier's selection, axis attachment and drawing settings.
     */
    private var showChannel1: Boolean = true
    private var showChannel2: Boolean = true
    private var showChannel3: Boolean = true
    //Init graph
    private var ixveVioBuilder: ChartBuilder? = null
    /**
     * One x axis reference shared by both build paths; whichever mode branch ran last in the
     * observer sets it.
     */
    private var xAxis: NumericAxis? = null
    /**
     * yAxis1 to yAxis4 are rebuilt on each observer run; updateChart adds one to the surface only
     * when its channel is enabled, and onDataReceived widens its range only while it is on the
     * surface.
     */
    private var yAxis1: NumericAxis? = null
    private var yAxis2: NumericAxis? = null
    private var yAxis3: NumericAxis? = null
    private var yAxis4: NumericAxis? = null
    /**
     * series1, series2, series3 and channel4Series are line series with point markers, each bound
     * to the matching companion channel data series.
     */
    private var series1: LineSeries? = null
    private var series2: LineSeries? = null
    private var series3: LineSeries? = null
    private var channel4Series: LineSeries? = null
    /**
     * Reset to default ranges each time startPeriodicTask schedules a read, then widened by
     * onDataReceived as values fall outside it.
     */
    private lateinit var onlineRangeSetting: TrendRangeData
    //Caches views looked up by id
    private var viewCache: HashMap<Int, View?>? = null
    private var scheduledTasks = mutableMapOf<String, ScheduledFuture<*>>()

    /**
     * Static state shared by every instance of this fragment; it survives the detach/attach in
     * onConfigurationChanged, which lets a new view replay samples and show the last values.
     */
    companion object {

        // When true, onResume turns the switch off and stops any running reads; an online start
        // from onCheckedChanged sets it back to false.
        var pendingStart: Boolean = false

        // Data series for trend drawings
        lateinit var channel1Data: XyDataSeries<Double, Double>
        // Together with channel1Data these hold one XY series per channel, x being the view-model
        // timestamp in seconds; the observer reassigns all four on every chart build, and
        // resetData empties them.
        lateinit var channel2Data: XyDataSeries<Double, Double>
        lateinit var channel3Data: XyDataSeries<Double, Double>
        lateinit var channel4Data: XyDataSeries<Double, Double>
        // Latest converted value per channel; every stored WaveformData carries all four, so a
        // channel not touched by a reply repeats its previous value in that sample.
        var channel1Value: Double = 0.0
        var channel2Value: Double = 0.0
        var channel3Value: Double = 0.0
        var channel4Value: Double = 0.0

        // Index 0 is always "No Selection", used as the empty-slot name; names from trendLiveData
        // follow it.
        var paramNames = ArrayList<String>()
        // Replayed onto the chart by the offline path of updateChart and not cleared there;
        // resetData empties it.
        var channelSamples = ArrayList<WaveformData>()
        // Copy of sampleQueue taken in onCreateView; the online path of updateChart or the next
        // onDataReceived draws it once and then empties it.
        var pendingSamples = ArrayList<WaveformData>()
        // Gets one WaveformData per matched reply in onDataReceived; resetData empties it.
        var sampleQueue: Queue<WaveformData> = LinkedList()
        // Offline y axes take y1Min..channel4MaxRange from here, each 0..50.
        var chartRange = TrendRangeData(0.0,  120.0, 0.0, 50.0, 0.0, 50.0, 0.0, 50.0, 0.0, 50.0)
        // Formatted values written into each pendingLines entry; they stay "0" for a channel until
        // its first reply after a reset.
        var channel1Text = "0"
        var channel2Text = "0"
        var channel3Text = "0"
        var channel4Text = "0"
    }

    //Return View Objects by using view cache
    fun getCachedView(id: Int): View? {
        // The map is created on first use, so callers never see a null cache.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null here means either "not cached yet" or "cached as not found"; both cases fall
        // through to a fresh lookup.
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            // With no fragment view (before onCreateView returns or after onDestroyView) nothing
            // is cached, so the next call tries again.
            val fragmentView = view ?: return null
            cachedView = fragmentView.findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    /**
     * Slots left at the default address "0x0000", which onCreateView gives to unfilled entries,
     * get no task. Every started parameter resets all four online ranges, so starting several
     * parameters leaves the defaults in place. The future is stored in the view model under the
     * parameter name, which is how stopTasks later finds it to cancel.
     */
    private fun startPeriodicTask(address: String, parameterName: String) {
        if (address != "0x0000") {
            //Set default ranges
            onlineRangeSetting = TrendRangeData(0.0, 120.0, -10.0, 50.0, -10.0, 50.0, -10.0, 50.0, -10.0, 50.0)
            // These two bytes become the frame's extra field in PeriodicReadTask.
            val secondTest = byteArrayOf(0x0,0x01)
            // onDataReceived matches replies by applying the same parseAddress conversion to each
            // trend parameter, so both sides must keep using it; run reads the first two bytes of
            // the result.
            val task = PeriodicReadTask(HexConverter.parseAddress(address), secondTest)
            Log.d(tag, "Sending Periodic Tasks for $address")
            // No initial delay and a 1 ms period; a periodic task on this executor never runs
            // concurrently with itself, so slow sends only delay the next run.
            val futureTask = trendTaskExecutor.scheduleAtFixedRate(task, 0L, 1L, TimeUnit.MILLISECONDS)
            //Store the scheduled task by parameter name
            trendViewModel.scheduledTasks[parameterName] = futureTask
        }
    }
    /**
     * Shown when the switch is turned on while disconnected. "Yes" offers to open the Bluetooth
     * screen, and "No" puts the switch back to match the connection state without starting a
     * trend.
     */
    private fun showErrorDialog(title: String, message: String) {
        val errorDialog: AlertDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
        errorDialog.setTitle(title)
        errorDialog.setMessage(message)
        // busyState is read again at click time, so if a connection came up while the dialog was
        // open, "Yes" does nothing.
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes") { _, _ ->
            //Check the connection state
            if (!AppGlobals.busyState.value!!) {
                val dialog: AlertDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
                dialog.setTitle(getString(R.string.BLUETOOTH_TITLE))
                dialog.setMessage(getString(R.string.BLUETOOTH_MESSAGE))
                dialog.setCanceledOnTouchOutside(false)
                // Shows the loader, binds the BLE service through the application, then navigates
                // using an action id looked up by name in the host's feature package.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
                    //Close then go to bluetooth Fragment
                    (activity as ScreenController).showLoader()
                    // Dynamic navigation to bluetooth
                    (requireActivity().applicationContext as MyApplication).bindBleService()
                    val navController: NavController = NavHostFragment.findNavController(this@TrendFragment)
                    val mNavigateBLE = resources.getIdentifier("from_support_to_bluetooth","id", (activity as DeviceHost).getFeaturePackage())
                    navController.navigate(mNavigateBLE, null, null, null)
                }
                //create and show the alert dialog
                val alertDialog = dialog
                alertDialog.setCancelable(true)
                // Cancelling the second dialog leaves the screen through the activity's back
                // handling.
                alertDialog.setOnCancelListener { requireActivity().onBackPressed()
                }
                alertDialog.show()
            }
        }
        errorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No") { _, _ ->
            //Set switch to the connection state
            root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(null)
            // Normally false here, because this dialog only opens when disconnected; it follows
            // busyState in case that changed meanwhile.
            root.findViewById<Switch>(R.id.start_stop).isChecked = AppGlobals.busyState.value!!
            //close trend and change text
            trendEnabled = false
            // isDialogShowing is used as the "trend running" flag; onCreateView restores the
            // switch to on when it is true.
            MainActivity.isDialogShowing = false
            root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.DISABLE)
            root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(this)
        }
        // Not cancelable, so the user must pick "Yes" or "No" and the switch state is always
        // settled.
        errorDialog.setCancelable(false)
        errorDialog.show()
    }
    /**
     * Wires the load button, the expand bar and the settings button to TrendActionListener with
     * indexes 0, 1 and 2. This lambda replaces any listener onCreateView set on the switch and
     * forwards to onCheckedChanged, which only acts on presses.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            root.findViewById<ImageButton>(R.id.btn_load).setOnClickListener(TrendActionListener(0, this))
            root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView is Switch) {
                    onCheckedChanged(root.findViewById<Switch>(R.id.start_stop), isChecked)
                }
            }
            root.findViewById<LinearLayout>(R.id.expand_view).setOnClickListener(TrendActionListener(1, this))
            (getCachedView(R.id.btn_settings) as ImageButton).setOnClickListener(TrendActionListener(2, this))
        } catch (e: Exception) {
            Log.d(tag, "Exception on button click $e")
        }
    }
    //Stop all events
    private fun stopTasks() {
        // Cancels every stored future with interruption and empties the map. purge and a queue
        // clear then drop whatever is still scheduled on the executor, and finally the host is
        // told through onTasksStopped. It is called on switch-off, on disconnect and from onResume
        // when pendingStart is set.
        Log.d(tag, "Stopping Tasks")
        for (value in trendViewModel.scheduledTasks.values) {
            value.cancel(true)
        }
        trendViewModel.scheduledTasks.clear()
        // With removeOnCancelPolicy already on, purge mostly finds nothing, but it also covers
        // futures cancelled outside the map.
        trendTaskExecutor.purge()
        //clear message Queue
        trendTaskExecutor.queue.clear()
        Log.d(tag, "Clearing Executor Queue")
        (activity as DeviceHost).onTasksStopped(tag)
    }
    private fun resetData(){
        // Clears every buffer, live value, text, chart series and sample list, and sets the
        // view-model timestamp to 0 so a new run plots from x = 0. It touches the companion data
        // series, so the chart must have been built at least once.
        csvBuilder.setLength(0)
        pendingLines.clear()
        logBuilder.setLength(0)
        channel1Value = 0.0
        channel2Value = 0.0
        channel3Value = 0.0
        channel4Value = 0.0
        channel1Text = "0"
        channel2Text = "0"
        channel3Text = "0"
        channel4Text = "0"
        channel1Data.reset()
        channel2Data.reset()
        channel3Data.reset()
        channel4Data.reset()
        sampleQueue.clear()
        channelSamples.clear()
        pendingSamples.clear()
        trendViewModel.timestamp = 0.0
    }
    //if parameter setting is changed, update the chart accordingly
    private fun updateChart() {
        // Rebuilds the surface's axes and series from scratch in channel order 1 to 4, giving
        // left, right, left, right axes for enabled channels. It then starts reads when online and
        // switched on, and replays stored samples: online the pending copy, offline
        // channelSamples.
        if (!surface.getYAxes().isEmpty()) {
            surface.yAxes.clear()
        }
        if (!surface.getRenderableSeries().isEmpty()) {
            surface.renderableSeries.clear()
        }
        // Each channel's axis and series are added together, so a series is on the surface exactly
        // when its axis is.
        if (paramItems[0].channelState) {
            Collections.addAll(surface.yAxes, yAxis1)
            surface.renderableSeries.add(series1)
        }
        if (paramItems[1].channelState) {
            Collections.addAll(surface.yAxes, yAxis2)
            surface.renderableSeries.add(series2)
        }
        if (paramItems[2].channelState) {
            Collections.addAll(surface.yAxes, yAxis3)
            surface.renderableSeries.add(series3)
        }
        if (paramItems[3].channelState) {
            Collections.addAll(surface.yAxes, yAxis4)
            surface.renderableSeries.add(channel4Series)
        }
        //If connected and the switch is opened, send trend commands
        if (AppGlobals.busyState.value!! && trendEnabled) {
            //Set flag for receiving trend data
            AppGlobals.trendReceiving = true
            //Get saved parameter
            val parameterAddresses = AppGlobals.sharedRepository.getTrendParams()
            // Both lists come fresh from the repository, not from paramItems. The condition needs
            // at least one named parameter and at least one enabled channel, and indexes 0..3, so
            // a shorter list throws and is caught below. Example: all four named "No Selection"
            // leads to stopSwitchAndDisable and the toast.
            val savedParamItems = AppGlobals.sharedRepository.getTrendSettings()
            try {
                if (parameterAddresses.size != 0 &&
                    ((parameterAddresses[0].paramName != "No Selection" || parameterAddresses[1].paramName != "No Selection" ||
                            parameterAddresses[2].paramName != "No Selection" || parameterAddresses[3].paramName != "No Selection") && (savedParamItems[0].channelState || savedParamItems[1].channelState ||
                            savedParamItems[2].channelState || savedParamItems[3].channelState))){
                    // Only parameters with paramConMeter set get a read task; the others stay
                    // silent even if named.
                    for (parameter in parameterAddresses) {
                        if (parameter.paramConMeter) {
                            //now, start receiving parameter values which switch on
                            startPeriodicTask(parameter.paramAddress.toString(), parameter.paramName)
                        }
                    }
                } else {
                    //Turn off the switch and change from enable to disable
                    stopSwitchAndDisable()
                    //Toast display for Parameter Selection
                    Toast.makeText(context, resources.getString(R.string.parameter_selection), Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Tasks scheduled before the exception keep running; only the log records it.
                Log.d(tag, "trend plotting exception  $e")
            }
        }
        //Show the stored samples when the trend is not recording
        if (AppGlobals.busyState.value!!) {
            // Online replay draws the copy taken in onCreateView only when the trend is not
            // running, inside runAndDispose on the surface.
            if (!MainActivity.isDialogShowing && pendingSamples.size != 0) {
                RefCountedDisposable.runAndDispose(surface, Runnable {
                    for (pendingSample in pendingSamples) {
                        channel1Data.appendPoint(pendingSample.timeStamp, pendingSample.channel1)
                        channel2Data.appendPoint(pendingSample.timeStamp, pendingSample.channel2)
                        channel3Data.appendPoint(pendingSample.timeStamp, pendingSample.channel3)
                        channel4Data.appendPoint(pendingSample.timeStamp, pendingSample.channel4)
                    }
                    // Emptied so onDataReceived does not draw the same samples again.
                    pendingSamples.clear()
                })
            } }
        //Offline mode: add rollover modifiers and show the stored samples
        if (!AppGlobals.busyState.value!! && isVisible && channelSamples.size != 0) {
            rolloverModifier = OffsetPointCommand(100.0f, 100.0f)
            rolloverModifier!!.pendingInvalidate = true
            // The first modifier's selection, axis attachment and drawing flags follow
            // showChannel1, showChannel2 and showChannel3.
            rolloverModifier!!.selectionNotifier.setValue(showChannel1)
            if (rolloverModifier!!.attachAxes != showChannel2) {
                rolloverModifier!!.attachAxes = showChannel2
                // The axis binder is toggled only when the modifier's services have a locator.
                if (rolloverModifier!!.services.hasLocator) rolloverModifier!!.axisBinder.setEnabled(showChannel2)
            }
            if (rolloverModifier!!.isDrawingEnabled != showChannel3) {
                rolloverModifier!!.isDrawingEnabled = showChannel3
            }
            rolloverModifier1 = OffsetPointCommand(-100.0f, -100.0f)
            rolloverModifier1!!.pendingInvalidate = true
            Collections.addAll(surface.getChartModifiers(), rolloverModifier, rolloverModifier1)
            rolloverModifier!!.paint.color = Color.WHITE
            rolloverModifier1!!.paint.color = Color.WHITE
            // Unlike the online replay, channelSamples is left intact, so later calls draw it
            // again on freshly built series.
            RefCountedDisposable.runAndDispose(surface, Runnable {
                for (element in channelSamples) {
                    channel1Data.appendPoint(element.timeStamp, element.channel1)
                    channel2Data.appendPoint(element.timeStamp, element.channel2)
                    channel3Data.appendPoint(element.timeStamp, element.channel3)
                    channel4Data.appendPoint(element.timeStamp, element.channel4)
                }
            })
        }
    }
    /**
     * Resets the switch to off and clears the running flags without firing onCheckedChanged.
     * Unlike turnOffSwitch, it keeps the buffered lines and chart data.
     */
    private fun stopSwitchAndDisable() {
        root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(null)
        root.findViewById<Switch>(R.id.start_stop).isChecked = false
        trendEnabled = false
        MainActivity.isDialogShowing = false
        AppGlobals.trendReceiving = false
        root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.DISABLE)
        root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(this)
    }
    //Save trend data
    private fun saveLogFile() {
        // Appends to logBuilder, in order: one address/name line per trend item, fixed section
        // headers, a data-type block built from paramItems, then scale, offset and gain blocks of
        // four 8-byte values each, then the buffered lines. The binary values pass through
        // hexToString with this charset so they can sit inside the text. The save dialog opens
        // only when there are lines.
        val CHARSET = Charset.forName("windows-1252")
        for (item in trendViewModel.trendItems) {
            logBuilder.append(item.paramAddress.toString() + "\t" + item.paramName + " \r\n")
        }
        logBuilder.append("= ADDRESS =")
        // Fixed header text appended verbatim; nothing in it comes from the settings.
        val addressInformationValue = "\r\n" + "DataType##40**16464**4**6**16390**305**6**16390**306**6**16390**307**6**16390**308**2372**24948**24864**29817**28773\r\n##"
        logBuilder.append(addressInformationValue)
        val decoder = RegisterTables.dataTypeCodes
        var infoValue = ""
        for (trendChart in paramItems) {
            // A data type missing from dataTypeCodes makes !! throw; onCheckedChanged catches
            // that, turns the switch off and shows the parameter-selection toast. Example: codes
            // 2, 0, 5, 1 give "0002" + "0003" + "0005" + "0001", which is 16 hex digits or 8
            // bytes.
            val dataTypeCode = decoder[trendChart.dataType]!!
            infoValue += if (dataTypeCode == 0) { "0003" } else { "000$dataTypeCode" }
        }
        val scaleValue = hexToString(infoValue, CHARSET)
        // doubleToRawLongBits(1.0) has no leading zero nibble, so toHexString yields all 16
        // digits: the 8 big-endian bytes of the IEEE 754 value 1.0.
        val defaultScaleValue = hexToString(java.lang.Long.toHexString(java.lang.Double.doubleToRawLongBits(1.0)), CHARSET)
        // Eight zero bytes, written once per channel in the offset block.
        val defaultValue = hexToString("0000000000000000", CHARSET)
        logBuilder.append(scaleValue)
        logBuilder.append("@@Scale##36**16464**4**6**16394**305**6**16394**306**6**16394**307**6**16394**308**1363**25441**27749\r\n##")
        logBuilder.append(defaultScaleValue)
        logBuilder.append(defaultScaleValue)
        logBuilder.append(defaultScaleValue)
        logBuilder.append(defaultScaleValue)
        logBuilder.append("@@Offset##38**16464**4**6**16394**305**6**16394**306**6**16394**307**6**16394**308**1615**26214**29541**29696\r\n##")
        logBuilder.append(defaultValue)
        logBuilder.append(defaultValue)
        logBuilder.append(defaultValue)
        logBuilder.append(defaultValue)
        logBuilder.append("##@@Gain##36**16464**4**6**16394**305**6**16394**306**6**16394**307**6**16394**308**1095**24937**28160\r\n##")
        logBuilder.append(defaultScaleValue)
        logBuilder.append(defaultScaleValue)
        logBuilder.append(defaultScaleValue)
        logBuilder.append(defaultScaleValue)
        logBuilder.append("## \r\n= CONTROLLER =\r\n")
        // With no buffered lines nothing is shown, though the header text stays in logBuilder
        // until resetData.
        if (pendingLines.size != 0) {
            for (s in pendingLines) {
                logBuilder.append(s + "\r\n")
            }
            //Build Scope data
            logBuilder.append("= SCOPE DATA =")
            // The dialog receives the builder itself, not a copy of its text.
            val frag = UserKeyDialogFragment(logBuilder)
            frag.isCancelable = true
            frag.show(requireActivity().supportFragmentManager, "SaveFile")
        }
    }
    //Decode a hex string into text with the given charset
    private fun hexToString(hex: String, charset: Charset): String {
        // Expects an even count of hex digits and packs each pair into one byte, high digit first;
        // for example "0003" gives bytes 0x00 and 0x03. An odd length would index past the end.
        val length = hex.length
        val bytes = ByteArray(length / 2)
        var index = 0
        while (index < length) {
            val high = Character.digit(hex[index], 16) shl 4
            bytes[index / 2] = (Character.digit(hex[index + 1], 16) + high).toByte()
            index += 2
        }
        // Each byte then becomes one character under the given charset.
        return String(bytes, charset)
    }
    /**
     * Inflates the layout, records orientation, copies stored samples and restores the switch if a
     * trend was running. It then creates the view model and registers the observer that builds the
     * whole chart, and finally creates the read executor. The observer fires later, once the view
     * lifecycle is started, so the executor exists before any updateChart call schedules on it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_trend, container, false)
        val mainActivity = activity as LanguageActivity
        // Saves current orientation in the state of the main activity
        val currentOrientation: Int = this.resources.configuration.orientation
        // True when the orientation differs from the last recorded one, which lets the Monitor
        // check further down keep a running trend alive across a rotation.
        MainActivity.statusOrientation = currentOrientation != MainActivity.orientation
        MainActivity.orientation = currentOrientation
        Log.d(ContentValues.TAG, "orientation changed...$currentOrientation")
        Log.d(ContentValues.TAG, "orientation state.." + MainActivity.statusOrientation)
        //Get the list of stored data
        pendingSamples.clear()
        // A copy, so replaying and clearing pendingSamples never empties sampleQueue.
        pendingSamples = ArrayList<WaveformData>(sampleQueue)
        // A trend that was running before recreation shows as on again; trendEnabled is restored
        // so updateChart keeps sending.
        if (MainActivity.isDialogShowing) {
            root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(null)
            root.findViewById<Switch>(R.id.start_stop).isChecked = true
            trendEnabled = true
            root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.ENABLE)
            root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(this)
        }
        //Observe data from ViewModel (e.g.parameter selection)
        trendViewModel = ViewModelProvider(this).get(TrendViewModel::class.java)
        //Fill the list of parameter names
        paramNames.clear()
        // Kept first so paramNames[0] is the empty-slot name used for defaults.
        paramNames.add("No Selection")
        // Runs on every trendLiveData emission while the view lifecycle is active, and each run
        // rebuilds the chart objects and calls updateChart.
        trendViewModel.trendLiveData.observe(viewLifecycleOwner, { x ->
            if (x != null) {
                for (parameter in x) paramNames.add(parameter.name)
            }
            //For first initiation, fill 4 spots of default value
            if (!AppPrefs.preferences?.getBoolean("DefaultTrend", false)!!) {

                // Channel i takes colors_list[i] for i = 0..3.
                val colors_list = root.resources.getStringArray(R.array.colors_list)

                // Fills defaults only if fewer than four settings exist: unnamed, "No DataType",
                // channel disabled.
                if (paramItems.size < 4) {
                    for (i in 0..3) {
                        paramItems.add(TrendSettingsModel(i + 1, paramNames[0], "No DataType", colors_list[i], 1.0, 0.0, 1.0, false))
                        AppGlobals.sharedRepository.saveTrendSettings(paramItems)
                        SaveDefaultTrendTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                }
            }
            // Slots are reloaded from the repository before checking that four exist.
            trendViewModel.trendItems = AppGlobals.sharedRepository.getTrendParams()
            //For initiation, fill four spots of default value
            if (trendViewModel.trendItems.size < 4) {
                // Default slots get address "0x0000", which startPeriodicTask skips, and a false
                // final flag.
                for (i in 0..3) {
                    trendViewModel.trendItems.add(
                        Parameter(i + 1, paramNames[0], "0x0000", 0.0, "No DataType", "", false)
                    )
                    val x1 = AppGlobals.sharedRepository
                    x1.saveTrendParams(trendViewModel.trendItems)
                }
            }
            // The chart is built only if the repository holds exactly four settings; otherwise
            // nothing below runs.
            paramItems = AppGlobals.sharedRepository.getTrendSettings()
            //Value Axis alignment
            val rightAlignment = app.chart.axis.AxisAlignment.Right
            val leftAlignment = app.chart.axis.AxisAlignment.Left
            val visibilityBehavior = app.chart.axis.AutoRangeMode.Never
            if (paramItems.size == 4) {
                /* Online mode */
                if (AppGlobals.busyState.value!!) {
                    /* Create a Ixvevio surface */
                    surface = getCachedView(R.id.chart_layout) as IxveVioSurface
                    // The new builder is also stored in the static ChartBuilder.instance as well
                    // as in this fragment.
                    val builder = ChartBuilder(context)
                    ChartBuilder.instance = builder
                    ixveVioBuilder = builder
                    val axisBuilder = builder.newAxisBuilder()
                    axisBuilder.core.titleText.setValue("Time (sec)")
                    // The online x axis never auto-ranges; the offline one uses Always.
                    axisBuilder.core.animationMode.setValue(visibilityBehavior)
                    // Starts showing 0..120 seconds and passes 0.0 and 2000.0 to setGrowBy.
                    val axis = axisBuilder.setVisibleRange(0.0, 120.0)
                    //Configure the visibleRange of the X Axis
                    xAxis =
                        axis.setGrowBy(0.0, 2000.0).core as NumericAxis?
                    val yAxisBuilder1 = ixveVioBuilder!!.newAxisBuilder().setName("yAxis1").setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[0].color]))
                    yAxisBuilder1.core.animationMode.setValue(visibilityBehavior)
                    // Axes alternate sides: channels 1 and 3 on the left, 2 and 4 on the right.
                    yAxis1 = yAxisBuilder1.setVisibleRange(0.0, 300.0).setPosition(leftAlignment)
                        .core as NumericAxis?
                    val yAxisBuilder2 = ixveVioBuilder!!.newAxisBuilder().setName("yAxis2").setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[1].color]))
                    yAxisBuilder2.core.animationMode.setValue(visibilityBehavior)
                    yAxis2 = yAxisBuilder2.setVisibleRange(0.0, 300.0).setPosition(rightAlignment)
                        .core as NumericAxis?
                    val yAxisBuilder3 = ixveVioBuilder!!.newAxisBuilder().setName("yAxis3").setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[2].color]))
                    yAxisBuilder3.core.animationMode.setValue(visibilityBehavior)
                    yAxis3 = yAxisBuilder3.setVisibleRange(0.0, 300.0).setPosition(leftAlignment)
                        .core as NumericAxis?
                    val yAxisBuilder4 = ixveVioBuilder!!.newAxisBuilder().setName("yAxis4").setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[3].color]))
                    yAxisBuilder4.core.animationMode.setValue(visibilityBehavior)
                    yAxis4 = yAxisBuilder4.setVisibleRange(0.0, 300.0).setPosition(rightAlignment)
                        .core as NumericAxis?
                }
                /* Offline mode */
                if (!AppGlobals.busyState.value!!) {
                    /* Create a Ixvevio surface */
                    surface = getCachedView(R.id.chart_layout) as IxveVioSurface
                    val builder = ChartBuilder(context)
                    ChartBuilder.instance = builder
                    ixveVioBuilder = builder
                    val axisBuilder = builder.newAxisBuilder()
                    axisBuilder.core.titleText.setValue("Time (sec)")
                    axisBuilder.core.animationMode.setValue(app.chart.axis.AutoRangeMode.Always)
                    val axis = axisBuilder.setVisibleRange(0.0, 120.0)
                    //Configure the visibleRange of the X Axis
                    xAxis = axis.setGrowBy(0.0, 2000.0).core as NumericAxis?
                    // Argument 1 is the name associated with an axis
                    val yAxisBuilder1 = ixveVioBuilder!!.newAxisBuilder().setName("yAxis1").setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[0].color]))
                    yAxisBuilder1.core.animationMode.setValue(visibilityBehavior)
                    // Offline axes take the same min/max pair from chartRange for both the visible
                    // range and the grow-by values.
                    yAxis1 = yAxisBuilder1.setVisibleRange(chartRange.channel1MinRange, chartRange.channel1MaxRange).setGrowBy(chartRange.channel1MinRange, chartRange.channel1MaxRange).setPosition(leftAlignment)
                        .core as NumericAxis?
                    val yAxisBuilder2 = ixveVioBuilder!!.newAxisBuilder().setName("yAxis2").setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[1].color]))
                    yAxisBuilder2.core.animationMode.setValue(visibilityBehavior)
                    yAxis2 = yAxisBuilder2.setVisibleRange(chartRange.channel2MinRange, chartRange.channel2MaxRange).setGrowBy(chartRange.channel2MinRange, chartRange.channel2MaxRange).setPosition(rightAlignment)
                        .core as NumericAxis?
                    val yAxisBuilder3 = ixveVioBuilder!!.newAxisBuilder().setName("yAxis3").setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[2].color]))
                    yAxisBuilder3.core.animationMode.setValue(visibilityBehavior)
                    yAxis3 = yAxisBuilder3.setVisibleRange(chartRange.channel3MinRange, chartRange.channel3MaxRange).setGrowBy(chartRange.channel3MinRange, chartRange.channel3MaxRange).setPosition(leftAlignment)
                        .core as NumericAxis?
                    val yAxisBuilder4 = ixveVioBuilder!!.newAxisBuilder().setName("yAxis4").setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[3].color]))
                    yAxisBuilder4.core.animationMode.setValue(visibilityBehavior)
                    yAxis4 = yAxisBuilder4.setVisibleRange(chartRange.channel4MinRange, chartRange.channel4MaxRange).setGrowBy(chartRange.channel4MinRange, chartRange.channel4MaxRange).setPosition(rightAlignment)
                        .core as NumericAxis?
                }
                val ixveVioBuilder = ixveVioBuilder
                /* Create a co-ordinated interaction -- a ModifierGroup for gestures */
                val modifierGroupBuilder = ModifierGroupBuilder(ixveVioBuilder!!.context)
                val modifierGroup = modifierGroupBuilder.modifierGroup
                modifierGroup.groupId = "SharedMotionEvents"
                modifierGroup.pendingInvalidate = true
                modifierGroupBuilder.modifierGroup.childModifiers.add(app.chart.gesture.PinchZoomModifier())
                val firstGroupBuilder = modifierGroupBuilder.XAxisDragModifierBuilder(null).setReceiveHandledEvents(true).addToGroup()
                val secondGroupBuilder = firstGroupBuilder.YAxisDragModifierBuilder(null).setReceiveHandledEvents(true).addToGroup()
                val scaleModifierBuilder = secondGroupBuilder.ZoomExtentsModifierBuilder(null).setReceiveHandledEvents(true)
                val scaleModifier = scaleModifierBuilder.modifier
                // The zoom-extents modifier is switched to Scale mode only if it is not already in
                // it.
                if (!Objects.equals(scaleModifier.mode, app.chart.gesture.DragModifierBase.DragMode.Scale)) {
                    scaleModifier.mode = app.chart.gesture.DragModifierBase.DragMode.Scale
                }
                // Clipping is turned off for the zoom-extents modifier.
                scaleModifierBuilder.modifier.clipMode = app.chart.ClipMode.None
                val panModifierBuilder = scaleModifierBuilder.addToGroup().ZoomPanModifierBuilder(null).setReceiveHandledEvents(true)
                val panModifier = panModifierBuilder.modifier
                // The zoom-pan modifier is switched to Pan mode only if it is not already in it.
                if (!Objects.equals(panModifier.mode, app.chart.gesture.DragModifierBase.DragMode.Pan)) {
                    panModifier.mode = app.chart.gesture.DragModifierBase.DragMode.Pan
                }
                val chartModifierGroup = panModifierBuilder.addToGroup().modifierGroup
                /* Add axis and modifiers to the surface */
                Collections.addAll(surface.getXAxes(), xAxis)
                Collections.addAll(surface.getChartModifiers(), chartModifierGroup)
                //Data Holder to hold data to be plotted
                channel1Data = DataSeriesBuilder.XyDataSeriesBuilder(Double::class.javaObjectType, Double::class.javaObjectType).refresh().dataSeries as XyDataSeries<Double, Double>
                channel2Data = DataSeriesBuilder.XyDataSeriesBuilder(Double::class.javaObjectType, Double::class.javaObjectType).refresh().dataSeries as XyDataSeries<Double, Double>
                channel3Data = DataSeriesBuilder.XyDataSeriesBuilder(Double::class.javaObjectType, Double::class.javaObjectType).refresh().dataSeries as XyDataSeries<Double, Double>
                channel4Data = DataSeriesBuilder.XyDataSeriesBuilder(Double::class.javaObjectType, Double::class.javaObjectType).refresh().dataSeries as XyDataSeries<Double, Double>
                //Draw the Series
                var scatterRendSeriesBuilder = ixveVioBuilder!!.newRenderableSeriesBuilder().setDataSeries(channel1Data).setSeriesName("yAxis1")
                series1 = scatterRendSeriesBuilder.addPointMarker(
                    Color.parseColor(RegisterTables.colorHexByName[paramItems[0].color]),
                    2.toFloat(),
                    true
                ).renderableSeriesCore as LineSeries?
                scatterRendSeriesBuilder = ixveVioBuilder!!.newRenderableSeriesBuilder().setDataSeries(channel2Data).setSeriesName("yAxis2")
                series2 = scatterRendSeriesBuilder.addPointMarker(
                    Color.parseColor(RegisterTables.colorHexByName[paramItems[1].color]),
                    2.toFloat(),
                    true
                ).renderableSeriesCore as LineSeries?
                scatterRendSeriesBuilder = ixveVioBuilder!!.newRenderableSeriesBuilder().setDataSeries(channel3Data).setSeriesName("yAxis3")
                series3 = scatterRendSeriesBuilder.addPointMarker(
                    Color.parseColor(RegisterTables.colorHexByName[paramItems[2].color]),
                    2.toFloat(),
                    true
                ).renderableSeriesCore as LineSeries?
                scatterRendSeriesBuilder = ixveVioBuilder!!.newRenderableSeriesBuilder().setDataSeries(channel4Data).setSeriesName("yAxis4")
                channel4Series = scatterRendSeriesBuilder.addPointMarker(
                    Color.parseColor(RegisterTables.colorHexByName[paramItems[3].color]),
                    2.toFloat(),
                    true
                ).renderableSeriesCore as LineSeries?
                //Show only the enabled channels
                (getCachedView(R.id.channel1_info) as LinearLayout).visibility = if (paramItems[0].channelState) View.VISIBLE else View.GONE
                (getCachedView(R.id.channel2_info) as LinearLayout).visibility = if (paramItems[1].channelState) View.VISIBLE else View.GONE
                (getCachedView(R.id.channel3_info) as LinearLayout).visibility = if (paramItems[2].channelState) View.VISIBLE else View.GONE
                (getCachedView(R.id.channel4_info) as LinearLayout).visibility = if (paramItems[3].channelState) View.VISIBLE else View.GONE
                //Deal with dividers
                getCachedView(R.id.devider1)!!.visibility = if (paramItems[0].channelState && paramItems[1].channelState) View.VISIBLE else View.GONE
                getCachedView(R.id.devider2)!!.visibility = if (paramItems[1].channelState && paramItems[2].channelState) View.VISIBLE else View.GONE
                getCachedView(R.id.devider3)!!.visibility = if (paramItems[2].channelState && paramItems[3].channelState) View.VISIBLE else View.GONE
                //Channel titles and colors
                (getCachedView(R.id.channel1_txt) as TextView).text = getString(R.string.CHANNEL) + paramItems[0].channelNumber
                (getCachedView(R.id.channel2_txt) as TextView).text = getString(R.string.CHANNEL) + paramItems[1].channelNumber
                (getCachedView(R.id.channel3_txt) as TextView).text = getString(R.string.CHANNEL) + paramItems[2].channelNumber
                (getCachedView(R.id.channel4_txt) as TextView).text = getString(R.string.CHANNEL) + paramItems[3].channelNumber
                (getCachedView(R.id.channel1_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[0].color]))
                (getCachedView(R.id.channel2_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[1].color]))
                (getCachedView(R.id.channel3_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[2].color]))
                (getCachedView(R.id.channel4_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[3].color]))
                //Parameter names and colors
                (getCachedView(R.id.param1_txt) as TextView).text = paramItems[0].parameterName
                (getCachedView(R.id.param2_txt) as TextView).text = paramItems[1].parameterName
                (getCachedView(R.id.param3_txt) as TextView).text = paramItems[2].parameterName
                (getCachedView(R.id.param4_txt) as TextView).text = paramItems[3].parameterName
                (getCachedView(R.id.param1_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[0].color]))
                (getCachedView(R.id.param2_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[1].color]))
                (getCachedView(R.id.param3_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[2].color]))
                (getCachedView(R.id.param4_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[3].color]))
                //Delta symbols and colors
                (getCachedView(R.id.delta1_txt) as TextView).text = getString(R.string.DELTA_SYMBOL)
                (getCachedView(R.id.delta2_txt) as TextView).text = getString(R.string.DELTA_SYMBOL)
                (getCachedView(R.id.delta3_txt) as TextView).text = getString(R.string.DELTA_SYMBOL)
                (getCachedView(R.id.delta4_txt) as TextView).text = getString(R.string.DELTA_SYMBOL)
                (getCachedView(R.id.delta1_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[0].color]))
                (getCachedView(R.id.delta2_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[1].color]))
                (getCachedView(R.id.delta3_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[2].color]))
                (getCachedView(R.id.delta4_txt) as TextView).setTextColor(Color.parseColor(RegisterTables.colorHexByName[paramItems[3].color]))
                // Delta labels show only offline and while the fragment is visible.
                val deltaVisibility = if (!AppGlobals.busyState.value!! && isVisible) View.VISIBLE else View.GONE
                (getCachedView(R.id.delta1_txt) as TextView).visibility = deltaVisibility
                (getCachedView(R.id.delta2_txt) as TextView).visibility = deltaVisibility
                (getCachedView(R.id.delta3_txt) as TextView).visibility = deltaVisibility
                (getCachedView(R.id.delta4_txt) as TextView).visibility = deltaVisibility
                //Turn off the switch when coming from MonitorFragment without an orientation change
                if (MainActivity.selectedModule == "MonitorFragment" && !MainActivity.statusOrientation) {
                    turnOffSwitch()
                }
                //Getting Saved data into trend view model collection
                for (item in paramItems) {
                    // Unnamed slots are skipped, so they keep their stored Parameter.
                    if (item.parameterName!!.contentEquals("No Selection")) {
                        continue
                    }
                    // channelNumber (1..4) selects the slot, at index channelNumber - 1.
                    val paramItemIndex = item.channelNumber
                    val paramItemName = item.parameterName
                    val paramItemFilExt = item.channelState
                    val paramItemParamId = item.dataType
                    // For every live-data parameter whose name matches the setting, the slot is
                    // replaced by a Parameter built from that parameter's address, scale and item
                    // id and the setting's data type and channel state, then saved. trendItems is
                    // reloaded from the repository on each pass.
                    val allParams = trendViewModel.trendLiveData.value!!
                    for (viewModelParam in allParams) {
                        trendViewModel.trendItems = AppGlobals.sharedRepository.getTrendParams()
                        if (paramItemName == viewModelParam.name) {
                            // Example: channel 3 removes index 2, if present, and inserts the new
                            // entry at index 2, so slot order is kept.
                            if (trendViewModel.trendItems.size >= paramItemIndex) {
                                trendViewModel.trendItems.removeAt(paramItemIndex - 1)
                            }
                            trendViewModel.trendItems.add(
                                paramItemIndex - 1,
                                Parameter(
                                    paramItemIndex,
                                    viewModelParam.name,
                                    viewModelParam.address,
                                    viewModelParam.scale.toDouble(),
                                    paramItemParamId,
                                    viewModelParam.itemId,
                                    paramItemFilExt
                                )
                            )
                            AppGlobals.sharedRepository.saveTrendParams(trendViewModel.trendItems)
                        }
                    }
                }
                // Runs after the slots are saved, so reads started there use the new addresses.
                updateChart()
            }
        })
        // One thread per processor. Cancelled futures leave the queue at once, and after shutdown
        // neither periodic nor delayed tasks run again.
        trendTaskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
        trendTaskExecutor.removeOnCancelPolicy = true
        trendTaskExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false)
        trendTaskExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false)
        return root
    }
    /**
     * shutdownNow stops all reads when the view goes away; onCreateView makes a new executor for
     * the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //Stop receiving data when fragment is closed
        trendTaskExecutor.shutdownNow()
        if (viewCache != null) viewCache!!.clear()
    }
    override fun onPause() {
        //using the portrait mode
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onPause()
    }
    /**
     * Acts only when the user presses the switch, so programmatic changes are ignored. Turning it
     * on while online resets the data, lets updateChart start reads and restarts the timestamp
     * timer; turning it on offline opens the error dialog. Turning it off saves the log, stops
     * receiving and cancels the reads.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        try {
            if (buttonView!!.isPressed) {
                // Set before updateChart, which only sends reads while this is true.
                trendEnabled = isChecked
                //status of current feature
                MainActivity.isDialogShowing = isChecked
                if (isChecked) {
                    if (AppGlobals.busyState.value!!) {
                        pendingStart = false
                        root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.ENABLE)
                        // Data is reset before updateChart, so nothing old is replayed and the
                        // timestamp starts from 0.
                        resetData()
                        updateChart()
                        // The previous timer is cancelled so only one TimestampTask advances the
                        // timestamp, once per millisecond on a non-daemon Timer.
                        trendViewModel.timer?.cancel()
                        trendViewModel.timer = Timer(false)
                        val timerTask = TimestampTask(trendViewModel)
                        trendViewModel.timer.scheduleAtFixedRate(timerTask, 0L, 1L)
                    } else {
                        //If switch is turned on when lost connection, then pop warning message

                        val errorTitle = getString(R.string.ONLINE_TITLE)
                        val errorMessage = getString(R.string.ONLINE_MESSAGE)
                        // trendEnabled and isDialogShowing are already true at this point; the
                        // dialog's "No" button clears them again.
                        showErrorDialog(errorTitle, errorMessage)
                    }
                }
                //Disabled
                else if (!isChecked) {
                    if(!isChecked){
                        // The log is built before the reads are stopped.
                        saveLogFile()
                    }
                    AppGlobals.trendReceiving = false
                    root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.DISABLE)

                    //Stop all the scheduled tasks
                    if (trendViewModel.scheduledTasks.isNotEmpty()) {
                        stopTasks()
                    }
                }
            }
        } catch (exception: Exception) {
            Log.d("switch button click", " Error when clicking the start button: $exception")

            // Any failure in either branch, such as an unknown data type in saveLogFile, ends with
            // the switch off and the parameter-selection toast.
            stopSwitchAndDisable()
            //Toast display for Parameter Selection
            Toast.makeText(context, resources.getString(R.string.parameter_selection), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Either orientation detaches and reattaches this fragment so onCreateView rebuilds the view
     * for the new layout, while the companion data survives. Reordering is disabled on API 26 and
     * up.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT,
            Configuration.ORIENTATION_LANDSCAPE -> try {
                val fragmentTransaction = requireFragmentManager().beginTransaction()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    fragmentTransaction.setReorderingAllowed(false)
                }
                fragmentTransaction.detach(this@TrendFragment).attach(this@TrendFragment)
                fragmentTransaction.commit()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
    override fun onResume() {
        //allow the orientation to rotate freely between portrait and landscape modes
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onResume()
        //Observe online mode
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        AppGlobals.busyState.observe(viewLifecycleOwner, { x ->
            if (!x && isVisible) {
                connected = false
                root.findViewById<LinearLayout>(R.id.expand_view).setBackgroundColor(Color.parseColor("#ff0000"))
                Log.d(tag, "mConnectState is FALSE in EventsFragment")
                if (trendViewModel.scheduledTasks.isNotEmpty()) {
                    stopTasks()
                }
            }
            //Connected again: recreate the task executor if it was shut down
            else if (isVisible) {
                if (x) {
                    connected = true
                    root.findViewById<LinearLayout>(R.id.expand_view).setBackgroundColor(Color.parseColor("#008015"))
                    // The executor is rebuilt with the same policies as in onCreateView, because
                    // onDestroyView may have shut it down.
                    if (trendTaskExecutor.isShutdown) {
                        trendTaskExecutor = ScheduledThreadPoolExecutor(
                            Runtime.getRuntime().availableProcessors()
                        )
                        trendTaskExecutor.removeOnCancelPolicy = true
                        trendTaskExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false)
                        trendTaskExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false)
                    }
                    // After the app returned from the background, the switch is turned off once,
                    // with data reset, and the flag is cleared.
                    if (MainActivity.wasBackgrounded) {
                        try {
                            turnOffSwitch()
                            MainActivity.wasBackgrounded = false
                            if (x) {
                                MainActivity.isRegistered = true
                            }
                            Log.d(tag, "appBackground process -> appBackgroundStatus = false")
                        } catch (e: Exception) {
                            Log.d(tag, "appBackground process exception $e ")
                        }
                    }
                }
            }
        })
        // isRegistered gates sending in PeriodicReadTask.
        MainActivity.isRegistered = true
        // A pending start found on resume ends with the switch off and all reads cancelled.
        if (pendingStart) {
            turnOffSwitch()
            if (trendViewModel.scheduledTasks.isNotEmpty()) {
                stopTasks()
            }
        }
        Log.d(ContentValues.TAG, "onResume() -> mResume = TRUE")
    }

    private fun turnOffSwitch() {
        // Same as stopSwitchAndDisable, but also calls resetData, so buffered lines and chart
        // points are dropped.
        root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(null)
        root.findViewById<Switch>(R.id.start_stop).isChecked = false
        trendEnabled = false
        MainActivity.isDialogShowing = false
        AppGlobals.trendReceiving = false
        root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.DISABLE)
        root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(this)
        resetData()
    }

    /**
     * Callback for incoming packets
     */
    fun onDataReceived(data: ByteArray, address: ByteArray) {
        // Within runAndDispose on the surface, first draws any pending replay and continues the
        // timestamp from its last sample. Then, while receiving, each trend parameter whose parsed
        // address equals the reply address is converted and plotted by paramId at the current
        // timestamp. Each match adds one text line and one sample, so two parameters with the same
        // address add two of each.
        RefCountedDisposable.runAndDispose(surface, Runnable {
            //Update value to the chart surface
            if (pendingSamples.size > 0) {
                for (pendingSample in pendingSamples) {
                    channel1Data.appendPoint(pendingSample.timeStamp, pendingSample.channel1)
                    channel2Data.appendPoint(pendingSample.timeStamp, pendingSample.channel2)
                    channel3Data.appendPoint(pendingSample.timeStamp, pendingSample.channel3)
                    channel4Data.appendPoint(pendingSample.timeStamp, pendingSample.channel4)
                }
                //Store last retrieved timestamp in viewModel
                trendViewModel.timestamp = pendingSamples[pendingSamples.size - 1].timeStamp
                pendingSamples.clear()
            }
            if (AppGlobals.trendReceiving) {
                for (item in AppGlobals.sharedRepository.getTrendParams()) {
                    // Byte-wise comparison against the same conversion startPeriodicTask used to
                    // build the request.
                    if (HexConverter.parseAddress(item.paramAddress.toString()).contentEquals(address)) {
                        Log.d(ContentValues.TAG, "Update $item")
                        // Only ids 1 to 4 update a channel; any other id still adds a line and a
                        // sample with unchanged values.
                        when (item.paramId) {
                            //If the received data is for Parameter 1
                            1 -> {
                                channel1Value = trendViewModel.calculateValue(data, item)
                                channel1Data.appendPoint(trendViewModel.timestamp, channel1Value)
                                channel1Text = trendViewModel.parseValue(data, item)
                                //Update Y-Axis Range for Parameter 1
                                if (surface.getYAxes().contains(yAxis1)) {
                                    //Stretch Y axis when parameter values come out of current max/min range
                                    if (channel1Value < onlineRangeSetting.channel1MinRange) {
                                        // Example: min -10, value -25 gives min(-10, -25) - 10 =
                                        // -35; a value of -5 leaves the range as it is.
                                        onlineRangeSetting.channel1MinRange = min(onlineRangeSetting.channel1MinRange, channel1Value) - 10
                                    }
                                    if (channel1Value > onlineRangeSetting.channel1MaxRange) {
                                        // Example: max 50, value 63 gives max(50, 63) + 10 = 73.
                                        onlineRangeSetting.channel1MaxRange = max(onlineRangeSetting.channel1MaxRange, channel1Value) + 10
                                    }
                                    (surface.getYAxes().getAxisById("yAxis1") as NumericAxis).visibleRange.setMax(onlineRangeSetting.channel1MinRange)
                                    // The axis is looked up by the name given at build time and
                                    // shows the widened range.
                                    surface.getYAxes().getAxisById("yAxis1").setVisibleRange(onlineRangeSetting.channel1MinRange, onlineRangeSetting.channel1MaxRange)
                                }
                            }
                            //If the received data is for Parameter 2
                            2 -> {
                                channel2Value = trendViewModel.calculateValue(data, item)
                                channel2Data.appendPoint(trendViewModel.timestamp, channel2Value)
                                channel2Text = trendViewModel.parseValue(data, item)
                                //Update Y-Axis Range for Parameter 2
                                if (surface.getYAxes().contains(yAxis2)) {
                                    //Stretch Y axis when parameter values come out of current max/min range
                                    if (channel2Value < onlineRangeSetting.channel2MinRange) {
                                        onlineRangeSetting.channel2MinRange = min(onlineRangeSetting.channel2MinRange, channel2Value) - 10
                                    }
                                    if (channel2Value > onlineRangeSetting.channel2MaxRange) {
                                        onlineRangeSetting.channel2MaxRange = max(onlineRangeSetting.channel2MaxRange, channel2Value) + 10
                                    }
                                    (surface.getYAxes().getAxisById("yAxis2") as NumericAxis).visibleRange.setMax(onlineRangeSetting.channel2MinRange)
                                    surface.getYAxes().getAxisById("yAxis2").setVisibleRange(onlineRangeSetting.channel2MinRange, onlineRangeSetting.channel2MaxRange)
                                }
                            }
                            //If the received data is for Parameter 3
                            3 -> {
                                channel3Value = trendViewModel.calculateValue(data, item)
                                channel3Data.appendPoint(trendViewModel.timestamp, channel3Value)
                                channel3Text = trendViewModel.parseValue(data, item)
                                val yAxes = surface.yAxes
                                //Update Y-Axis Range for Parameter 3
                                if (yAxes.contains(yAxis3)) {
                                    //Stretch Y axis when parameter values come out of current max/min range
                                    if (channel3Value < onlineRangeSetting.channel3MinRange) {
                                        onlineRangeSetting.channel3MinRange = min(onlineRangeSetting.channel3MinRange, channel3Value) - 10
                                    }
                                    if (channel3Value > onlineRangeSetting.channel3MaxRange) {
                                        onlineRangeSetting.channel3MaxRange = max(onlineRangeSetting.channel3MaxRange, channel3Value) + 10
                                    }
                                    (surface.getYAxes().getAxisById("yAxis3") as NumericAxis).visibleRange.setMax(onlineRangeSetting.channel3MinRange)
                                    surface.getYAxes().getAxisById("yAxis3").setVisibleRange(onlineRangeSetting.channel3MinRange, onlineRangeSetting.channel3MaxRange)
                                }
                            }
                            //If the received data is for Parameter 4
                            4 -> {
                                channel4Value = trendViewModel.calculateValue(data, item)
                                channel4Data.appendPoint(trendViewModel.timestamp, channel4Value)
                                channel4Text = trendViewModel.parseValue(data, item)
                                val yAxes = surface.yAxes
                                //Update Y-Axis Range for Parameter 4
                                if (yAxes.contains(yAxis4)) {
                                    //Stretch Y axis when parameter values come out of current max/min range
                                    if (channel4Value < onlineRangeSetting.channel4MinRange) {
                                        onlineRangeSetting.channel4MinRange = min(onlineRangeSetting.channel4MinRange, channel4Value) - 10
                                    }
                                    if (channel4Value > onlineRangeSetting.channel4MaxRange) {
                                        onlineRangeSetting.channel4MaxRange = max(onlineRangeSetting.channel4MaxRange, channel4Value) + 10
                                    }
                                    (surface.getYAxes().getAxisById("yAxis4") as NumericAxis).visibleRange.setMax(onlineRangeSetting.channel4MinRange)
                                    surface.getYAxes().getAxisById("yAxis4").setVisibleRange(onlineRangeSetting.channel4MinRange, onlineRangeSetting.channel4MaxRange)
                                }
                            }
                        }
                        // Each line is the timestamp, the four channel texts separated by spaces,
                        // and a closing " -Inf".
                        pendingLines.add(trendViewModel.timestamp.toString() + ' ' + channel1Text + ' ' + channel2Text +
                                    ' ' + channel3Text + ' ' + channel4Text + " -Inf")
                        sampleQueue.add(WaveformData(trendViewModel.timestamp, channel1Value, channel2Value, channel3Value, channel4Value))
                        //Keep at most 1200 lines
                        if (pendingLines.size > 1200) {
                            // poll drops the oldest line, so only the latest 1200 are kept for
                            // saveLogFile.
                            pendingLines.poll()
                        }
                    }
                }
            }
        })
    }

    /**
     * Send command to retrieve for a given parameter
     */
    private inner class PeriodicReadTask(private val address: ByteArray, private val quantity: ByteArray) : Runnable {
        /**
         * Runs on an executor thread every millisecond, but sends only while connected and
         * registered. It builds a CrcFrame with a fixed address of 3, the two address bytes as
         * value and the two quantity bytes as extra, encodes it with encodeLong and sends it
         * through the host's BLE service.
         */
        override fun run() {
            if (connected) {
                if (MainActivity.isRegistered) {
                    Log.d(tag, "Sending Task : " + address[0] + " " + address[1])
                    val sendTx = CrcFrame()
                    sendTx.address = 3.toByte()
                    sendTx.value = byteArrayOf(address[0], address[1])
                    sendTx.extra = byteArrayOf(quantity[0], quantity[1])
                    val command = sendTx.encodeLong()
                    //Send command
                    AppUtils.sendBytes(command, (activity as DeviceHost).getBleService(), tag)
                }
            }
        }
    }
}
