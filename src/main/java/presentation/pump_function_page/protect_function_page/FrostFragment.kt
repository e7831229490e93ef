/*
 * Shows two drive parameters, "Preheat cur" and "Preheat duty", and reads them from the drive each
 * time the page resumes with a live link. onResume registers an observer on AppGlobals.busyState.
 * A false value ends any read in progress and shows a one-time connect dialog. A true value clears
 * MainActivity.isRegistered, shows a loading message and starts FrostResumeCoroutine. Replies come
 * back through onDataReceived, which fills params and the two text views, and the second reply
 * restores the flag. The resumed, readPending and params fields carry this state between the
 * callbacks, and the label taps read params to open the detail page.
 */
package presentation.pump_function_page.protect_function_page

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.callback.DeviceHost
import app.callback.ScreenController
import app.checksum.CrcFrame
import app.data.entity.ParamItem
import app.download.ByteConverter
import app.download.HexConverter
import app.language.AppGlobals
import app.pump.protect.FrostBluetoothClick
import app.pump.protect.FrostDashboardClick
import app.ui.adapter.AppUtils
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.pump.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FrostFragment : Fragment() {

    /** What the connect dialog's buttons and the read pass act through: this page. */
    interface ResumeCallback { val fragment: FrostFragment }
    /**
     * Handed to FrostBluetoothClick, FrostDashboardClick and FrostResumeCoroutine, so they reach
     * this fragment through ResumeCallback rather than holding the observer.
     */
    private val owner = object : ResumeCallback { override val fragment get() = this@FrostFragment }
    private val tag: String =  FrostFragment::class.java.simpleName
    /**
     * Filled by onDataReceived and emptied in onPause. The click handlers look entries up by name,
     * and findLast returns the latest match if a name was added twice.
     */
    private var params = arrayListOf<ParamItem>()

    /**
     * A new instance is assigned in every onResume, and onPause and onDestroy remove whichever
     * instance is current at that moment.
     */
    private lateinit var connectStateObserver : Observer<Boolean>
    private lateinit var rootView: View

    /**
     * Gates both onDataReceived and SendCommandTask.run. It is true only from a connected
     * notification until the next pause or disconnect, so late replies and queued sends are
     * dropped.
     */
    private var resumed = false
    /**
     * True only while a read pass holds isRegistered false. It lets finishPendingRead and the
     * second reply release that hold exactly once between them.
     */
    private var readPending = false
    /**
     * Once set, later disconnects on this instance show no further dialog, because this class
     * never resets it.
     */
    var dialogShown = false



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_frost, container, false)

        // params is empty until the 0x0248 reply has arrived and again after every pause, so a tap
        // in those windows shows the toast instead of navigating.
        rootView.findViewById<LinearLayout>(R.id.frost_label1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val selParam = params.findLast { i -> i.name == "Preheat cur" }
                if (selParam != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("selParam", selParam)
                    // The action id is looked up by name at runtime, in the package given by
                    // resourcePackage, not through a generated R constant.
                    findNavController().navigate(resources.getIdentifier("action_frostFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage), bundle)
                } else {
                    Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
                }

            }
        })

        // This matches the item that onDataReceived stores for any reply that is not 0x0248.
        rootView.findViewById<LinearLayout>(R.id.frost_label2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val selParam = params.findLast { i -> i.name == "Preheat duty" }
                if (selParam != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("selParam", selParam)
                    findNavController().navigate(resources.getIdentifier("action_frostFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage), bundle)
                } else {
                    Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
                }

            }
        })

        return rootView
    }

    override fun onPause() {
        super.onPause()
        Log.d(tag, "onPause() -> mResume = FALSE")
        // resumed is cleared before anything else so that a reply arriving after this point no
        // longer touches params or the views.
        resumed = false
        params.clear()
        AppGlobals.busyState.removeObserver(connectStateObserver)
        // If the second reply never came, this restores isRegistered and removes the loading
        // message.
        finishPendingRead()
    }

    override fun onResume() {
        super.onResume()

        // A false value stops the read and may show the dialog. A true value starts a fresh read
        // pass.
        connectStateObserver = object : Observer<Boolean> {
            override fun onChanged(connected: Boolean) {
                if (!connected) {
                    //non connesso
                    if (isAdded) {
                        // The pending read is released before the dialog appears, so the loading
                        // message and the registration hold do not outlive the link.
                        resumed = false
                        finishPendingRead()

                        // The dialog appears at most once per fragment instance, however many
                        // disconnects follow.
                        if (!dialogShown) {
                            dialogShown = true
                            val observer = this
                            // The dialog cannot be cancelled or dismissed by touching outside it,
                            // so only the two buttons, acting through owner, close it.
                            AlertDialog.Builder(requireActivity(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme).create().apply {
                                setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                                setMessage(getString(R.string.CONNECT_DRIVE_FOR_FROST_FUNCTION))
                                setCanceledOnTouchOutside(false)
                                setButton(DialogInterface.BUTTON_POSITIVE, "OK", FrostBluetoothClick(owner, this))
                                setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", FrostDashboardClick(owner, this))
                                setCancelable(false)
                                show()
                            }
                        }
                    }
                } else {
                    //connesso
                    if (isAdded) {
                        if (connected) {
                            Log.d(tag, "mConnectState is TRUE in Monitor")
                            Log.d(tag, "Calling requestData() in MonitorFragment")
                            resumed = true

                            // Cleared under the moduleHolder lock while this read is in flight. It
                            // is set back to true when the second reply arrives in onDataReceived,
                            // or when the page pauses or the link drops first.
                            synchronized(MainActivity.moduleHolder) {
                                MainActivity.isRegistered = false
                            }
                            readPending = true
                            (activity as ScreenController).showMessage("Loading...", null)

                            // The read pass (FrostResumeCoroutine): 0x0248 and 0x0249, one
                            // register each, as 0x63 requests.
                            CoroutineScope(Dispatchers.Main).launch { app.pump.protect.FrostResumeCoroutine(owner)() }
                        }
                    }
                }
            }
        }
        // LiveData delivers the current value once the observer becomes active, so every resume
        // with a live link starts a new read pass.
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppGlobals.busyState.removeObserver(connectStateObserver)

    }

    /**
     * readPending makes this idempotent: a second call, or a call after the second reply has
     * already released the hold, returns without touching isRegistered.
     */
    private fun finishPendingRead() {
        if (!readPending) return
        readPending = false
        synchronized(MainActivity.moduleHolder) {
            MainActivity.isRegistered = true
        }
        (activity as? ScreenController)?.dismiss()
    }

    // Define the onDataReceived method
    fun onDataReceived(data: ByteArray, command: ByteArray) {
        // When resumed is false, a reply changes nothing: no param is stored, no view is updated
        // and no toast is shown.
        if (resumed) {
            // Only an exact byte match with the parsed 0x0248 address goes to "Preheat cur". Every
            // other command, whatever its bytes, is handled as the 0x0249 reply.
            if (command.contentEquals(HexConverter.parseAddress("0x0248"))) {
                if (data.isNotEmpty()) {
                    // The parsed fields fill a ParamItem tagged 0x48, under the exact name that
                    // the frost_label1 handler searches for.
                    val dataElement = ByteConverter.parseParameterDetail(data, 2, 0x48)
                    val param = ParamItem(
                        0x48,
                        dataElement.paramNo,
                        "Preheat cur",
                        "",
                        dataElement.decimalPoint.toString(),
                        "",
                        dataElement.paramUnit,
                        "",
                        dataElement.attribute.toString(),
                        "",
                        dataElement.paramMinVal,
                        dataElement.paramMaxVal,
                        dataElement.paramDefVal,
                        "0x0248",
                        dataElement.paramValue, ArrayList()
                    )
                    params.add(param)

                    // The number of decimals comes from the reply in the default locale. For
                    // example, decimalPoint 2 with paramValue 3.0 builds "%.2f" and shows "3.00
                    // %".
                    val format = "%." + dataElement.decimalPoint.toInt().toString() + "f"
                    val resultString = String.format(format, dataElement.paramValue)
                    rootView.findViewById<TextView>(R.id.frost1).text = resultString + " %"
                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                }
            } else {
                if (data.isNotEmpty()) {
                    // Same layout as the 0x0248 branch, tagged 0x49 and named "Preheat duty" for
                    // the frost_label2 handler.
                    val dataElement = ByteConverter.parseParameterDetail(data, 2, 0x49)
                    val param = ParamItem(
                        0x49,
                        dataElement.paramNo,
                        "Preheat duty",
                        "",
                        dataElement.decimalPoint.toString(),
                        "",
                        dataElement.paramUnit,
                        "",
                        dataElement.attribute.toString(),
                        "",
                        dataElement.paramMinVal,
                        dataElement.paramMaxVal,
                        dataElement.paramDefVal,
                        "0x0249",
                        dataElement.paramValue, ArrayList()
                    )
                    params.add(param)

                    val format = "%." + dataElement.decimalPoint.toInt().toString() + "f"
                    val resultString = String.format(format, dataElement.paramValue)
                    rootView.findViewById<TextView>(R.id.frost2).text = resultString + " %"
                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT).show()
                }

                // Runs only in this branch, even when the payload is empty. The registration flag
                // and the loading message are restored after a non-0x0248 reply, or on pause or
                // disconnect if none arrives.
                readPending = false
                // This uses the same lock as onResume and finishPendingRead, so this write to
                // isRegistered is serialized with theirs.
                synchronized(MainActivity.moduleHolder) {
                    MainActivity.isRegistered = true
                }
                (activity as ScreenController).dismiss()
            }
        }
    }

    /**
     * When run while resumed, sends one 0x63 request frame; otherwise it sends nothing. Both
     * arrays must hold at least two bytes, or indexing them throws.
     */
    inner class SendCommandTask(private val commandBytes: ByteArray, private val paramBytes: ByteArray) : Runnable {
        override fun run() {
            if (resumed) {
                Log.d(
                    tag,
                    "Sending Task : " + commandBytes[0].toInt() + "" + " " + commandBytes[1].toInt()
                )

                // Only the first two bytes of each array go into the frame. Any further bytes are
                // ignored.
                val sendBytes  = CrcFrame().apply {
                    address = (0x63).toByte()
                    value = byteArrayOf(commandBytes[0], commandBytes[1])
                    extra = byteArrayOf(paramBytes[0], paramBytes[1])
                }.encodeLong()

                // The frame goes out through the host activity's bleService, with tag passed for
                // logging.
                AppUtils.sendBytes(sendBytes, (activity as DeviceHost).bleService, tag)
            }
        }
    }

}
