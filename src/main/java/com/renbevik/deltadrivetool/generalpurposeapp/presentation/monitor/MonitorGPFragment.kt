/*
 * Shows a two-column grid of live drive parameter tiles, polls each tile's register while
 * connected, and lets the user add, replace, remove and reorder tiles and switch the control
 * source. The tile list lives in MonitorParamsViewModel. It is restored from saved JSON or seeded
 * from the first five built parameters, and each change goes back through onParamsLoaded.
 * Connection state arrives through AppGlobals.busyState: connecting starts one 500 ms poll per
 * tile on a single-thread executor, and disconnecting stops the polls and blanks the values to
 * "...". Requests carry TAG, so the host's reply dispatch finds this fragment by its simple class
 * name and calls onDataReceived, which updates tiles or completes the control-switch read
 * sequence.
 */
package com.renbevik.deltadrivetool.generalpurposeapp.presentation.monitor

import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.callback.DeviceHost
import app.callback.ParamListListener
import app.callback.RecyclerCallback
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.Parameter
import app.model.SaveGpDashBoardParametersTask
import app.ui.adapter.AppUtils
import app.ui.adapter.ReorderTouchCallback
import app.ui.dialog.AddParamsListener
import app.ui.dialog.DriveCheckClickListener
import app.ui.dialog.InverterSwitchListener
import app.ui.dialog.MonitorParamsViewModel
import app.ui.dialog.ParamAdapter
import app.ui.dialog.ReplaceParamListener
import app.ui.dialog.ToggleParamListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renbevik.deltadrivetool.generalpurpose.R
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * GP monitor: live tiles of the chosen parameters (saved as "GPDashBoardParameters"), add /
 * replace / remove a tile, and the Inverter / Mobile App control-source switch. Replies come from
 * the host's dispatch (requestClass = TAG) through [onDataReceived].
 */
class MonitorGPFragment : Fragment(), RecyclerCallback, ReorderTouchCallback.ReorderListener, ParamListListener {

    /**
     * TAG equals the simple class name, which is what GPActivity.dispatchReply compares a reply's
     * requestClass against before calling onDataReceived, the first name in its handler list, by
     * reflection.
     */
    private val TAG: String = MonitorGPFragment::class.java.simpleName
    private lateinit var viewModel: MonitorParamsViewModel
    private lateinit var dashAdapter: ParamAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var root: View
    /**
     * Null whenever no polls run; stopTasks shuts it down and scheduleParameterPolls creates a
     * fresh one, so each connection gets its own thread.
     */
    private var pollExecutor: ScheduledThreadPoolExecutor? = null
    /**
     * A null busyState value counts as disconnected, because only true passes the check.
     */
    private val connectObserver = Observer<Boolean> { connected -> onConnectionChanged(connected == true) }
    /** Control source read back after a switch (0x0015), shown once 0x2001 has been read. */
    private var readSource: String? = null

