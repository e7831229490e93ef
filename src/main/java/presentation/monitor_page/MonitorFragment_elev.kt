/*
 * Shows a grid of drive parameters on a dashboard and keeps their values current by sending a read
 * request for each one every 500 ms while the Boolean from AppGlobals.busyState is true.
 * onCreateView loads the list into the shared view model, first from saved JSON and otherwise from
 * built-in defaults, then builds the grid and the add button. onResume attaches drag reordering
 * and the busyState observer. When that observer sees true, it builds a fresh executor and
 * schedules one PollTask per tile, keeping each future in pendingTasks under the parameter name.
 * Replies come back through onDataReceived, which writes the values and diffs the adapter. The
 * view model's active flag, pendingTasks and rootView (the tile whose action overlay is open) are
 * shared by all of these paths.
 */
package presentation.monitor_page

import adapters.ParamListAdapter
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.AppUtils
import app.ui.adapter.ReorderTouchCallback
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.elevator.R
import app.download.ByteConverter
import app.download.HexConverter
import app.monitor.dialogs.AddParamsDialogListener
import app.monitor.dialogs.MonitorParamsViewModel
import app.monitor.dialogs.ParamMultiChoiceListener
import app.monitor.dialogs.ReplaceParamDialogListener
import app.callback.DeviceHost
import app.callback.ParamListListener
import app.callback.RecyclerCallback
import app.model.AppPrefs
import app.model.Parameter
import app.model.SaveElevatorDashBoardParametersTask
import app.language.AppGlobals
import com.renbevik.deltadrivetool.utils.CustomGridLayoutManager
import app.checksum.CrcFrame
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Serves as the adapter's drag, reorder and list-change callback, so the adapter reports tile
 * binds, moves and list replacements back here.
 */
class MonitorFragment_elev: Fragment(), RecyclerCallback, ReorderTouchCallback.ReorderListener, ParamListListener {

    private val TAG: String = MonitorFragment_elev::class.java.simpleName
    private lateinit var monitorViewModel: MonitorParamsViewModel
    /**
     * Created anew on each connection in the busyState observer, so it is uninitialized until the
     * first connection; onDestroyView checks for this before shutting it down.
     */
    private lateinit var monitorTaskExecutor: ScheduledThreadPoolExecutor
    private lateinit var mItemTouchHelper: ItemTouchHelper
    private lateinit var dashAdapter: ParamListAdapter
    private lateinit var root: View
    /**
     * Rebuilt in every onResume and removed from busyState in onPause and again in onDestroyView.
     */
    private lateinit var mConnectStateObserver: Observer<Boolean>
    private lateinit var recyclerObserver: RecyclerView.OnItemTouchListener

    /**
     * Cancels every scheduled future with interruption and empties the map, so later deletes find
     * no stale entries. purge drops the cancelled tasks from the executor's queue and clear
     * removes anything left, and only then is the host told that tasks stopped, with TAG as the
     * sender.
     */
    fun stopTasks() {
        Log.d(TAG, "Stopping Tasks")
        for(future in monitorViewModel.pendingTasks.values){
            future.cancel(true)
        }
        monitorViewModel.pendingTasks.clear()
        monitorTaskExecutor.purge()
        monitorTaskExecutor.queue.clear()
        Log.d(TAG, "Clearing Executor Queue")
        (activity as DeviceHost).onTasksStopped(TAG)
    }

    // Sends a read request for one parameter while monitoring is active
    inner class PollTask(val codeBytes: ByteArray, val dataBytes: ByteArray) : Runnable {
        /**
         * Checks active on every tick, so a run that fires after a pause or disconnect but before
         * its future is cancelled sends nothing. The frame uses the first two bytes of each array
         * and is sent through the host's BLE service.
         */
        override fun run() {
            if(monitorViewModel.active) {
                Log.d(TAG, "Sending Task : ${codeBytes[0]} ${codeBytes[1]}")
                val crcFrame = CrcFrame().apply {
                    address = 3
                    value = byteArrayOf(codeBytes[0], codeBytes[1])
                    extra = byteArrayOf(dataBytes[0], dataBytes[1])
                }
                val data = crcFrame.encodeLong()
                AppUtils.sendBytes(data, (activity as DeviceHost).getBleService(), TAG)
            }
        }
    }

