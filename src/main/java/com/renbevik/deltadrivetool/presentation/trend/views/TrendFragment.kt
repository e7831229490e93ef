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
import com.renbevik.deltadrivetool.dynamicfeatures.AppState
import com.renbevik.deltadrivetool.dynamicfeatures.BaseSplitActivity
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import app.callback.DeviceHost
import app.callback.ScreenController
import com.renbevik.deltadrivetool.models.AppPreferences
import com.renbevik.deltadrivetool.models.InitCSV
import com.renbevik.deltadrivetool.models.TrendChannel
import com.renbevik.deltadrivetool.models.TrendRange
import com.renbevik.deltadrivetool.models.TrendSample
import com.renbevik.deltadrivetool.models.TrendParameter
import com.renbevik.deltadrivetool.presentation.trend.viewmodels.TrendTimerTask
import app.trend.filelist.TrendViewModel
import com.renbevik.deltadrivetool.utils.CustomRolloverModifier
import app.download.HexConverter
import app.checksum.CrcFrame
import app.ui.adapter.AppUtils
import com.renbevik.deltadrivetool.utils.TrendConstants
import com.ixvevio.charting.visuals.IxveVioSurface
import app.series.h_2
import app.chart.axis.p
import app.chart.renderable.series.d
import app.core.lifecycle.r
import app.chart.builder.e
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

    private val tag: String = TrendFragment::class.java.simpleName
    private var connected = false
    /* View widgets */
    private lateinit var root: View
    private lateinit var surface: IxveVioSurface
    private lateinit var trendViewModel: TrendViewModel
    /**
     * Always treated as four channels; code reads indexes 0..3 directly.
     */
    private var paramItems = ArrayList<TrendChannel>()
    private lateinit var trendTaskExecutor: ScheduledThreadPoolExecutor
    private var csvBuilder = StringBuilder()
    /**
     * Text lines for the log file, capped at 1200 in onDataReceived.
     */
    private var pendingLines: Queue<String> = LinkedList()
    private var logBuilder = StringBuilder()
    //This flag is used to start trend
    private var trendEnabled = false
    private var rolloverModifier: CustomRolloverModifier? = null
    private var rolloverModifier1: CustomRolloverModifier? = null
    private var showChannel1: Boolean = true
    private var showChannel2: Boolean = true
    private var showChannel3: Boolean = true
    //Init graph
    private var ixveVioBuilder: e? = null
    private var xAxis: p? = null
    private var yAxis1: p? = null
    private var yAxis2: p? = null
    private var yAxis3: p? = null
    private var yAxis4: p? = null
    private var series1: d? = null
    private var series2: d? = null
    private var series3: d? = null
    private var channel4Series: d? = null
    /**
     * Set only in startPeriodicTask; onDataReceived reads and widens it.
     */
    private lateinit var onlineRangeSetting: TrendRange
    //Caches views looked up by id
    private var viewCache: HashMap<Int, View?>? = null
    private var scheduledTasks = mutableMapOf<String, ScheduledFuture<*>>()

    companion object {

        // Static, so it outlives a view recreation; onResume checks it.
        var pendingStart: Boolean = false

        // Data series for trend drawings
        lateinit var channel1Data: h_2<Double, Double>
        lateinit var channel2Data: h_2<Double, Double>
        lateinit var channel3Data: h_2<Double, Double>
        lateinit var channel4Data: h_2<Double, Double>
        // Latest parsed value per channel; every sample and log line holds all four.
        var channel1Value: Double = 0.0
        var channel2Value: Double = 0.0
        var channel3Value: Double = 0.0
        var channel4Value: Double = 0.0

        var paramNames = ArrayList<String>()
        // Samples replayed in full by the offline branch of updateChart.
        var channelSamples = ArrayList<TrendSample>()
        var pendingSamples = ArrayList<TrendSample>()
        var sampleQueue: Queue<TrendSample> = LinkedList()
        // Offline y axes take y1Min..y4Max from here, each 0..50.
        var defaultRange = TrendRange(0.0,  120.0, 0.0, 50.0, 0.0, 50.0, 0.0, 50.0, 0.0, 50.0)
        var channel1Text = "0"
        var channel2Text = "0"
        var channel3Text = "0"
        var channel4Text = "0"
    }

    //Return View Objects by using view cache
    fun getCachedView(id: Int): View? {
        // The cache is created lazily and emptied in onDestroyView, so views of a destroyed layout
        // are never returned.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        // A null entry is looked up again. With no fragment view, null is returned and nothing is
        // cached.
        if (cachedView == null) {
            val fragmentView = view ?: return null
            cachedView = fragmentView.findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    private fun startPeriodicTask(address: String, parameterName: String) {
        // "0x0000" is the placeholder address given to unselected slots in onCreateView, so no
        // read is scheduled for them.
        if (address != "0x0000") {
            //Set default ranges
            onlineRangeSetting = TrendRange(0.0, 120.0, -10.0, 50.0, -10.0, 50.0, -10.0, 50.0, -10.0, 50.0)
            // Quantity bytes 0x00, 0x01 request one register.
            val secondTest = byteArrayOf(0x0,0x01)
            val task = PeriodicReadTask(HexConverter.hexToBytes(address), secondTest)
            Log.d(tag, "Sending Periodic Tasks for $address")
            // Initial delay 0 and period 1 ms. At fixed rate a slow run delays later runs but
            // never overlaps them. The future goes into runningTasks so that stopTasks can cancel
            // it.
            val futureTask = trendTaskExecutor.scheduleAtFixedRate(task, 0L, 1L, TimeUnit.MILLISECONDS)
            //Store the scheduled task by parameter name
            trendViewModel.runningTasks[parameterName] = futureTask
        }
    }
    private fun showErrorDialog(title: String, message: String) {
        val errorDialog: AlertDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
        errorDialog.setTitle(title)
        errorDialog.setMessage(message)
        errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes") { _, _ ->
            //Check the connection state
            if (!AppState.mConnectState.value!!) {
                val dialog: AlertDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme).create()
                dialog.setTitle(getString(R.string.BLUETOOTH_TITLE))
                dialog.setMessage(getString(R.string.BLUETOOTH_MESSAGE))
                dialog.setCanceledOnTouchOutside(false)
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
                    //Close then go to bluetooth Fragment
                    (activity as ScreenController).showLoader()
                    // Dynamic navigation to bluetooth
                    (requireActivity().applicationContext as MyApplication).onNavigateToBluetooth()
                    val navController: NavController = NavHostFragment.findNavController(this@TrendFragment)
                    // The action id is resolved by name in the feature package; getIdentifier
                    // returns 0 if it is not found.
                    val mNavigateBLE = resources.getIdentifier("from_support_to_bluetooth","id", (activity as DeviceHost).getFeaturePackage())
                    navController.navigate(mNavigateBLE, null, null, null)
                }
                //create and show the alert dialog
                val alertDialog = dialog
                alertDialog.setCancelable(true)
                // Cancelling the Bluetooth prompt leaves the screen through a back press.
                alertDialog.setOnCancelListener { requireActivity().onBackPressed()
                }
                alertDialog.show()
            }
        }
        errorDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No") { _, _ ->
            //Set switch to the connection state
            root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(null)
            root.findViewById<Switch>(R.id.start_stop).isChecked = AppState.mConnectState.value!!
            //close trend and change text
            trendEnabled = false
            MainActivity.statusRecord = false
            root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.DISABLE)
            root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(this)
        }
        // Not cancelable, so the user must choose Yes or No.
        errorDialog.setCancelable(false)
        errorDialog.show()
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            root.findViewById<ImageButton>(R.id.btn_load).setOnClickListener(TrendActionListener(0, this))
            // Every change is forwarded to onCheckedChanged, which acts only on user presses.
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
        Log.d(tag, "Stopping Tasks")
        for (value in trendViewModel.runningTasks.values) {
            // cancel(true) also interrupts a run in progress.
            value.cancel(true)
        }
        trendViewModel.runningTasks.clear()
        // purge and queue.clear drop any tasks still waiting, so no further reads are sent after
        // stopping.
        trendTaskExecutor.purge()
        //clear message Queue
        trendTaskExecutor.queue.clear()
        Log.d(tag, "Clearing Executor Queue")
        (activity as DeviceHost).onTasksStopped(tag)
    }
    /**
     * Clears everything one recording holds. The channel series must already exist, and time
     * restarts at 0.
     */
    private fun resetData(){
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
        channel1Data.e()
        channel2Data.e()
        channel3Data.e()
        channel4Data.e()
        sampleQueue.clear()
        channelSamples.clear()
        pendingSamples.clear()
        trendViewModel.currentTime = 0.0
    }
    //if parameter setting is changed, update the chart accordingly
    private fun updateChart() {
        if (!surface.getYAxes().isEmpty()) {
            surface.yAxes.clear()
        }
        if (!surface.getRenderableSeries().isEmpty()) {
            surface.renderableSeries.clear()
        }
        if (paramItems[0].enabled) {
            Collections.addAll(surface.yAxes, yAxis1)
            surface.renderableSeries.add(series1)
        }
        if (paramItems[1].enabled) {
            Collections.addAll(surface.yAxes, yAxis2)
            surface.renderableSeries.add(series2)
        }
        if (paramItems[2].enabled) {
            Collections.addAll(surface.yAxes, yAxis3)
            surface.renderableSeries.add(series3)
        }
        if (paramItems[3].enabled) {
            Collections.addAll(surface.yAxes, yAxis4)
            surface.renderableSeries.add(channel4Series)
        }
        //If connected and the switch is opened, send trend commands
        if (AppState.mConnectState.value!! && trendEnabled) {
            //Set flag for receiving trend data
            AppState.trendReceiving = true
            //Get saved parameter
            val parameterAddresses = AppState.prefs().getTrendParameters()
            val savedParamItems = AppState.prefs().getTrendChannels()
            try {
                // Reads start only if a saved parameter is selected in one of the first four slots
                // and at least one saved channel is enabled. Otherwise the switch is turned off.
                // Fewer than four saved entries throw here; the exception is caught and logged.
                if (parameterAddresses.size != 0 &&
                    ((parameterAddresses[0].name != "No Selection" || parameterAddresses[1].name != "No Selection" ||
                            parameterAddresses[2].name != "No Selection" || parameterAddresses[3].name != "No Selection") && (savedParamItems[0].enabled || savedParamItems[1].enabled ||
                            savedParamItems[2].enabled || savedParamItems[3].enabled))){
                    // Only enabled parameters get a periodic read.
                    for (parameter in parameterAddresses) {
                        if (parameter.enabled) {
                            //now, start receiving parameter values which switch on
                            startPeriodicTask(parameter.address.toString(), parameter.name)
                        }
                    }
                } else {
                    //Turn off the switch and change from enable to disable
                    stopSwitchAndDisable()
                    //Toast display for Parameter Selection
                    Toast.makeText(context, resources.getString(R.string.parameter_selection), Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Log.d(tag, "trend plotting exception  $e")
            }
        }
        //Show the stored samples when the trend is not recording
        if (AppState.mConnectState.value!!) {
            // Buffered samples are drawn only while not recording; during recording onDataReceived
            // draws them.
            if (!MainActivity.statusRecord && pendingSamples.size != 0) {
                r.j3(surface, Runnable {
                    for (pendingSample in pendingSamples) {
                        channel1Data.k(pendingSample.time, pendingSample.value1)
                        channel2Data.k(pendingSample.time, pendingSample.value2)
                        channel3Data.k(pendingSample.time, pendingSample.value3)
                        channel4Data.k(pendingSample.time, pendingSample.value4)
                    }
                    pendingSamples.clear()
                })
            } }
        //Offline mode: add rollover modifiers and show the stored samples
        if (!AppState.mConnectState.value!! && !isVisible && channelSamples.size != 0) {
            rolloverModifier = CustomRolloverModifier(100.0f, 100.0f)
            rolloverModifier!!.g_2 = true
            rolloverModifier!!.o_3.a(showChannel1)
            if (rolloverModifier!!.q != showChannel2) {
                rolloverModifier!!.q = showChannel2
                if (rolloverModifier!!.h.g) rolloverModifier!!.r.w(showChannel2)
            }
            if (rolloverModifier!!.t != showChannel3) {
                rolloverModifier!!.t = showChannel3
            }
            rolloverModifier1 = CustomRolloverModifier(-100.0f, -100.0f)
            rolloverModifier1!!.g_2 = true
            Collections.addAll(surface.getChartModifiers(), rolloverModifier, rolloverModifier1)
            rolloverModifier!!.s.color = Color.WHITE
            rolloverModifier1!!.s.color = Color.WHITE
            r.j3(surface, Runnable {
                for (element in channelSamples) {
                    channel1Data.k(element.time, element.value1)
                    channel2Data.k(element.time, element.value2)
                    channel3Data.k(element.time, element.value3)
                    channel4Data.k(element.time, element.value4)
                }
            })
        }
    }
    /**
     * Same as turnOffSwitch, except the recorded data is kept.
     */
    private fun stopSwitchAndDisable() {
        root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(null)
        root.findViewById<Switch>(R.id.start_stop).isChecked = false
        trendEnabled = false
        MainActivity.statusRecord = false
        AppState.trendReceiving = false
        root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.DISABLE)
        root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(this)
    }
    //Save trend data
    private fun saveLogFile() {
        // windows-1252 is a single-byte charset, so each decoded byte becomes exactly one
        // character in the log text.
        val CHARSET = Charset.forName("windows-1252")
        for (item in trendViewModel.parametersSelection) {
            logBuilder.append(item.address.toString() + "\t" + item.name + " \r\n")
        }
        logBuilder.append("= ADDRESS =")
        val addressInformationValue = "\r\n" + "DataType##40**16464**4**6**16390**305**6**16390**306**6**16390**307**6**16390**308**2372**24948**24864**29817**28773\r\n##"
        logBuilder.append(addressInformationValue)
        val decoder = TrendConstants.trendDataTypeMap
        var infoValue = ""
        for (trendChart in paramItems) {
            // Throws NullPointerException if a channel's dataType has no entry in
            // trendDataTypeMap, including the placeholder "No DataType" unless the map lists it.
            val dataTypeCode = decoder[trendChart.dataType]!!
            // Each channel adds four hex digits, with code 0 written as "0003". Example: codes 0,
            // 2, 2, 5 give "0003000200020005", 16 digits, which decode to 8 bytes.
            infoValue += if (dataTypeCode == 0) { "0003" } else { "000$dataTypeCode" }
        }
        val scaleValue = hexToString(infoValue, CHARSET)
        // Raw bits of 1.0 are 0x3FF0000000000000, so toHexString gives "3ff0000000000000": 16
        // digits with no leading zero dropped, decoding to the 8 bytes of the double 1.0.
        val defaultScaleValue = hexToString(java.lang.Long.toHexString(java.lang.Double.doubleToRawLongBits(1.0)), CHARSET)
        // Sixteen zero digits give eight zero bytes, the raw bits of the double 0.0.
        val defaultValue = hexToString("0000000000000000", CHARSET)
        logBuilder.append(scaleValue)
        logBuilder.append("@@Scale##36**16464**4**6**16394**305**6**16394**306**6**16394**307**6**16394**308**1363**25441**27749\r\n##")
        // Written four times, once per channel; the Offset and Gain blocks below follow the same
        // four-value layout.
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
        // With no recorded lines no save dialog is shown. logBuilder keeps the headers appended
        // above until resetData clears it.
        if (pendingLines.size != 0) {
            for (s in pendingLines) {
                logBuilder.append(s + "\r\n")
            }
            //Build Scope data
            logBuilder.append("= SCOPE DATA =")
            val frag = SaveFileDialog(logBuilder)
            frag.isCancelable = true
            frag.show(requireActivity().supportFragmentManager, "SaveFile")
        }
    }
    //Decode a hex string into text with the given charset
    private fun hexToString(hex: String, charset: Charset): String {
        val length = hex.length
        val bytes = ByteArray(length / 2)
        var index = 0
        while (index < length) {
            val high = Character.digit(hex[index], 16) shl 4
            bytes[index / 2] = (Character.digit(hex[index + 1], 16) + high).toByte()
            index += 2
        }
        return String(bytes, charset)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.fragment_trend, container, false)
        val mainActivity = activity as BaseSplitActivity
        // Saves current orientation in the state of the main activity
        val currentOrientation: Int = this.resources.configuration.orientation
        // statusOrientation is true when this view was recreated because the orientation changed
        // since the last creation.
        MainActivity.statusOrientation = currentOrientation != MainActivity.orientation
        MainActivity.orientation = currentOrientation
        Log.d(ContentValues.TAG, "orientation changed...$currentOrientation")
        Log.d(ContentValues.TAG, "orientation state.." + MainActivity.statusOrientation)
        //Get the list of stored data
        pendingSamples.clear()
        // Rebuilt from sampleQueue so that samples recorded before a rotation are drawn again.
        pendingSamples = ArrayList<TrendSample>(sampleQueue)
        // Recording survived a recreation. The switch is restored with the listener detached, so
        // no start is triggered.
        if (MainActivity.statusRecord) {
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
        // Index 0 is always "No Selection"; the default channels and parameters below use it as
        // their name.
        paramNames.add("No Selection")
        trendViewModel.allParameters.observe(viewLifecycleOwner, { x ->
            if (x != null) {
                for (parameter in x) paramNames.add(parameter.name)
            }
            //For first initiation, fill 4 spots of default value
            if (!AppPreferences.sharedPreferences?.getBoolean("DefaultTrend", false)!!) {

                val colors_list = root.resources.getStringArray(R.array.colors_list)

                // Pads only when fewer than four channels were saved; every slot starts disabled
                // with scale 1.0.
                if (paramItems.size < 4) {
                    for (i in 0..3) {
                        paramItems.add(TrendChannel(i + 1, paramNames[0], "No DataType", colors_list[i], 1.0, 0.0, 1.0, false))
                        AppState.prefs().saveTrendChannels(paramItems)
                        InitCSV().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                    }
                }
            }
            trendViewModel.parametersSelection = AppState.prefs().getTrendParameters()
            //For initiation, fill four spots of default value
            if (trendViewModel.parametersSelection.size < 4) {
                for (i in 0..3) {
                    trendViewModel.parametersSelection.add(
                        TrendParameter(i + 1, paramNames[0], "0x0000", 0.0, "No DataType", "", false)
                    )
                    val x1 = AppState.prefs()
                    x1.saveTrendParameters(trendViewModel.parametersSelection)
                }
            }
            // Reloaded from preferences so the code below uses the saved channels rather than the
            // in-memory defaults.
            paramItems = AppState.prefs().getTrendChannels()
            //Value Axis alignment
            val rightAlignment = o.i.a.m.p.b.Right
            val leftAlignment = o.i.a.m.p.b.Left
            val visibilityBehavior = o.i.a.m.p.a.Never
            // The chart is built only with exactly four channels. Otherwise nothing is drawn,
            // updateChart is not called, and the channel data series stay uninitialized.
            if (paramItems.size == 4) {
                /* Online mode */
                if (AppState.mConnectState.value!!) {
                    /* Create a Ixvevio surface */
                    surface = getCachedView(R.id.chart_layout) as IxveVioSurface
                    val builder = e(context)
                    e.c = builder
                    ixveVioBuilder = builder
                    val axisBuilder = builder.b()
                    axisBuilder.a.g.a("Time (sec)")
                    axisBuilder.a.C.a(visibilityBehavior)
                    val axis = axisBuilder.e(0.0, 120.0)
                    //Configure the visibleRange of the X Axis
                    xAxis =
                        axis.f(0.0, 2000.0).a as p?
                    val yAxisBuilder1 = ixveVioBuilder!!.b().b("yAxis1").d(Color.parseColor(TrendConstants.colorCodeMap[paramItems[0].color]))
                    yAxisBuilder1.a.C.a(visibilityBehavior)
                    yAxis1 = yAxisBuilder1.e(0.0, 300.0).c(leftAlignment)
                        .a as p?
                    val yAxisBuilder2 = ixveVioBuilder!!.b().b("yAxis2").d(Color.parseColor(TrendConstants.colorCodeMap[paramItems[1].color]))
                    yAxisBuilder2.a.C.a(visibilityBehavior)
                    yAxis2 = yAxisBuilder2.e(0.0, 300.0).c(rightAlignment)
                        .a as p?
                    val yAxisBuilder3 = ixveVioBuilder!!.b().b("yAxis3").d(Color.parseColor(TrendConstants.colorCodeMap[paramItems[2].color]))
                    yAxisBuilder3.a.C.a(visibilityBehavior)
                    yAxis3 = yAxisBuilder3.e(0.0, 300.0).c(leftAlignment)
                        .a as p?
                    val yAxisBuilder4 = ixveVioBuilder!!.b().b("yAxis4").d(Color.parseColor(TrendConstants.colorCodeMap[paramItems[3].color]))
                    yAxisBuilder4.a.C.a(visibilityBehavior)
                    yAxis4 = yAxisBuilder4.e(0.0, 300.0).c(rightAlignment)
                        .a as p?
                }
                /* Offline mode */
                if (!AppState.mConnectState.value!!) {
                    /* Create a Ixvevio surface */
                    surface = getCachedView(R.id.chart_layout) as IxveVioSurface
                    val builder = e(context)
                    e.c = builder
                    ixveVioBuilder = builder
                    val axisBuilder = builder.b()
                    axisBuilder.a.g.a("Time (sec)")
                    axisBuilder.a.C.a(o.i.a.m.p.a.Always)
                    val axis = axisBuilder.e(0.0, 120.0)
                    //Configure the visibleRange of the X Axis
                    xAxis = axis.f(0.0, 2000.0).a as p?
                    // Argument 1 is the name associated with an axis
                    val yAxisBuilder1 = ixveVioBuilder!!.b().b("yAxis1").d(Color.parseColor(TrendConstants.colorCodeMap[paramItems[0].color]))
                    yAxisBuilder1.a.C.a(visibilityBehavior)
                    yAxis1 = yAxisBuilder1.e(defaultRange.y1Min, defaultRange.y1Max).f(defaultRange.y1Min, defaultRange.y1Max).c(leftAlignment)
                        .a as p?
                    val yAxisBuilder2 = ixveVioBuilder!!.b().b("yAxis2").d(Color.parseColor(TrendConstants.colorCodeMap[paramItems[1].color]))
                    yAxisBuilder2.a.C.a(visibilityBehavior)
                    yAxis2 = yAxisBuilder2.e(defaultRange.y2Min, defaultRange.y2Max).f(defaultRange.y2Min, defaultRange.y2Max).c(rightAlignment)
                        .a as p?
                    val yAxisBuilder3 = ixveVioBuilder!!.b().b("yAxis3").d(Color.parseColor(TrendConstants.colorCodeMap[paramItems[2].color]))
                    yAxisBuilder3.a.C.a(visibilityBehavior)
                    yAxis3 = yAxisBuilder3.e(defaultRange.y3Min, defaultRange.y3Max).f(defaultRange.y3Min, defaultRange.y3Max).c(leftAlignment)
                        .a as p?
                    val yAxisBuilder4 = ixveVioBuilder!!.b().b("yAxis4").d(Color.parseColor(TrendConstants.colorCodeMap[paramItems[3].color]))
                    yAxisBuilder4.a.C.a(visibilityBehavior)
                    yAxis4 = yAxisBuilder4.e(defaultRange.y4Min, defaultRange.y4Max).f(defaultRange.y4Min, defaultRange.y4Max).c(rightAlignment)
                        .a as p?
                }
                val ixveVioBuilder = ixveVioBuilder
                /* Create a co-ordinated interaction -- a ModifierGroup for gestures */
                val modifierGroupBuilder = o.i.f.a.c(ixveVioBuilder!!.b)
                val modifierGroup = modifierGroupBuilder.a
                modifierGroup.l = "SharedMotionEvents"
                modifierGroup.g_2 = true
                modifierGroupBuilder.a.k.add(o.i.a.g.j())
                val firstGroupBuilder = modifierGroupBuilder.f(null).c(true).a()
                val secondGroupBuilder = firstGroupBuilder.e(null).c(true).a()
                val scaleModifierBuilder = secondGroupBuilder.c_2(null).c(true)
                val scaleModifier = scaleModifierBuilder.a
                if (!Objects.equals(scaleModifier.m, o.i.a.g.a.a_2.Scale)) {
                    scaleModifier.m = o.i.a.g.a.a_2.Scale
                }
                scaleModifierBuilder.a.q = o.i.a.a.None
                val panModifierBuilder = scaleModifierBuilder.a().d(null).c(true)
                val panModifier = panModifierBuilder.a
                if (!Objects.equals(panModifier.m, o.i.a.g.a.a_2.Pan)) {
                    panModifier.m = o.i.a.g.a.a_2.Pan
                }
                val chartModifierGroup = panModifierBuilder.a().a
                /* Add axis and modifiers to the surface */
                Collections.addAll(surface.getXAxes(), xAxis)
                Collections.addAll(surface.getChartModifiers(), chartModifierGroup)
                //Data Holder to hold data to be plotted
                channel1Data = o.i.f.a.b.a(Double::class.javaObjectType, Double::class.javaObjectType).a().a as h_2<Double, Double>
                channel2Data = o.i.f.a.b.a(Double::class.javaObjectType, Double::class.javaObjectType).a().a as h_2<Double, Double>
                channel3Data = o.i.f.a.b.a(Double::class.javaObjectType, Double::class.javaObjectType).a().a as h_2<Double, Double>
                channel4Data = o.i.f.a.b.a(Double::class.javaObjectType, Double::class.javaObjectType).a().a as h_2<Double, Double>
                //Draw the Series
                var scatterRendSeriesBuilder = ixveVioBuilder!!.a().b(channel1Data).d("yAxis1")
                series1 = scatterRendSeriesBuilder.c(
                    Color.parseColor(TrendConstants.colorCodeMap[paramItems[0].color]),
                    2.toFloat(),
                    true
                ).a as d?
                scatterRendSeriesBuilder = ixveVioBuilder!!.a().b(channel2Data).d("yAxis2")
                series2 = scatterRendSeriesBuilder.c(
                    Color.parseColor(TrendConstants.colorCodeMap[paramItems[1].color]),
                    2.toFloat(),
                    true
                ).a as d?
                scatterRendSeriesBuilder = ixveVioBuilder!!.a().b(channel3Data).d("yAxis3")
                series3 = scatterRendSeriesBuilder.c(
                    Color.parseColor(TrendConstants.colorCodeMap[paramItems[2].color]),
                    2.toFloat(),
                    true
                ).a as d?
                scatterRendSeriesBuilder = ixveVioBuilder!!.a().b(channel4Data).d("yAxis4")
                channel4Series = scatterRendSeriesBuilder.c(
                    Color.parseColor(TrendConstants.colorCodeMap[paramItems[3].color]),
                    2.toFloat(),
                    true
                ).a as d?
                //Show only the enabled channels
                (getCachedView(R.id.channel1_info) as LinearLayout).visibility = if (paramItems[0].enabled) View.VISIBLE else View.GONE
                (getCachedView(R.id.channel2_info) as LinearLayout).visibility = if (paramItems[1].enabled) View.VISIBLE else View.GONE
                (getCachedView(R.id.channel3_info) as LinearLayout).visibility = if (paramItems[2].enabled) View.VISIBLE else View.GONE
                (getCachedView(R.id.channel4_info) as LinearLayout).visibility = if (paramItems[3].enabled) View.VISIBLE else View.GONE
                //Deal with dividers
                getCachedView(R.id.devider1)!!.visibility = if (paramItems[0].enabled && paramItems[1].enabled) View.VISIBLE else View.GONE
                getCachedView(R.id.devider2)!!.visibility = if (paramItems[1].enabled && paramItems[2].enabled) View.VISIBLE else View.GONE
                getCachedView(R.id.devider3)!!.visibility = if (paramItems[2].enabled && paramItems[3].enabled) View.VISIBLE else View.GONE
                getCachedView(R.id.devider3)!!.visibility = if (paramItems[0].enabled && paramItems[3].enabled) View.VISIBLE else View.GONE
                //Channel titles and colors
                (getCachedView(R.id.channel1_txt) as TextView).text = getString(R.string.CHANNEL) + paramItems[0].index
                (getCachedView(R.id.channel2_txt) as TextView).text = getString(R.string.CHANNEL) + paramItems[1].index
                (getCachedView(R.id.channel3_txt) as TextView).text = getString(R.string.CHANNEL) + paramItems[2].index
                (getCachedView(R.id.channel4_txt) as TextView).text = getString(R.string.CHANNEL) + paramItems[3].index
                (getCachedView(R.id.channel1_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[0].color]))
                (getCachedView(R.id.channel2_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[1].color]))
                (getCachedView(R.id.channel3_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[2].color]))
                (getCachedView(R.id.channel4_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[3].color]))
                //Parameter names and colors
                (getCachedView(R.id.param1_txt) as TextView).text = paramItems[0].paramName
                (getCachedView(R.id.param2_txt) as TextView).text = paramItems[1].paramName
                (getCachedView(R.id.param3_txt) as TextView).text = paramItems[2].paramName
                (getCachedView(R.id.param4_txt) as TextView).text = paramItems[3].paramName
                (getCachedView(R.id.param1_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[0].color]))
                (getCachedView(R.id.param2_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[1].color]))
                (getCachedView(R.id.param3_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[2].color]))
                (getCachedView(R.id.param4_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[3].color]))
                //Delta symbols and colors
                (getCachedView(R.id.delta1_txt) as TextView).text = getString(R.string.DELTA_SYMBOL)
                (getCachedView(R.id.delta2_txt) as TextView).text = getString(R.string.DELTA_SYMBOL)
                (getCachedView(R.id.delta3_txt) as TextView).text = getString(R.string.DELTA_SYMBOL)
                (getCachedView(R.id.delta4_txt) as TextView).text = getString(R.string.DELTA_SYMBOL)
                (getCachedView(R.id.delta1_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[0].color]))
                (getCachedView(R.id.delta2_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[1].color]))
                (getCachedView(R.id.delta3_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[2].color]))
                (getCachedView(R.id.delta4_txt) as TextView).setTextColor(Color.parseColor(TrendConstants.colorCodeMap[paramItems[3].color]))
                // Delta labels show only offline.
                val deltaVisibility = if (!AppState.mConnectState.value!! && !isVisible) View.VISIBLE else View.GONE
                (getCachedView(R.id.delta1_txt) as TextView).visibility = deltaVisibility
                (getCachedView(R.id.delta2_txt) as TextView).visibility = deltaVisibility
                (getCachedView(R.id.delta3_txt) as TextView).visibility = deltaVisibility
                (getCachedView(R.id.delta4_txt) as TextView).visibility = deltaVisibility
                //Turn off the switch when coming from MonitorFragment without an orientation change
                if (MainActivity.previousFragment == "MonitorFragment" && !MainActivity.statusOrientation) {
                    turnOffSwitch()
                }
                //Getting Saved data into trend view model collection
                for (item in paramItems) {
                    // Channels with no parameter are skipped, so their slot keeps the placeholder
                    // address.
                    if (item.paramName!!.contentEquals("No Selection")) {
                        continue
                    }
                    val paramItemIndex = item.index
                    val paramItemName = item.paramName
                    val paramItemFilExt = item.enabled
                    val paramItemParamId = item.dataType
                    val allParams = trendViewModel.allParameters.value!!
                    for (viewModelParam in allParams) {
                        trendViewModel.parametersSelection = AppState.prefs().getTrendParameters()
                        if (paramItemName == viewModelParam.name) {
                            // Slots are 1-based, stored at index - 1. An existing slot is
                            // replaced; otherwise the entry is inserted, which throws if index - 1
                            // exceeds the list size.
                            if (trendViewModel.parametersSelection.size >= paramItemIndex) {
                                trendViewModel.parametersSelection.removeAt(paramItemIndex - 1)
                            }
                            trendViewModel.parametersSelection.add(
                                paramItemIndex - 1,
                                TrendParameter(
                                    paramItemIndex,
                                    viewModelParam.name,
                                    viewModelParam.address,
                                    viewModelParam.dataLength.toDouble(),
                                    paramItemParamId,
                                    viewModelParam.parameterId,
                                    paramItemFilExt
                                )
                            )
                            AppState.prefs().saveTrendParameters(trendViewModel.parametersSelection)
                        }
                    }
                }
                // Called last, because it needs paramItems, the axes and the series built above.
                updateChart()
            }
        })
        // One executor per view, sized to the CPU count. removeOnCancelPolicy lets cancelled
        // periodic futures leave the queue at once. The two shutdown policies stop periodic and
        // delayed tasks from running after shutdown.
        trendTaskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
        trendTaskExecutor.removeOnCancelPolicy = true
        trendTaskExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false)
        trendTaskExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false)
        return root
    }
    /**
     * shutdownNow ends the periodic reads. A shut-down executor rejects new schedules, so
     * onCreateView and the connection observer in onResume create a fresh one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //Stop receiving data when fragment is closed
        trendTaskExecutor.shutdownNow()
        if (viewCache != null) viewCache!!.clear()
    }
    /**
     * Locks portrait while paused; onResume unlocks rotation again.
     */
    override fun onPause() {
        //using the portrait mode
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onPause()
    }
    /**
     * isPressed is checked so that programmatic isChecked changes do nothing here; only a user
     * touch starts or stops the trend.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        try {
            if (buttonView!!.isPressed) {
                trendEnabled = isChecked
                //status of current feature
                MainActivity.statusRecord = isChecked
                if (isChecked) {
                    if (AppState.mConnectState.value!!) {
                        pendingStart = false
                        root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.ENABLE)
                        // resetData runs before updateChart, so the restarted trend begins from
                        // empty buffers and time 0.
                        resetData()
                        updateChart()
                        trendViewModel.timer = Timer(false)
                        val timerTask = TrendTimerTask(trendViewModel)
                        trendViewModel.timer.scheduleAtFixedRate(timerTask, 0L, 1L)
                    } else {
                        //If switch is turned on when lost connection, then pop warning message

                        val errorTitle = getString(R.string.ONLINE_TITLE)
                        val errorMessage = getString(R.string.ONLINE_MESSAGE)
                        showErrorDialog(errorTitle, errorMessage)
                    }
                }
                //Disabled
                else if (!isChecked) {
                    if(!isChecked){
                        // The log is saved before the tasks stop. It includes every line recorded
                        // up to now.
                        saveLogFile()
                    }
                    AppState.trendReceiving = false
                    root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.DISABLE)

                    //Stop all the scheduled tasks
                    if (trendViewModel.runningTasks.isNotEmpty()) {
                        stopTasks()
                    }
                }
            }
        } catch (exception: Exception) {
            Log.d("switch button click", " Error when clicking the start button: $exception")

            stopSwitchAndDisable()
            //Toast display for Parameter Selection
            Toast.makeText(context, resources.getString(R.string.parameter_selection), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Detach then attach runs onDestroyView and onCreateView again. This is why recording state
     * and samples live in the companion object and MainActivity rather than in this instance.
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
        AppState.mConnectState.observe(viewLifecycleOwner, { x ->
            if (!x && isVisible) {
                connected = false
                // The bar turns red on disconnect and green on reconnect.
                root.findViewById<LinearLayout>(R.id.expand_view).setBackgroundColor(Color.parseColor("#ff0000"))
                Log.d(tag, "mConnectState is FALSE in EventsFragment")
                if (scheduledTasks.isNotEmpty()) {
                    stopTasks()
                }
            }
            //Connected again: recreate the task executor
            else if (isVisible) {
                if (x) {
                    connected = true
                    root.findViewById<LinearLayout>(R.id.expand_view).setBackgroundColor(Color.parseColor("#008015"))
                    // The previous executor may already be shut down, and scheduling on it would
                    // throw RejectedExecutionException.
                    trendTaskExecutor = ScheduledThreadPoolExecutor(
                        Runtime.getRuntime().availableProcessors()
                    )
                    trendTaskExecutor.removeOnCancelPolicy = true
                    trendTaskExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false)
                    trendTaskExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false)
                    // Returning from background turns recording off and clears stored data.
                    // Setting mResume lets PeriodicReadTask send again.
                    if (MainActivity.appBackgroundStatus) {
                        try {
                            turnOffSwitch()
                            MainActivity.appBackgroundStatus = false
                            if (x) {
                                MainActivity.mResume = true
                            }
                            Log.d(tag, "appBackground process -> appBackgroundStatus = false")
                        } catch (e: Exception) {
                            Log.d(tag, "appBackground process exception $e ")
                        }
                    }
                }
            }
        })
        // pendingStart is cleared only when the switch is turned on while connected. If it is
        // still set here, recording is turned off and any reads are cancelled.
        if (pendingStart) {
            turnOffSwitch()
            if (trendViewModel.runningTasks.isNotEmpty()) {
                stopTasks()
            }
        }
        Log.d(ContentValues.TAG, "onResume() -> mResume = TRUE")
    }

    /**
     * Like stopSwitchAndDisable, but also clears all recorded data.
     */
    private fun turnOffSwitch() {
        root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(null)
        root.findViewById<Switch>(R.id.start_stop).isChecked = false
        trendEnabled = false
        MainActivity.statusRecord = false
        AppState.trendReceiving = false
        root.findViewById<TextView>(R.id.start_stop_txt).text = getString(R.string.DISABLE)
        root.findViewById<Switch>(R.id.start_stop).setOnCheckedChangeListener(this)
        resetData()
    }

    /**
     * Callback for incoming packets
     */
    fun onDataReceived(data: ByteArray, address: ByteArray) {
        r.j3(surface, Runnable {
            //Update value to the chart surface
            if (pendingSamples.size > 0) {
                for (pendingSample in pendingSamples) {
                    channel1Data.k(pendingSample.time, pendingSample.value1)
                    channel2Data.k(pendingSample.time, pendingSample.value2)
                    channel3Data.k(pendingSample.time, pendingSample.value3)
                    channel4Data.k(pendingSample.time, pendingSample.value4)
                }
                //Store last retrieved timestamp in viewModel
                trendViewModel.currentTime = pendingSamples[pendingSamples.size - 1].time
                pendingSamples.clear()
            }
            // Packets that arrive while trendReceiving is false still flush pendingSamples, but
            // add no new points.
            if (AppState.trendReceiving) {
                for (item in AppState.prefs().getTrendParameters()) {
                    // The response is matched to a parameter by comparing address bytes. Every
                    // saved parameter with the same address is updated from the same packet.
                    if (HexConverter.hexToBytes(item.address.toString()).contentEquals(address)) {
                        Log.d(ContentValues.TAG, "Update $item")
                        // item.index is 1-based. Any value outside 1..4 updates no channel, but
                        // still appends a line and a sample.
                        when (item.index) {
                            //If the received data is for Parameter 1
                            1 -> {
                                channel1Value = trendViewModel.parseValue(data, item)
                                channel1Data.k(trendViewModel.currentTime, channel1Value)
                                channel1Text = trendViewModel.formatValue(data, item)
                                //Update Y-Axis Range for Parameter 1
                                if (surface.getYAxes().contains(yAxis1)) {
                                    //Stretch Y axis when parameter values come out of current max/min range
                                    if (channel1Value < onlineRangeSetting.y1Min) {
                                        // Widens the range with 10 units of margin. Example: y1Min
                                        // -10 and a value of -25 give a new y1Min of -35; a value
                                        // of 63 above y1Max 50 gives y1Max 73.
                                        onlineRangeSetting.y1Min = min(onlineRangeSetting.y1Min, channel1Value) - 10
                                    }
                                    if (channel1Value > onlineRangeSetting.y1Max) {
                                        onlineRangeSetting.y1Max = max(onlineRangeSetting.y1Max, channel1Value) + 10
                                    }
                                    surface.getYAxes().l0("yAxis1").L().o0(onlineRangeSetting.y1Min)
                                    surface.getYAxes().l0("yAxis1").L().S1(onlineRangeSetting.y1Min, onlineRangeSetting.y1Max)
                                }
                            }
                            //If the received data is for Parameter 2
                            2 -> {
                                channel2Value = trendViewModel.parseValue(data, item)
                                channel2Data.k(trendViewModel.currentTime, channel2Value)
                                channel2Text = trendViewModel.formatValue(data, item)
                                //Update Y-Axis Range for Parameter 2
                                if (surface.getYAxes().contains(yAxis2)) {
                                    //Stretch Y axis when parameter values come out of current max/min range
                                    if (channel2Value < onlineRangeSetting.y2Min) {
                                        onlineRangeSetting.y2Min = min(onlineRangeSetting.y2Min, channel2Value) - 10
                                    }
                                    if (channel2Value > onlineRangeSetting.y2Max) {
                                        onlineRangeSetting.y2Max = max(onlineRangeSetting.y2Max, channel2Value) + 10
                                    }
                                    surface.getYAxes().l0("yAxis2").L().o0(onlineRangeSetting.y2Min)
                                    surface.getYAxes().l0("yAxis2").L().S1(onlineRangeSetting.y2Min, onlineRangeSetting.y2Max)
                                }
                            }
                            //If the received data is for Parameter 3
                            3 -> {
                                channel3Value = trendViewModel.parseValue(data, item)
                                channel3Data.k(trendViewModel.currentTime, channel3Value)
                                channel3Text = trendViewModel.formatValue(data, item)
                                val yAxes = surface.yAxes
                                //Update Y-Axis Range for Parameter 3
                                if (yAxes.contains(yAxis3)) {
                                    //Stretch Y axis when parameter values come out of current max/min range
                                    if (channel3Value < onlineRangeSetting.y3Min) {
                                        onlineRangeSetting.y3Min = min(onlineRangeSetting.y3Min, channel3Value) - 10
                                    }
                                    if (channel3Value > onlineRangeSetting.y3Max) {
                                        onlineRangeSetting.y3Max = max(onlineRangeSetting.y3Max, channel3Value) + 10
                                    }
                                    surface.getYAxes().l0("yAxis3").L().o0(onlineRangeSetting.y3Min)
                                    surface.getYAxes().l0("yAxis3").L().S1(onlineRangeSetting.y3Min, onlineRangeSetting.y3Max)
                                }
                            }
                            //If the received data is for Parameter 4
                            4 -> {
                                channel4Value = trendViewModel.parseValue(data, item)
                                channel4Data.k(trendViewModel.currentTime, channel4Value)
                                channel4Text = trendViewModel.formatValue(data, item)
                                val yAxes = surface.yAxes
                                //Update Y-Axis Range for Parameter 4
                                if (yAxes.contains(yAxis4)) {
                                    //Stretch Y axis when parameter values come out of current max/min range
                                    if (channel4Value < onlineRangeSetting.y4Min) {
                                        onlineRangeSetting.y4Min = min(onlineRangeSetting.y4Min, channel4Value) - 10
                                    }
                                    if (channel4Value > onlineRangeSetting.y4Max) {
                                        onlineRangeSetting.y4Max = max(onlineRangeSetting.y4Max, channel4Value) + 10
                                    }
                                    surface.getYAxes().l0("yAxis4").L().o0(onlineRangeSetting.y4Min)
                                    surface.getYAxes().l0("yAxis4").L().S1(onlineRangeSetting.y4Min, onlineRangeSetting.y4Max)
                                }
                            }
                        }
                        // One line per matched packet, carrying the latest text of all four
                        // channels. Channels not updated by this packet repeat their previous
                        // text.
                        pendingLines.add(trendViewModel.currentTime.toString() + ' ' + channel1Text + ' ' + channel2Text +
                                    ' ' + channel3Text + ' ' + channel4Text + " -Inf")
                        // Unlike pendingLines, sampleQueue has no cap here; only resetData empties
                        // it. onCreateView copies it into pendingSamples so the chart can be
                        // redrawn after the view is recreated.
                        sampleQueue.add(TrendSample(trendViewModel.currentTime, channel1Value, channel2Value, channel3Value, channel4Value))
                        //Keep at most 1200 lines
                        if (pendingLines.size > 1200) {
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
        override fun run() {
            // connected is set only by the connection observer in onResume, so nothing is sent
            // until that observer has seen a connection while visible. mResume must also be true.
            if (connected) {
                if (MainActivity.mResume) {
                    Log.d(tag, "Sending Task : " + address[0] + " " + address[1])
                    val sendTx = CrcFrame()
                    // Function code 3 is the Modbus Read Holding Registers request.
                    sendTx.address = 3.toByte()
                    // Only the first two bytes of address and quantity are used; shorter arrays
                    // throw ArrayIndexOutOfBoundsException.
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
