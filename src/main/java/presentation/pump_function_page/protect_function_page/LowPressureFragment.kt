/*
 * Shows and edits a drive's low-pressure protection settings over the host's BLE service: a limit,
 * a delay time and a three-way response choice written to address 0x0C54. Each resume watches
 * AppGlobals.busyState. A false value raises a one-time connect dialog. A true value clears cached
 * parameters, shows a loading message and, after a software version read, runs
 * LowPressureResumeAction. QueryTask, ReadTask and WriteTask build outgoing frames, and
 * handleResponse turns each reply into paramList entries and view state. The isResumed flag and
 * the requestMode string gate both sides: replies are handled in "read" until the last read reply
 * switches the page to "write".
 */
package presentation.pump_function_page.protect_function_page

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.pump.R

import app.pump.protect.LowPressureBluetoothClick
import app.pump.protect.LowPressureDashboardClick
import app.pump.protect.LowPressureResumeAction

import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.data.entity.ParamItem
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.ui.adapter.AppUtils

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The low-pressure page as its resume action sees it. */
typealias LowPressureResumeOwner = LowPressureFragment.ResumeCallback

/**
 * Owns the page's protocol state. Each task's run() and handleResponse check isResumed first, so
 * nothing is sent or applied while the page is paused or disconnected.
 */
class LowPressureFragment : Fragment() {

    /** What the connect dialog's buttons and the read pass act through: this page. */
    interface ResumeCallback { val fragment: LowPressureFragment }
    /**
     * Handed to the dialog button handlers and to LowPressureResumeAction so they reach this page
     * through ResumeCallback. fragment is a getter, so it returns the enclosing instance on every
     * call.
     */
    private val owner = object : ResumeCallback { override val fragment get() = this@LowPressureFragment }

    /**
     * True only between a connected busyState value and the next disconnect or onPause.
     */
    private var isResumed = false
    /**
     * Keeps repeated disconnect values from stacking connect dialogs. Within this class it is only
     * ever set to true, so it must be cleared from outside before another dialog can appear.
     */
    var dialogShown = false

    private var logTag = LowPressureFragment::class.java.simpleName
    /**
     * Filled only by read replies for 0x0C52 and 0x0C53, and cleared on reconnect and on pause.
     * Until those replies arrive, the label clicks find nothing and show a toast.
     */
    private var paramList: ArrayList<ParamItem> = arrayListOf()
    private lateinit var rootView: View
    /**
     * A new observer is created in every onResume, which is why onPause removes it; otherwise each
     * resume would attach one more.
     */
    private lateinit var connectStateObserver: Observer<Boolean>