    /**
     * Starts a drag as soon as the adapter reports a bound holder, so a drag gesture on that tile
     * is handled by the touch helper.
     */
    override fun onViewHolderBound(viewHolder: RecyclerView.ViewHolder) {
        mItemTouchHelper.startDrag(viewHolder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to this fragment, so paramList and pendingTasks outlive the view but not the
        // fragment.
        monitorViewModel = ViewModelProvider(this).get(MonitorParamsViewModel::class.java)
        root = inflater.inflate(R.layout.fragment_monitor_elev, container, false)

        // The list is only loaded when the view model has none, so a rebuilt view keeps the
        // current order and any edits. ElevatorDashBoardParameters takes priority over
        // ElevatorDDFDashBoardParameters. If neither key is set, or if preferences itself is null,
        // the seven defaults below are used.
        if(monitorViewModel.paramList == null) {
            AppGlobals.getSharedRepository()
            val obj = Gson()
            val jsonPreferences = AppPrefs.preferences?.getString("ElevatorDashBoardParameters", null)
            val paramList: ArrayList<Parameter> = if (jsonPreferences != null) {
                obj.fromJson<ArrayList<Parameter>>(jsonPreferences, object : TypeToken<ArrayList<Parameter>>() {}.type)
            } else {
                val ddfObj = Gson()
                val ddfJsonPreferences = AppPrefs.preferences?.getString("ElevatorDDFDashBoardParameters", null)
                if (ddfJsonPreferences != null) {
                    ddfObj.fromJson<ArrayList<Parameter>>(ddfJsonPreferences, object : TypeToken<ArrayList<Parameter>>() {}.type)
                } else {
                    // Default dashboard when no parameters are stored
                    arrayListOf(
                            Parameter(0, "Frequency Command", "0x2102", 0.01, "Hz", "...", false),
                            Parameter(1, "Output Frequency", "0x2103", 0.01, "Hz", "...", false),
                            Parameter(2, "Output Current", "0x2104", 0.01, "A", "...", false),
                            Parameter(4, "Output Voltage", "0x2106", 0.1, "V", "...", false),
                            Parameter(13, "Digital Input State", "0x2208", 0.01, "", "...", true),
                            Parameter(14, "Digital Output State", "0x2209", 0.01, "", "...", true),
                            Parameter(15, "LED Indicators", "0x2101", 1.0, "", "...", false)
                    )
                }
            }
            monitorViewModel.paramList = paramList
        }

        val noParam = root.findViewById<TextView>(R.id.no_parameter)
        // The empty-list message is shown only when the list has no entries, and the same test is
        // repeated in onParamsLoaded after edits.
        if (monitorViewModel.paramList.isEmpty()) noParam.visibility = View.VISIBLE else noParam.visibility = View.GONE

        // Sets up two columns. The span lookup gives view type 0 one column and any other type
        // both columns, so two type-0 tiles sit side by side while, for example, a type-1 tile
        // fills a whole row.
        val dashLayout = CustomGridLayoutManager(context, 2)

        root.findViewById<RecyclerView>(R.id.dash_recycler).apply {
            layoutManager = dashLayout
            dashAdapter = ParamListAdapter(monitorViewModel, this@MonitorFragment_elev, this@MonitorFragment_elev, this@MonitorFragment_elev)
            dashLayout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

                override fun getSpanSize(position: Int): Int {
                    return if (dashAdapter.getItemViewType(position) != 0) 2 else 1
                }
            }
            adapter = dashAdapter
            setHasFixedSize(true)
        }

        // Closes any open tile overlay and turns scrolling back on before listing what can be
        // added. This keeps the overlay state and the scroll lock consistent with the dialog.
        root.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {

            val dashRecycler = root.findViewById<RecyclerView>(R.id.dash_recycler)
            (dashRecycler.layoutManager!! as CustomGridLayoutManager).scrollingEnabled = true
            when (monitorViewModel.rootView) {
                null -> {
                }
                else -> {
                    val prevOverlay = monitorViewModel.rootView!!.findViewById<RelativeLayout>(R.id.overlayCard)
                    prevOverlay.visibility = View.GONE
                    monitorViewModel.rootView = null
                }
            }
            val paramsToAdd = arrayListOf<Parameter>()
            // The names offered are every default name not already on the dashboard. For example,
            // with 10 defaults and 7 of them shown, the dialog lists 3.
            val paramsToShow = monitorViewModel.createDefaultParams()
            val paramNames = arrayListOf<String>()
            for (item in paramsToShow) paramNames.add(item.paramName)
            val shownNames = arrayListOf<String>()
            for (item in monitorViewModel.paramList) shownNames.add(item.paramName)
            paramNames.removeAll(shownNames)

            if (paramNames.isEmpty()) {
                Toast.makeText(
                        context,
                        resources.getString(R.string.all_parameters), Toast.LENGTH_LONG
                ).show()
            } else {

                // The array has exactly as many slots as there are remaining names, so the loop
                // below overwrites every blank placeholder.
                val list = arrayOfNulls<String>(paramNames.size)
                for (index in list.indices) list[index] = ""
                for ((index, name) in paramNames.withIndex()) {
                    list[index] = name
                }

                // paramsToAdd is the same list object handed to both listeners: the multi-choice
                // listener gets it along with the full defaults and the offered names, and the OK
                // listener gets it along with this fragment.
                val builder = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                        .setTitle(
                                resources.getString(R.string.add_dialog)
                        )
                        .setMultiChoiceItems(
                                list, null,
                                ParamMultiChoiceListener(
                                        paramsToShow,
                                        paramNames,
                                        paramsToAdd
                                )
                        ).setPositiveButton(
                                resources.getString(R.string.ok),
                                AddParamsDialogListener(
                                        this,
                                        paramsToAdd
                                )
                        )

                builder.create()
                builder.show()
            }
        }
        // Marks this fragment as the selected module on the host activity each time its view is
        // created.
        MainActivity.moduleHolder.setSelectedModule("MonitorFragment")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        root.findViewById<RecyclerView>(R.id.dash_recycler).removeOnItemTouchListener(recyclerObserver)
        AppGlobals.busyState.removeObserver(mConnectStateObserver)
        // The executor is created only when a connection is reported, so it is shut down only
        // when it was created.
        if (::monitorTaskExecutor.isInitialized) monitorTaskExecutor.shutdownNow()
    }

