/*
 * Lists the user's favourite parameters and, while a drive connection is reported, polls each
 * one's live value. On resume the favourites are loaded from the shared repository and the global
 * busyState is observed. A false value shows a one-time connect prompt and stops polling. A true
 * value rebuilds a thread pool, binds the list adapter and schedules one repeating read request
 * per parameter. Replies reach onParameterUpdate, which matches them by address, decodes the bytes
 * and pushes the new value into that row, while mResume gates both sending and applying replies.
 */
package com.renbevik.deltadrivetool.presentation.parameters

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checksum.CrcFrame
import app.data.entity.ParamItem
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.ui.adapter.AppUtils
import app.ui.parameters.FavouriteParamAdapter
import app.ui.parameters.ParameterScheduleViewModel
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import app.callback.DeviceHost
import app.callback.ScreenController
import com.renbevik.deltadrivetool.presentation.controlMode.ControlModeCustomComponent
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class FavouriteParameterFragment : Fragment() {
    private val TAG = FavouriteParameterFragment::class.java.simpleName
    lateinit var root: View
    var parameters = ArrayList<ParamItem>()
    /**
     * Set once the connect prompt has been shown and never cleared here, so the prompt appears at
     * most once per fragment instance.
     */
    private var dialogShown = false
    private lateinit var paramAdapter: FavouriteParamAdapter
    private lateinit var parameterTaskExecutor: ScheduledThreadPoolExecutor
    /**
     * True only while resumed with a connection; while it is false, poll tasks send nothing and
     * incoming updates are ignored.
     */
    private var mResume = false

    /**
     * Holds scheduledTasks, the futures of the running polls keyed by parameter name.
     */
    lateinit var favouriteViewModel: ParameterScheduleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        favouriteViewModel = ViewModelProvider(this).get(ParameterScheduleViewModel::class.java)
        root = inflater.inflate(R.layout.fragment_favourite_parameter, container, false)
        return root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter drops the RecyclerView's hold on an adapter that was built with
        // this fragment.
        requireView().findViewById<RecyclerView>(R.id.param_recyclerView).adapter = null
        // The executor is only created on a connected state, so it is only shut down if it was
        // created.
        if (::parameterTaskExecutor.isInitialized) parameterTaskExecutor.shutdownNow()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause() -> mResume = FALSE")
        mResume = false
        // onResume registers a new observer on every resume, so removing them here keeps observers
        // from piling up.
        AppGlobals.busyState.removeObservers(viewLifecycleOwner)
        // Futures are stored only after the executor exists, so this guard also keeps stopTasks
        // away from an uninitialized executor.
        if (favouriteViewModel.scheduledTasks.isNotEmpty()) {
            stopTasks()
        }
    }

    fun stopTasks() {
        Log.d(TAG, "Stopping Tasks")
        // cancel(true) also interrupts a poll that is running at that moment.
        for (scheduledTask in favouriteViewModel.scheduledTasks.values) {
            scheduledTask.cancel(true)
        }
        favouriteViewModel.scheduledTasks.clear()

        // With the remove-on-cancel policy, cancelled tasks usually leave the queue already; purge
        // and clear drop anything left before the host is told, by tag, that polling has stopped.
        parameterTaskExecutor.purge()
        parameterTaskExecutor.queue.clear()
        Log.d(TAG, "Clearing Executor Queue")
        (activity as DeviceHost).onTasksStopped(TAG)
    }

    fun onParameterUpdate(value: ByteArray, addressValue: ByteArray) {
        try {
            if (mResume) {
                if (value.isNotEmpty()) {
                    val updatedParam = parameters.first { addressValue.contentEquals(HexConverter.parseAddress(it.address)) }
                    val updateIndex = parameters.indexOf(updatedParam)

                    // Bit 7 of cmdAttr marks a signed value. For example, 0x85 and 0x80 gives
                    // 0x80, and shifted right by 7 that gives 1, so the bytes are decoded as INT.
                    val isSigned = (updatedParam.cmdAttr.toInt() and 0b10000000) shr 7
                    val isSignedType = if (isSigned == 1) "INT" else "UINT"

                    val newValue = ByteConverter.toNumericString(value, updatedParam.size.toByte(), isSignedType)
                    updatedParam.addressValue = newValue.toDouble()

                    // Passed to notifyItemChanged as a payload, so the adapter can refresh just
                    // the value and unit of that row.
                    val payload = Bundle().apply {
                        putString("newValue", newValue)
                        putString("unit", updatedParam.unitName)
                    }
                    paramAdapter.notifyItemChanged(updateIndex, payload)
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, "onParameterUpdate: ${ex.message}")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so favourites changed elsewhere show up after returning here.
        parameters = AppGlobals.sharedRepository.getFavouriteParams()
        AppGlobals.busyState.observe(viewLifecycleOwner) { mConnectState ->
            if (isAdded && !mConnectState) {
                mResume = false
                root.findViewById<ControlModeCustomComponent>(R.id.control_layout_param_fav).visibility = View.GONE
                if (!dialogShown) {
                    dialogShown = true
                    val messageDialog = AlertDialog.Builder(requireActivity(), R.style.CustomDialogTheme).create()
                    messageDialog.setTitle(getString(R.string.BLUETOOTH_TITLE))
                    messageDialog.setMessage(getString(R.string.CONNECT_DRIVE_FOR_PARAMETERS))
                    messageDialog.setCanceledOnTouchOutside(false)
                    messageDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ -> messageDialog.dismiss() }
                    messageDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL") { _, _ -> messageDialog.dismiss() }
                    messageDialog.setCancelable(false)
                    messageDialog.show()
                }
                // A disconnect cancels any running polls, as onPause does.
                if (favouriteViewModel.scheduledTasks.isNotEmpty()) {
                    this.stopTasks()
                }
            } else if (isAdded) {
                if (mConnectState) {
                    mResume = true
                    root.findViewById<ControlModeCustomComponent>(R.id.control_layout_param_fav).visibility = View.GONE
                    // An executor from an earlier connection is shut down before a new one
                    // replaces it, so each reconnect leaves a single pool running.
                    if (::parameterTaskExecutor.isInitialized) parameterTaskExecutor.shutdownNow()
                    parameterTaskExecutor = ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors())
                    // Cancelled polls leave the queue at once, and no periodic or delayed task
                    // runs after shutdown.
                    parameterTaskExecutor.setRemoveOnCancelPolicy(true)
                    parameterTaskExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false)
                    parameterTaskExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false)

                    // isRegistered is held false under the moduleHolder lock while the list and
                    // polls are set up, and is set back to true on both branches below.
                    synchronized(MainActivity.moduleHolder) {
                        MainActivity.isRegistered = false
                    }
                    (activity as ScreenController).showMessage("Loading Favourite Parameters", null)
                    // With no favourites, only the empty-list text is shown and nothing is
                    // scheduled.
                    if (parameters.size == 0) {
                        root.findViewById<TextView>(R.id.no_fileView).visibility = View.VISIBLE
                        root.findViewById<RecyclerView>(R.id.param_recyclerView).visibility = View.GONE

                        synchronized(MainActivity.moduleHolder) {
                            MainActivity.isRegistered = true
                        }
                    } else {
                        root.findViewById<TextView>(R.id.no_fileView).visibility = View.GONE

                        paramAdapter = FavouriteParamAdapter(parameters, this)
                        root.findViewById<RecyclerView>(R.id.param_recyclerView).adapter = paramAdapter
                        root.findViewById<RecyclerView>(R.id.param_recyclerView).layoutManager = LinearLayoutManager(context)
                        root.findViewById<RecyclerView>(R.id.param_recyclerView).setHasFixedSize(true)

                        if (mResume) {
                            val initDelay: Long = 0
                            val delayInterval: Long = 600
                            for (param in parameters) {
                                // Address is "0x" followed by the group and the parameter id, each as two hex digits
                                val paramGroup = param.paramShowId.substringBefore('-')
                                // Example: paramShowId "12-3" with paramId 5 gives group "c"
                                // padded to "0c", id "05" and address "0x0c05"; values above 255
                                // give more than two digits, because padStart never truncates.
                                val groupString = "0x" + Integer.toHexString(paramGroup.toInt()).padStart(2, '0')
                                val idString = Integer.toHexString(param.paramId).padStart(2, '0')
                                val address = "$groupString$idString"
                                param.setAddress(address)
                                val paramAddress = HexConverter.parseAddress(address)
                                val task = ParameterPollTask(paramAddress, byteArrayOf(0x00, 0x01))
                                // Each poll starts at once and repeats every 600 ms until its
                                // future is cancelled or the executor shuts down.
                                val scheduledFuture = parameterTaskExecutor.scheduleAtFixedRate(
                                    task,
                                    initDelay,
                                    delayInterval,
                                    TimeUnit.MILLISECONDS
                                )
                                // Futures are keyed by name, so a later favourite with the same
                                // name replaces the earlier entry in the map.
                                favouriteViewModel.scheduledTasks[param.name] = scheduledFuture
                            }

                        }
                        synchronized(MainActivity.moduleHolder) {
                            MainActivity.isRegistered = true
                        }
                    }
                    (activity as ScreenController).dismiss()
                }
            }
        }
    }

    /**
     * Runs on an executor thread; request (the parsed address) and target must each hold at least
     * two bytes.
     */
    inner class ParameterPollTask(val request: ByteArray, val target: ByteArray) : Runnable {
        override fun run() {
            // Checked on every run, so a poll that fires after mResume is cleared sends nothing.
            if (mResume) {
                Log.d(TAG, "Sending Task : ${request[0]} ${request[1]}")
                val frame = CrcFrame()
                frame.address = 0x03
                frame.value = byteArrayOf(request[0], request[1])
                frame.extra = byteArrayOf(target[0], target[1])
                // The encoded frame is written through the host activity's bleService.
                val writeData = frame.encodeLong()
                AppUtils.sendBytes(writeData, (activity as DeviceHost).bleService, TAG)
            }
        }
    }
}