    /**
     * Either "read" or "write". ReadTask and QueryTask send only in "read", WriteTask only in
     * "write", and handleResponse picks its branch from it. The switch to "write" happens only
     * when the last read reply arrives.
     */
    private var requestMode = "read"
    /**
     * Last protection choice the drive reported or confirmed: 0 warning, 1 alarm_frs, 2 alarm_sds,
     * null before any reply. The radios are rolled back to it after a failed write.
     */
    private var lastState: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_low_pressure, container, false)

        // Opens the detail page for the limit parameter cached by the read replies. The lookup
        // uses the exact name given to the ParamItem in handleResponse, so both strings must stay
        // in step.
        rootView.findViewById<LinearLayout>(R.id.lp_limit_label).setOnClickListener {
            val lowPressureLimitParam =
                paramList.find { it.name == "Low Pressure Limit" }

            if(lowPressureLimitParam != null) {
                val paramBundle = Bundle()
                // The detail destination receives the whole ParamItem under "selParam", including
                // its range, default and address string.
                paramBundle.putSerializable("selParam", lowPressureLimitParam)

                // The action id is looked up by name at run time, with resourcePackage as the
                // package argument of getIdentifier.
                findNavController().navigate(
                    resources.getIdentifier(
                        "action_lowPressureFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).resourcePackage
                    ),
                    paramBundle
                )
            } else {
                // Reached when the limit reply has not yet been handled, for example right after a
                // reconnect cleared paramList.
                Toast.makeText(
                    context,
                    "Unable to fetch the parameter",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Same flow as the limit label, for the delay-time parameter built from the 0x0C53 reply.
        rootView.findViewById<LinearLayout>(R.id.lp_delay_label).setOnClickListener {
            val lowPressureDelayTimeParam = paramList.find { it.name == "Low Pressure Delay Time" }

            if(lowPressureDelayTimeParam != null) {
                val paramBundle = Bundle()
                paramBundle.putSerializable("selParam", lowPressureDelayTimeParam)

                findNavController().navigate(
                    resources.getIdentifier(
                        "action_lowPressureFragment_to_paramDetailFragment",
                        "id",
                        (activity as DeviceHost).resourcePackage
                    ),
                    paramBundle
                )
            } else {
                Toast.makeText(
                    context,
                    "Unable to fetch the parameter",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }


        // Setting up the listeners
        rootView.findViewById<RadioButton>(R.id.warning).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Writes value 0 to 0x0C54. WriteTask sends nothing unless the page is resumed and
                // in "write" mode, so the radio checks that handleResponse makes during the read
                // pass or a rollback send no frame.
                WriteTask(HexConverter.parseAddress("0x0C54"), byteArrayOf(0x00, 0x00)).run()
                // Unchecking the other buttons calls their listeners with isChecked false, which
                // do nothing, so no extra write follows.
                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
            }
        }

        rootView.findViewById<RadioButton>(R.id.alarm_frs)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Writes value 1 for alarm_frs, under the same mode gate as the warning
                    // button.
                    WriteTask(HexConverter.parseAddress("0x0C54"), byteArrayOf(0x00, 0x01)).run()
                    rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                    rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked = false
                }
            }

        rootView.findViewById<RadioButton>(R.id.alarm_sds)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Writes value 2 for alarm_sds. Any state other than 0 or 1 read back from the
                    // drive is also shown on this button.
                    WriteTask(HexConverter.parseAddress("0x0C54"), byteArrayOf(0x00, 0x02)).run()
                    rootView.findViewById<RadioButton>(R.id.warning).isChecked = false
                    rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked = false
                }
            }
        return rootView
    }

    override fun onResume() {
        super.onResume()

        // Both kinds of value reset the page. A false value drops back to "read" so no write can
        // go out. A true value starts again from an empty paramList.
        connectStateObserver = Observer<Boolean> { connected ->
            if (!connected && isAdded) {
                isResumed = false
                requestMode = "read"

                // Only the first disconnect shows a dialog. LowPressureBluetoothClick and
                // LowPressureDashboardClick handle the two buttons and receive the dialog as well
                // as this page.
                if (!dialogShown) {
                    dialogShown = true

                    val builder = AlertDialog.Builder(
                        requireContext(),
                        com.renbevik.deltadrivetool.R.style.CustomDialogTheme
                    )
                        .create()
                    builder.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                    builder.setMessage(getString(R.string.CONNECT_DRIVE_FOR_LOW_PRESSURE))
                    builder.setCanceledOnTouchOutside(false)

                    builder.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "OK",
                        LowPressureBluetoothClick(
                            owner,
                            builder
                        )
                    )

                    builder.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        "CANCEL",
                        LowPressureDashboardClick(
                            owner,
                            builder
                        )
                    )

                    // Neither a touch outside nor the back key closes the dialog, so the user must
                    // pick one of the two buttons.
                    builder.setCancelable(false)
                    builder.show()
                }
            } else if (isAdded) {
                if (connected) {
                    Log.d(logTag, "mConnectState is TRUE in Monitor")
                    Log.d(logTag, "Calling requestData() in MonitorFragment")

                    // Must be true before any request goes out, since each task returns early
                    // while it is false.
                    isResumed = true
                    paramList.clear()
                    // Cleared under the moduleHolder lock here and set back to true by the last
                    // read reply, so isRegistered stays false while the read replies are being
                    // handled.
                    synchronized(MainActivity.moduleHolder) {
                        MainActivity.isRegistered = false
                    }

                    (activity as ScreenController).showMessage("Loading...", null)

                    // The success and failure callbacks run the same action, so a failed version
                    // read still goes on to LowPressureResumeAction.
                    CoroutineScope(Dispatchers.Main).launch {
                        AppUtils.readSwVersionNumber(
                            (activity as DeviceHost).bleService,
                            {
                                launch { LowPressureResumeAction(owner)() }
                            },
                            {
                                launch { LowPressureResumeAction(owner)() }
                            })
                    }
                }
            }
        }

        // Bound to viewLifecycleOwner, and removed again in both onPause and onDestroyView.
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppGlobals.busyState.removeObserver(connectStateObserver)
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause() -> mResume = FALSE")
        // Pausing puts the page back into "read" with no cached parameters, so the next connected
        // value starts over.
        isResumed = false
        requestMode = "read"
        paramList.clear()
        AppGlobals.busyState.removeObserver(connectStateObserver)
    }

    /**
     * Sends a frame with address byte 99, built from the first two bytes of the index and of the
     * value, only while resumed in "read" mode. Both arrays need at least two bytes; any further
     * bytes are ignored.
     */
    inner class QueryTask(
        private val indexBytes: ByteArray,
        private val valueBytes: ByteArray
    ) :
        Runnable {
        override fun run() {
            if (isResumed && requestMode == "read") {
                // The index is logged as two signed decimal byte values, not as hex.
                Log.d(
                    logTag,
                    "Sending Task : " + indexBytes[0] + " " + indexBytes[1]
                )
                val crcFrame = CrcFrame()
                crcFrame.address = 99.toByte()
                crcFrame.value = byteArrayOf(indexBytes[0], indexBytes[1])
                crcFrame.extra = byteArrayOf(valueBytes[0], valueBytes[1])
                // encodeLong packs address, value and extra into the bytes handed to sendBytes
                // with the host's bleService.
                val encodedFrame = crcFrame.encodeLong()
                AppUtils.sendBytes(
                    encodedFrame, (activity as DeviceHost).bleService, logTag
                )
            }
        }
    }

    /**
     * Same frame layout as QueryTask with address byte 3, sent only in "read" mode.
     */
    inner class ReadTask(private val indexBytes: ByteArray, private val valueBytes: ByteArray) :
        Runnable {
        override fun run() {
            if (isResumed && requestMode == "read") {
                Log.d(
                    logTag,
                    "Sending Task : " + indexBytes[0] + " " + indexBytes[1]
                )
                val crcFrame = CrcFrame()
                crcFrame.address = 3.toByte()
                crcFrame.value = byteArrayOf(indexBytes[0], indexBytes[1])
                crcFrame.extra = byteArrayOf(valueBytes[0], valueBytes[1])
                val encodedFrame = crcFrame.encodeLong()

                AppUtils.sendBytes(
                    encodedFrame, (activity as DeviceHost).bleService, logTag
                )
            }
        }
    }

    /**
     * Same frame layout with address byte 6. It is the only task gated on "write" mode. The radio
     * listeners call run() directly, so the frame is built on the listener's thread.
     */
    inner class WriteTask(private val indexBytes: ByteArray, private val valueBytes: ByteArray) :
        Runnable {
        override fun run() {
            if (isResumed && requestMode == "write") {
                Log.d(
                    logTag,
                    "Sending Task : " + indexBytes[0] + " " + indexBytes[1]
                )
                val crcFrame = CrcFrame()
                crcFrame.address = 6.toByte()
                crcFrame.value = byteArrayOf(indexBytes[0], indexBytes[1])
                crcFrame.extra = byteArrayOf(valueBytes[0], valueBytes[1])
                val encodedFrame = crcFrame.encodeLong()

                AppUtils.sendBytes(
                    encodedFrame, (activity as DeviceHost).bleService, logTag
                )
            }
        }
    }

    /**
     * Applies one reply. incFrame is the received frame and indexBytes is the address it answers.
     * Replies are ignored while the page is not resumed. In "read" mode the index picks the field.
     * Any index other than 0x0C52 and 0x0C53 is taken as the protection choice and ends the read
     * pass, so that reply must arrive last. In any other mode the reply is taken as the outcome of
     * a write.
     */
    fun handleResponse(incFrame: ByteArray, indexBytes: ByteArray) {
        if (isResumed) {
            when (requestMode) {
                "read" -> {
                    when {
                        // The reply becomes ParamItem 82 with address "0x0C52", the object the
                        // limit label later passes to the detail page.
                        indexBytes.contentEquals(HexConverter.parseAddress("0x0C52")) -> {
                            if (incFrame.isNotEmpty()) {
                                val response = ByteConverter.parseParameterDetail(incFrame, 12, 82)

                                val param = ParamItem(
                                    82,
                                    response.paramNo,
                                    "Low Pressure Limit",
                                    "",
                                    response.decimalPoint.toString(),
                                    "",
                                    response.paramUnit,
                                    "",
                                    response.attribute.toString(),
                                    "",
                                    response.paramMinVal,
                                    response.paramMaxVal,
                                    response.paramDefVal,
                                    "0x0C52",
                                    response.paramValue, ArrayList()
                                )

                                paramList.add(param)

                                // Decimal places come from the reply. With decimalPoint 1 and
                                // value 12.34, the format is "%.1f" and the label shows "12.3 %".
                                // String.format uses the default locale, so the separator may be a
                                // comma.
                                val decimalFormat =
                                    "%." + response.decimalPoint.toInt() + "f"
                                val paramValue =
                                    String.format(decimalFormat, response.paramValue)
                                rootView.findViewById<TextView>(R.id.lp_limit).text = "$paramValue %"
                            } else {
                                Toast.makeText(
                                    this.context,
                                    "Unable to read Settings",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // Same handling as the limit, as ParamItem 83 shown in seconds.
                        indexBytes.contentEquals(HexConverter.parseAddress("0x0C53")) -> {
                            if (incFrame.isNotEmpty()) {
                                val response = ByteConverter.parseParameterDetail(incFrame, 12, 83)

                                val param = ParamItem(
                                    83,
                                    response.paramNo,
                                    "Low Pressure Delay Time",
                                    "",
                                    response.decimalPoint.toString(),
                                    "",
                                    response.paramUnit,
                                    "",
                                    response.attribute.toString(),
                                    "",
                                    response.paramMinVal,
                                    response.paramMaxVal,
                                    response.paramDefVal,
                                    "0x0C53",
                                    response.paramValue, ArrayList()
                                )

                                paramList.add(param)

                                val decimalFormat =
                                    "%." + response.decimalPoint.toInt() + "f"
                                val paramValue =
                                    String.format(decimalFormat, response.paramValue)
                                rootView.findViewById<TextView>(R.id.lp_delay).text = "$paramValue s"
                            } else {
                                Toast.makeText(
                                    this.context,
                                    "Unable to read Settings",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        else -> {
                            if (incFrame.isNotEmpty()) {
                                // The reply is read as an unsigned integer string. 0 checks
                                // warning and 1 checks alarm_frs. Any other number, such as 5,
                                // checks alarm_sds and sets lastState to 2.
                                val result = ByteConverter.toNumericString(incFrame, 0.toByte(), "UINT")

                                when (result.toInt()) {
                                    0 -> {
                                        // Checking a button here fires its listener, but WriteTask
                                        // sends nothing because requestMode is still "read".
                                        lastState = 0
                                        rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                            true
                                        rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                            false
                                        rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                            false
                                    }
                                    1 -> {
                                        lastState = 1
                                        rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                            false
                                        rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                            true
                                        rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                            false
                                    }
                                    else -> {
                                        lastState = 2
                                        rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                            false
                                        rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                            false
                                        rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                            true
                                    }
                                }
                            } else {
                                // An empty frame leaves the radios and lastState unchanged, yet
                                // the steps below still end the read pass.
                                Toast.makeText(
                                    this.context,
                                    "Unable to read Settings",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            // Re-allowed only after the last read reply, ending the period that
                            // began when the page reconnected.
                            synchronized(MainActivity.moduleHolder) {
                                MainActivity.isRegistered = true
                            }

                            (activity as ScreenController).dismiss()
                            // From here on, radio changes send writes and further replies go to
                            // the write branch.
                            requestMode = "write"
                        }
                    }
                }
                else -> {
                    if (incFrame.isNotEmpty()) {
                        // A byte 1 equal to 6 is taken as acceptance, and byte 5 becomes
                        // lastState. For example, a reply whose byte 5 is 2 records alarm_sds. The
                        // frame must be at least six bytes long.
                        if (incFrame[1] == 6.toByte()) {
                            lastState = incFrame[5].toInt()
                        } else {
                            // Any other reply counts as a rejection. The mode drops to "read"
                            // while the radios are restored, so their listeners do not resend the
                            // old value, and then returns to "write".
                            requestMode = "read"
                            // A lastState outside 0 to 2, which can come from byte 5 of an
                            // accepted reply, matches no branch and leaves the radios as they are.
                            when (lastState) {
                                // Nothing has been reported yet, so all three buttons are cleared.
                                null -> {
                                    rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                        false
                                    rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                        false
                                    rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                        false
                                }
                                0 -> {
                                    rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                        true
                                    rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                        false
                                    rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                        false
                                }
                                1 -> {
                                    rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                        false
                                    rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                        true
                                    rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                        false
                                }
                                2 -> {
                                    rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                        false
                                    rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                        false
                                    rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                        true
                                }
                            }
                            requestMode = "write"
                            Toast.makeText(this.context, "unsuccessful", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // An empty reply is rolled back the same way as a rejection, with its own
                        // message.
                        requestMode = "read"
                        when (lastState) {
                            null -> {
                                rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                    false
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                    false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                    false
                            }
                            0 -> {
                                rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                    true
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                    false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                    false
                            }
                            1 -> {
                                rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                    false
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                    true
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                    false
                            }
                            2 -> {
                                rootView.findViewById<RadioButton>(R.id.warning).isChecked =
                                    false
                                rootView.findViewById<RadioButton>(R.id.alarm_frs).isChecked =
                                    false
                                rootView.findViewById<RadioButton>(R.id.alarm_sds).isChecked =
                                    true
                            }
                        }
                        requestMode = "write"
                        Toast.makeText(this.context, "request unsuccessful", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }
}