    /**
     * Opens the action overlay on the tapped tile and locks scrolling while it is open. Any
     * overlay already open on another tile is hidden first, and the tapped view is then saved as
     * rootView so the add button, cancel, delete or the next tap can close it. The position is
     * captured at tap time and later used by delete and replace.
     */
    override fun onItemClick(view: View, position: Int){

        val dashRecycler = root.findViewById<RecyclerView>(R.id.dash_recycler)
        (dashRecycler.layoutManager!! as CustomGridLayoutManager).scrollingEnabled = false
        when (monitorViewModel.rootView) {
            null -> {
            }
            else -> {
                val prevOverlay = monitorViewModel.rootView!!.findViewById<RelativeLayout>(R.id.overlayCard)
                prevOverlay.visibility = View.GONE
            }
        }
        val overlay = view.findViewById<RelativeLayout>(R.id.overlayCard)
        val buttonDelete = view.findViewById<Button>(R.id.button_delete)
        val replaceCard = view.findViewById<Button>(R.id.button_replace)
        val buttonCancel = view.findViewById<ImageButton>(R.id.button_cancel)
        overlay.visibility = View.VISIBLE
        monitorViewModel.rootView =
                view
        val allParams = monitorViewModel.createDefaultParams()
        val availableNames = arrayListOf<String>()
        for (item in allParams) availableNames.add(item.paramName)
        val shownNames = arrayListOf<String>()
        for (item in monitorViewModel.paramList) shownNames.add(item.paramName)
        // The replace button is shown only when some default name is not on the dashboard yet,
        // because otherwise there would be nothing to offer.
        availableNames.removeAll(shownNames)

        when {
            availableNames.isNotEmpty() -> {
                replaceCard.visibility = View.VISIBLE
                replaceCard.setOnClickListener {
                    val paramsToBeReplaced = arrayListOf<Parameter>()
                    for (item in availableNames) {
                        paramsToBeReplaced.add(
                                allParams.single {
                                    it.paramName == item
                                }
                        )
                    }
                    // Clearing rootView and hiding the overlay before the dialog opens means no
                    // overlay stays open behind it.
                    monitorViewModel.rootView =
                            null
                    overlay.visibility = View.GONE
                    val recycler = root.findViewById<RecyclerView>(R.id.dash_recycler)
                    (recycler.layoutManager!! as CustomGridLayoutManager).scrollingEnabled = true

                    val items = arrayOfNulls<String>(paramsToBeReplaced.size)
                    for (index in items.indices) items[index] = ""
                    for ((index, param) in paramsToBeReplaced.withIndex()) {
                        items[index] = param.paramName
                    }
                    val builder = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                            .setTitle(
                                    resources.getString(R.string.replace_dialog)
                            )
                            .setItems(
                                    items,
                                    ReplaceParamDialogListener(
                                            this,
                                            paramsToBeReplaced,
                                            position
                                    )
                            )
                    builder.create()
                    builder.show()
                }
            }
            else -> replaceCard.visibility = View.GONE
        }
        buttonDelete.setOnClickListener {
            monitorViewModel.rootView =
                    null
            val recycler = root.findViewById<RecyclerView>(R.id.dash_recycler)
            (recycler.layoutManager!! as CustomGridLayoutManager).scrollingEnabled = true
            overlay.visibility = View.GONE
            val deletedParam = monitorViewModel.getParam(position)
            val deletedItemName = deletedParam.paramName
            // A copy of the list is taken before removeAt so the diff has the old contents to
            // compare against.
            val oldList = ArrayList<Parameter>()
            oldList.addAll(dashAdapter.viewModel.paramList)
            dashAdapter.viewModel.paramList.removeAt(position)
            val newList = dashAdapter.viewModel.paramList
            dashAdapter.dispatchDiffUpdates(oldList, newList)
            // Hands the shortened list to the adapter's listener, which is how the change reaches
            // onParamsLoaded in this class.
            dashAdapter.paramListListener.onParamsLoaded(newList)
            Toast.makeText(context, "$deletedItemName removed.", Toast.LENGTH_LONG).show()

            // Stops polling the deleted parameter
            if (monitorViewModel.pendingTasks.containsKey(deletedItemName)) {
                // Futures are stored by parameter name, so only the deleted name's polling stops
                // and the other tiles keep their schedules.
                Log.d(TAG, "Stopping Tasks ${deletedParam.paramName}")
                val future = monitorViewModel.pendingTasks[deletedItemName]!!
                future.cancel(true)
                monitorViewModel.pendingTasks.remove(deletedItemName)
            }
        }
        buttonCancel.setOnClickListener {
            val recycler = root.findViewById<RecyclerView>(R.id.dash_recycler)
            (recycler.layoutManager!! as CustomGridLayoutManager).scrollingEnabled = true
            monitorViewModel.rootView =
                    null
            overlay.visibility = View.GONE
        }
    }