    lateinit var switchControl: Switch
    lateinit var switchControlText: TextView
    lateinit var alertDialog: AlertDialog
    @JvmField var switchText: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this).get(MonitorParamsViewModel::class.java)
        root = inflater.inflate(R.layout.fragment_monitor_gp, container, false)
        // Only the first view creation for this ViewModel loads the list; after a view rebuild the
        // existing list, with its last values, is kept.
        if (viewModel.paramList == null) {
            val json = AppPrefs.preferences?.getString("GPDashBoardParameters", null)
            viewModel.paramList = if (json != null) {
                Gson().fromJson(json, object : TypeToken<ArrayList<Parameter>>() {}.type)
            } else {
                // Without saved JSON the dashboard starts with at most five parameters, or fewer
                // if buildParamList returns fewer.
                ArrayList(viewModel.buildParamList().take(5))
            }
        }
        showNoParameter(viewModel.getParamList())

        val recycler = root.findViewById<RecyclerView>(R.id.dash_recycler)
        dashAdapter = ParamAdapter(viewModel, this, this, this)
        recycler.layoutManager = GridLayoutManager(context, 2)
        recycler.adapter = dashAdapter
        val reorder = ReorderTouchCallback(dashAdapter, this)
        itemTouchHelper = ItemTouchHelper(reorder)
        itemTouchHelper.attachToRecyclerView(recycler)

        root.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener { showAddDialog() }

        switchControl = root.findViewById(R.id.switch_control)
        switchControlText = root.findViewById(R.id.switch_control_text)
        switchText = AppGlobals.getSharedRepository().switchText
        val mobileApp = requireContext().getString(com.renbevik.deltadrivetool.R.string.MOBILE_APP)
        // The switch is restored only from the saved text, not from the drive; any other text
        // leaves it unchecked with the layout's label.
        if (switchText == mobileApp) {
            switchControl.isChecked = true
            switchControlText.text = mobileApp
        }
        switchControl.setOnClickListener { onSwitchClicked() }
        return root
    }

    override fun onResume() {
        super.onResume()
        // LiveData hands its current value to a newly active observer, so resuming while connected
        // starts the polls at once.
        AppGlobals.busyState.observe(viewLifecycleOwner, connectObserver)
    }

    override fun onPause() {
        super.onPause()
        AppGlobals.busyState.removeObserver(connectObserver)
        // active is cleared before the executor is shut down, so a poll the thread has already
        // picked up skips its send.
        viewModel.active = false
        stopTasks()
    }

    private fun onConnectionChanged(connected: Boolean) {
        if (!isAdded) return
        stopTasks()
        viewModel.active = connected
        if (connected) {
            scheduleParameterPolls(this)
        } else {
            // The old list is built from copies because the next line changes setValue on the
            // shared objects; diffing the same objects against themselves would show no change.
            val old = viewModel.getParamList().map { Parameter(it.paramId, it.paramName, it.paramAddress, it.paramScale, it.paramUnit, it.setValue, it.paramConMeter) }
            viewModel.getParamList().forEach { it.setValue = "..." }
            dashAdapter.submitDiff(old, viewModel.getParamList())
        }
    }

    fun findCachedView(id: Int): View? = root.findViewById(id)

    /**
     * Cancels every scheduled poll, empties the map and shuts the executor down, then tells the
     * host, which sends a request to drop this tag's requests still queued in the BLE service;
     * with nothing scheduled, only that host request goes out.
     */
    fun stopTasks() {
        for (future in viewModel.scheduledTasks.values) future.cancel(true)
        viewModel.scheduledTasks.clear()
        pollExecutor?.shutdownNow()
        pollExecutor = null
        (activity as? DeviceHost)?.onTasksStopped(TAG)
    }

    /** Reads one register (function 0x03, count in [data]) for this screen. */
    inner class ReceiveTask(val address: ByteArray, val data: ByteArray) : Runnable {
        override fun run() {
            // Function 3 reads the number of registers given in data, starting at address; the TAG
            // tag routes the reply back to onDataReceived.
            AppUtils.sendBytes(GPActivity.frame(3, address, data), (activity as DeviceHost).getBleService(), TAG)
        }
    }

    /** Writes one register (function 0x06) for this screen. */
    inner class SendTask(val address: ByteArray, val data: ByteArray) : Runnable {
        override fun run() {
            // Function 6 writes the two data bytes to address; the echo comes back tagged TAG, and
            // onDataReceived drops it because it accepts only function 0x03 replies.
            AppUtils.sendBytes(GPActivity.frame(6, address, data), (activity as DeviceHost).getBleService(), TAG)
        }
    }

    /** A reply of this screen: a tile's value, or the control-switch reads. */
    fun onDataReceived(data: ByteArray, requestAdd: ByteArray) {
        // Only read replies (function byte 0x03) with the header and at least two data bytes pass;
        // data[3] and data[4] hold the first register.
        if (!isAdded || data.size < 5 || data[1] != 0x03.toByte()) return
        if (requestAdd.contentEquals(HexConverter.parseAddress("0x0015"))) {
            // Example: the reply FF 03 02 00 01 has a byte count of 2, a high byte of 0 and a code
            // of 1, so the source becomes Mobile App; a code of 3, or a count other than 2, gives
            // Inverter.
            val code = data[4].toInt()
            readSource = getString(if (data[2] == 0x02.toByte() && data[3] == 0x00.toByte() && code in 0..2)
                com.renbevik.deltadrivetool.R.string.MOBILE_APP else com.renbevik.deltadrivetool.R.string.INVERTER)
            return
        }
        // The 0x0015 read must arrive before the 0x2001 read; a 0x2001 reply with no pending
        // source falls through to the tile update below.
        if (readSource != null && requestAdd.contentEquals(HexConverter.parseAddress("0x2001"))) {
            // the last read of the switch sequence: show and keep the drive's control source
            val source = readSource!!
            readSource = null
            (activity as GPActivity).dismiss()
            switchControl.isChecked = source == getString(com.renbevik.deltadrivetool.R.string.MOBILE_APP)
            switchControlText.text = source
            AppGlobals.getSharedRepository().saveSwitchText(source)
            switchText = source
            return
        }
        val params = viewModel.getParamList()
        for ((index, param) in params.withIndex()) {
            // The loop doesn't stop at the first match, so every tile that reads the same register
            // is updated.
            if (HexConverter.parseAddress(param.paramAddress).contentEquals(requestAdd)) {
                val value = ByteConverter.toScaledString(data, param.paramScale)
                // Only a changed value triggers a rebind, with the new text passed as a "newValue"
                // payload so the adapter can do a partial bind.
                if (value != param.setValue) {
                    param.setValue = value
                    dashAdapter.notifyItemChanged(index, Bundle().apply { putString("newValue", value) })
                }
            }
        }
    }

    private fun onSwitchClicked() {
        // isChecked already holds the new state here; when it was just turned on, it is set back
        // off, and only the 0x2001 reply in onDataReceived turns it on.
        if (switchControl.isChecked) {
            // to Mobile App: ask, then DriveCheckClickListener writes 0x0014/0x0015 and reads back
            switchControl.isChecked = false
            alertDialog = AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                    .setTitle(com.renbevik.deltadrivetool.R.string.SWITCH_CONTROL_TITLE)
                    .setMessage(com.renbevik.deltadrivetool.R.string.SWITCH_CONTROL_MESSAGE)
                    .setPositiveButton(com.renbevik.deltadrivetool.R.string.ok, null)
                    .setNegativeButton(com.renbevik.deltadrivetool.R.string.CANCEL, null)
                    .show()
            // Listeners attached after show() replace the builder's null ones, so a tap no longer
            // dismisses the dialog by itself.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(DriveCheckClickListener(this))
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(InverterSwitchListener(this))
        } else {
            // Turning the switch off only relabels it and saves Inverter; nothing here writes to
            // the drive.
            val inverter = getString(com.renbevik.deltadrivetool.R.string.INVERTER)
            switchControlText.text = inverter
            AppGlobals.getSharedRepository().saveSwitchText(inverter)
            switchText = inverter
        }
    }

    private fun showAddDialog() {
        val all = viewModel.buildParamList()
        val shown = viewModel.getParamList().map { it.paramName }
        // Parameters already on the dashboard are filtered out by name, so the dialog lists only
        // the absent ones.
        val names = all.map { it.paramName }.filter { it !in shown }
        if (names.isEmpty()) {
            Toast.makeText(context, getString(com.renbevik.deltadrivetool.R.string.gp_all_parameters), Toast.LENGTH_LONG).show()
            return
        }
        val selected = ArrayList<Parameter>()
        AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                .setTitle(com.renbevik.deltadrivetool.R.string.gp_add_dialog)
                .setMultiChoiceItems(names.toTypedArray(), null, ToggleParamListener(all, names, selected))
                .setPositiveButton(com.renbevik.deltadrivetool.R.string.ok, AddParamsListener(this, selected))
                .show()
    }

    override fun onViewHolderBound(holder: RecyclerView.ViewHolder) {
        // Each bind callback starts a drag on that holder through the touch helper.
        itemTouchHelper.startDrag(holder)
    }

    /** A long press on a tile: its overlay with replace / remove / cancel. */
    override fun onItemClick(v: View, position: Int) {
        val overlay = v.findViewById<RelativeLayout>(R.id.overlayCard)
        overlay.visibility = View.VISIBLE
        // Hides the overlay of the previously opened tile, so at most one overlay is visible;
        // opening the same tile again leaves its overlay shown.
        viewModel.paramView?.takeIf { it !== v }?.findViewById<RelativeLayout>(R.id.overlayCard)?.visibility = View.GONE
        viewModel.paramView = v
        val all = viewModel.buildParamList()
        val shown = viewModel.getParamList().map { it.paramName }
        val candidates = ArrayList(all.filter { it.paramName !in shown })
        val replace = v.findViewById<Button>(R.id.button_replace)
        // The replace button is hidden when every parameter is already shown.
        replace.visibility = if (candidates.isEmpty()) View.GONE else View.VISIBLE
        // position and candidates are captured when the tile is opened and used as they were then.
        replace.setOnClickListener {
            overlay.visibility = View.GONE
            viewModel.paramView = null
            AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                    .setTitle(com.renbevik.deltadrivetool.R.string.gp_replace_dialog)
                    .setItems(candidates.map { it.paramName }.toTypedArray(), ReplaceParamListener(this, candidates, position))
                    .show()
        }
        v.findViewById<Button>(R.id.button_delete).setOnClickListener {
            overlay.visibility = View.GONE
            viewModel.paramView = null
            // A shallow copy keeps the old order for the diff, since removeAt changes the
            // ViewModel list in place.
            val old = ArrayList(viewModel.getParamList())
            viewModel.getParamList().removeAt(position)
            dashAdapter.submitDiff(old, viewModel.getParamList())
            // onParamsLoaded then toggles the empty hint and saves the shortened list.
            onParamsLoaded(viewModel.getParamList())
        }
        v.findViewById<ImageButton>(R.id.button_cancel).setOnClickListener {
            overlay.visibility = View.GONE
            viewModel.paramView = null
        }
    }

    /**
     * Every list change ends here: the empty hint is updated, the list is stored in the ViewModel
     * and handed to SaveGpDashBoardParametersTask on the thread-pool executor.
     */
    override fun onParamsLoaded(params: ArrayList<Parameter>) {
        showNoParameter(params)
        viewModel.paramList = params
        @Suppress("UNCHECKED_CAST")
        SaveGpDashBoardParametersTask(params as ArrayList<String>).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    private fun showNoParameter(params: List<Parameter>) {
        root.findViewById<TextView>(R.id.no_parameter).visibility = if (params.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun getDashAdapter(fragment: MonitorGPFragment): ParamAdapter = fragment.dashAdapter

        /** Reads every tile's register every 500 ms while connected. */
        @JvmStatic
        fun scheduleParameterPolls(fragment: MonitorGPFragment) {
            // removeOnCancelPolicy makes cancelled futures leave the work queue at once instead of
            // staying there until their next due time.
            val executor = ScheduledThreadPoolExecutor(1).apply { removeOnCancelPolicy = true }
            fragment.pollExecutor = executor
            for (param in fragment.viewModel.getParamList()) {
                // A count of 0x0001 reads one register per tile; with five tiles that is ten
                // requests a second from the one thread.
                val task = fragment.ReceiveTask(HexConverter.parseAddress(param.paramAddress), byteArrayOf(0x00, 0x01))
                // runCatching keeps a failing send from ending the repeating task, because a
                // periodic task that throws is not run again. Entries are keyed by name, so a
                // duplicate name replaces the earlier future in the map, though shutdownNow still
                // stops it.
                fragment.viewModel.scheduledTasks[param.paramName] =
                        executor.scheduleAtFixedRate({ if (fragment.viewModel.active) runCatching { task.run() } }, 0, 500, TimeUnit.MILLISECONDS)
            }
            Log.d(fragment.TAG, "Polling ${fragment.viewModel.scheduledTasks.size} parameters")
        }
    }
}