    /**
     * active is cleared before the futures are cancelled, so a PollTask that is already running
     * sends nothing. The touch helper and observers are detached here because onResume creates new
     * ones.
     */
    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause() -> mResume = FALSE")
        monitorViewModel.active = false
        if (monitorViewModel.pendingTasks.isNotEmpty()) stopTasks()
        root.findViewById<RecyclerView>(R.id.dash_recycler).removeOnItemTouchListener(recyclerObserver)
        mItemTouchHelper.attachToRecyclerView(null)
        AppGlobals.busyState.removeObserver(mConnectStateObserver)
    }

    /**
     * Shows or hides the empty message, stores the list and saves it in the background on the
     * shared AsyncTask thread pool.
     */
    override fun onParamsLoaded(paramList: ArrayList<Parameter>) {
        val noParam = root.findViewById<TextView>(R.id.no_parameter)
        if (paramList.size == 0) noParam.visibility = View.VISIBLE else noParam.visibility = View.GONE
        monitorViewModel.paramList = paramList
        AppGlobals.getSharedRepository()
        SaveElevatorDashBoardParametersTask(paramList as ArrayList<String>).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * A new ReorderTouchCallback is created on every resume and serves two roles: it is added to
     * the RecyclerView as an item touch listener and it is the ItemTouchHelper callback.
     */
    override fun onResume() {
        super.onResume()
        recyclerObserver = ReorderTouchCallback(
            dashAdapter,
            this
        )
        root.findViewById<RecyclerView>(R.id.dash_recycler).addOnItemTouchListener(recyclerObserver)
        mItemTouchHelper = ItemTouchHelper(recyclerObserver as ItemTouchHelper.Callback)
        mItemTouchHelper.attachToRecyclerView(root.findViewById(R.id.dash_recycler))

        // Does nothing while the fragment is not added. On false, polling stops and every value is
        // reset. On true, any old executor is shut down and replaced before scheduling, so no two
        // executors poll at the same time.
        mConnectStateObserver = Observer { isConnected ->
            when
            {
                !isConnected && isAdded -> {
                    monitorViewModel.active = false
                    Log.d(TAG, "mConnectState is FALSE in MonitorFragment")
                    if (monitorViewModel.pendingTasks.isNotEmpty()) stopTasks()
                    val incomingList = monitorViewModel.paramList
                    // Copies are needed because the values are reset in place below, and without
                    // them the diff would see no change.
                    val oldList = incomingList.map { Parameter(it.paramId, it.paramName, it.paramAddress, it.paramScale, it.paramUnit, it.setValue, it.paramConMeter) }
                    // Shown values are reset while disconnected
                    incomingList.map { it.setValue = "..." }
                    for (item in incomingList) {
                        if (item.paramName == "LED Indicators") {
                            // The LED tile is reset to six zeros instead of "...", the same width
                            // that onDataReceived produces.
                            item.setValue = "000000"
                        }
                    }
                    dashAdapter.dispatchDiffUpdates(oldList, incomingList)
                }

                isAdded -> {
                    if (isConnected) {
                        Log.d(TAG, "mConnectState is TRUE in Monitor")
                        Log.d(TAG, "Calling requestData() in MonitorFragment")
                        monitorViewModel.active = true
                        if (::monitorTaskExecutor.isInitialized) monitorTaskExecutor.shutdownNow()
                        // The pool is sized to the processor count. removeOnCancelPolicy takes
                        // cancelled futures out of the queue. The two shutdown policies make
                        // shutdown stop periodic and delayed tasks instead of letting them keep
                        // running.
                        monitorTaskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                        monitorTaskExecutor.removeOnCancelPolicy = true
                        monitorTaskExecutor.continueExistingPeriodicTasksAfterShutdownPolicy = false
                        monitorTaskExecutor.executeExistingDelayedTasksAfterShutdownPolicy = false
                        startPollingTasks(this)
                    }
                }
            }
        }
        // Tied to the view's lifecycle, so the observer is also dropped when the view is
        // destroyed.
        AppGlobals.busyState.observe(viewLifecycleOwner, mConnectStateObserver)
    }

    /**
     * Searches the view tree under root on every call.
     */
    fun findCachedView(id: Int): View? = root.findViewById(id)

    /** A tile's reply (requestClass = TAG): its value, scaled, or the LED word as 6 bits. */
    fun onDataReceived(data: ByteArray, requestAdd: ByteArray) {
        // a reply still on its way when monitoring stopped (disconnect, pause) is dropped
        if (!isAdded || !monitorViewModel.active || data.size < 5 || data[1] != 0x03.toByte()) return
        // Snapshots the values before writing new ones so the adapter can diff old against new.
        // Only parameters whose parsed address matches requestAdd byte for byte are updated, and
        // others keep their values.
        val params = monitorViewModel.getParamList()
        val oldList = params.map { Parameter(it.paramId, it.paramName, it.paramAddress, it.paramScale, it.paramUnit, it.setValue, it.paramConMeter) }
        for (param in params) {
            if (!HexConverter.parseAddress(param.paramAddress).contentEquals(requestAdd)) continue
            // The LED word keeps the low 6 bits of data[4], zero-padded on the left. For example,
            // 0x25 gives "100101" and 0x05 gives "101", which is padded to "000101".
            param.setValue = if (param.paramName == "LED Indicators")
                String.format("%6s", Integer.toBinaryString(data[4].toInt() and 0x3F)).replace(" ", "0")
            else ByteConverter.toScaledString(data, param.paramScale)
        }
        dashAdapter.dispatchDiffUpdates(oldList, params)
    }

    companion object {
        @JvmStatic
        fun getDashAdapter(fragment: MonitorFragment_elev): ParamListAdapter = fragment.dashAdapter

        // Schedules a read every 500 ms for each shown parameter
        @JvmStatic
        fun startPollingTasks(fragment: MonitorFragment_elev) {
            // The executor must already exist, so this is called only after the observer creates
            // one. Each task first runs with no delay and then every 500 ms at a fixed rate. A
            // null paramAddress throws. A second parameter with the same name replaces the first
            // one's entry in pendingTasks.
            for (item in fragment.monitorViewModel.paramList) {
                val task = fragment.PollTask(
                    HexConverter.parseAddress(item.paramAddress!!),
                    byteArrayOf(
                        0x00,
                        0x01
                    )
                )
                val future = fragment.monitorTaskExecutor.scheduleAtFixedRate(
                    task,
                    0, 500, TimeUnit.MILLISECONDS
                )
                fragment.monitorViewModel.pendingTasks[item.paramName] =
                    future
            }
        }
    }
}
