/*
 * Shows the constant-pressure settings read from a connected drive and opens a detail page for any
 * of them. onResume watches AppGlobals.busyState. A false value marks the page not resumed and
 * shows a connect dialog. A true value clears params, flags loading and starts
 * constantPressureResumeCoroutine through owner. showParameter takes each reply's data and
 * address, parses it, appends a ParamItem to params and writes the formatted value into its
 * TextView. The resumed flag gates both SendTask and showParameter, and each label tap looks its
 * ParamItem up in params by name before navigating.
 */
package presentation.pump_function_page.control_function_page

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

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.pump.R

import app.nav.dialog.ConstantPressureBluetoothListener
import app.nav.dialog.ConstantPressureDashboardListener
import app.nav.dialog.constantPressureResumeCoroutine
import app.ui.adapter.AppUtils
import app.data.entity.ParamItem
import app.callback.DeviceHost
import app.callback.ScreenController
import app.language.AppGlobals
import app.checksum.CrcFrame
import app.download.ByteConverter
import app.download.HexConverter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConstantPressureFragment : Fragment() {

    /** What the connect dialog's buttons and the read pass act through: this page. */
    interface Owner { val fragment: ConstantPressureFragment }
    /**
     * A single object per page whose fragment getter returns this page. It is handed to both
     * dialog button listeners and is the receiver when constantPressureResumeCoroutine is
     * launched.
     */
    private val owner = object : Owner { override val fragment get() = this@ConstantPressureFragment }
    /**
     * Set in onCreateView and read by every display branch of showParameter. Reading it earlier
     * throws UninitializedPropertyAccessException. In the flow shown here, resumed only turns true
     * from the observer registered in onResume, which runs after the view exists.
     */
    lateinit var rootView: View
    /**
     * Set to true the first time the disconnected dialog is built. Nothing in this class sets it
     * back to false, so here the dialog is built at most once per page instance, however often
     * busyState reports false.
     */
    var alertShown = false
    /**
     * A new observer is built on every onResume. The isInitialized checks in onResume and
     * onDestroy cover the case where none has been built yet.
     */
    lateinit var connectStateObserver: Observer<Boolean>
    /**
     * True from a connected busyState value until the next onPause or disconnected value. While it
     * is false, SendTask sends nothing and showParameter ignores replies, so replies arriving
     * after the page is left are dropped.
     */
    var resumed = false
    /**
     * Builds one framed request from the first two bytes of requestBytes and expectedBytes and
     * sends it over the host's bleService. Both arrays need at least two bytes or the indexing
     * throws ArrayIndexOutOfBoundsException. Bytes past the second are ignored.
     */
    inner class SendTask(val requestBytes: ByteArray, val expectedBytes: ByteArray): Runnable{
        override fun run() {
            // The check is made when run() executes, not when the task is created. A task made
            // while connected but run after onPause or a disconnect therefore sends nothing.
            if(resumed){
                // Byte.toInt keeps the sign, so a byte 0xFF is logged as -1 rather than 255.
                Log.d(TAG, "Sending Task : ${requestBytes[0].toInt()} ${requestBytes[1].toInt()}")
                val crcFrame = CrcFrame()
                // The frame address is the same fixed byte, 99, for every request built by this
                // task.
                crcFrame.address = 99.toByte()
                // A fresh two-byte array is filled, so the frame's value holds exactly two bytes
                // even when requestBytes is longer.
                val value = ByteArray(2)
                value[0] = requestBytes[0]
                value[1] = requestBytes[1]
                crcFrame.value = value
                // The extra field is filled the same way, from the first two bytes of
                // expectedBytes.
                val extraBytes = ByteArray(2)
                extraBytes[0] = expectedBytes[0]
                extraBytes[1] = expectedBytes[1]
                crcFrame.extra = extraBytes

                // Encoding happens only after address, value and extra are all set. The resulting
                // bytes go straight to sendBytes together with TAG.
                val bytesToSend = crcFrame.encodeLong()
                // The hosting activity must implement DeviceHost; otherwise this cast throws
                // ClassCastException.
                AppUtils.sendBytes(
                    bytesToSend,
                    (activity as DeviceHost).bleService,
                    TAG
                )
            }
        }
    }
    /**
     * Evaluates to "ConstantPressureFragment", the class's simple name. It tags the log lines here
     * and is passed to sendBytes.
     */
    var TAG = ConstantPressureFragment::class.java.simpleName

    /**
     * Filled only by showParameter, one ParamItem per reply that carries data, in arrival order.
     * It is emptied by onPause and by each connected busyState value. If the same address is
     * answered twice it holds two entries, and the label handlers' find returns the earlier one.
     */
    var params = ArrayList<ParamItem>()

    /**
     * Replies are routed by comparing address with contentEquals, so an array with the same bytes
     * matches even when it is a different object. Each branch does the same work. With data, it
     * parses with the address's high and low bytes, records a ParamItem named for the setting, and
     * shows the value with the parameter's own decimal places. With empty data, it shows a toast
     * and records nothing.
     */
    fun showParameter(data: ByteArray, address: ByteArray) {
        if(resumed) {
            // The nesting tests 0x0C00 first and 0x0C01 second, then runs the else-if chain below.
            // That chain's last else takes every address not matched above, not only 0x0C04.
            if (!address.contentEquals(HexConverter.parseAddress("0x0C00"))) {
                if (!address.contentEquals(HexConverter.parseAddress("0x0C01"))) {
                    if (address.contentEquals(HexConverter.parseAddress("0x0801"))) {
                        if (data.isNotEmpty()) {
                            // The two numbers are the address bytes in decimal: 0x0801 splits into
                            // 0x08 = 8 and 0x01 = 1. The same split gives 1 and 12 for 0x010C, and
                            // 12 and 74 for 0x0C4A.
                            val param = ByteConverter.parseParameterDetail(data, 8, 1)
                            // The first argument repeats the address's low byte, so it is not
                            // unique; I Gain and Lkg devi. both use 2. The third argument is the
                            // name the label handlers search for, and the later string is the
                            // address as hex text. Decimal point and attribute are stored as
                            // strings.
                            params.add(
                                ParamItem(
                                    1,
                                    param.paramNo,
                                    "P Gain of PID",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x0801",
                                    param.paramValue, ArrayList()
                                )
                            )
                            // The !! asserts that a value is present. A null paramValue throws
                            // NullPointerException after the item has already been added to params
                            // but before the label is updated.
                            var gainVal = param.paramValue!!
                            val decimalPlace = param.decimalPoint!!.toInt()
                            // The decimal point sets the %f precision. With decimalPoint 2 and
                            // value 1.5 the pattern is "%.2f" and the text is "1.50". With 0, a
                            // value of 2.6 shows as "3". String.format without a Locale uses the
                            // device's default locale, so the separator may be a comma.
                            val gainStrVal = String.format("%.${decimalPlace}f", gainVal)
                            val pGain = rootView.findViewById<TextView>(R.id.p_gain)
                            // The P gain is shown bare, while the other settings append " s" or "
                            // %".
                            pGain.text = gainStrVal
                        } else {
                            // Nothing is added to params on empty data. Tapping this setting's
                            // label later shows "Unable to fetch the parameter" until a reply with
                            // data arrives.
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (address.contentEquals(HexConverter.parseAddress("0x0802"))) {
                        if (data.isNotEmpty()) {
                            // 0x0802 splits into 8 and 2.
                            val param = ByteConverter.parseParameterDetail(data, 8, 2)
                            params.add(
                                ParamItem(
                                    2,
                                    param.paramNo,
                                    "I Gain of PID",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x0802",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var iGainVal = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val iGainStrVal = String.format("%.${decimalPlace}f", iGainVal)
                            val iGain = rootView.findViewById<TextView>(R.id.i_gain)
                            iGain.text = "$iGainStrVal s"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (address.contentEquals(HexConverter.parseAddress("0x0803"))) {
                        if (data.isNotEmpty()) {
                            // 0x0803 splits into 8 and 3.
                            val param = ByteConverter.parseParameterDetail(data, 8, 3)
                            params.add(
                                ParamItem(
                                    3,
                                    param.paramNo,
                                    "D Gain of PID",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x0803",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var dGainVal = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val dGainStrVal = String.format("%.${decimalPlace}f", dGainVal)
                            val dGain = rootView.findViewById<TextView>(R.id.d_gain)
                            dGain.text = "$dGainStrVal s"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (address.contentEquals(HexConverter.parseAddress("0x010C"))) {
                        if (data.isNotEmpty()) {
                            // 0x010C splits into 0x01 = 1 and 0x0C = 12. This branch and the next
                            // two use group 1, while the others use 8 or 12.
                            val param = ByteConverter.parseParameterDetail(data, 1, 12)
                            params.add(
                                ParamItem(
                                    12,
                                    param.paramNo,
                                    "1st ACC Time",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x010C",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var accTime1Val = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val accTime1StrVal = String.format("%.${decimalPlace}f", accTime1Val)
                            val accTime1 = rootView.findViewById<TextView>(R.id.acc_time1)
                            accTime1.text = "$accTime1StrVal s"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (address.contentEquals(HexConverter.parseAddress("0x010D"))) {
                        if (data.isNotEmpty()) {
                            // 0x010D splits into 1 and 13.
                            val param = ByteConverter.parseParameterDetail(data, 1, 13)
                            params.add(
                                ParamItem(
                                    13,
                                    param.paramNo,
                                    "1st DEC Time",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x010D",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var dec1Val = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val dec1StrVal = String.format("%.${decimalPlace}f", dec1Val)
                            val dec1Time = rootView.findViewById<TextView>(R.id.dec_time1)
                            dec1Time.text = "$dec1StrVal s"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (address.contentEquals(HexConverter.parseAddress("0x010F"))) {
                        if (data.isNotEmpty()) {
                            // 0x010F splits into 1 and 15.
                            val param = ByteConverter.parseParameterDetail(data, 1, 15)
                            params.add(
                                ParamItem(
                                    15,
                                    param.paramNo,
                                    "2nd DEC Time",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x010F",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var dec2Val = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val dec2StrVal = String.format("%.${decimalPlace}f", dec2Val)
                            val dec2Time = rootView.findViewById<TextView>(R.id.dec_time2)
                            dec2Time.text = "$dec2StrVal s"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (address.contentEquals(HexConverter.parseAddress("0x0C4A"))) {
                        if (data.isNotEmpty()) {
                            // 0x0C4A splits into 0x0C = 12 and 0x4A = 74.
                            val param = ByteConverter.parseParameterDetail(data, 12, 74)
                            params.add(
                                ParamItem(
                                    74,
                                    param.paramNo,
                                    "P Boost Value",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x0C4A",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var pBoostVal = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val pBoostStrVal = String.format("%.${decimalPlace}f", pBoostVal)
                            val pBoost = rootView.findViewById<TextView>(R.id.pBoost_val)
                            // This value is shown with a trailing " %", as are Lkg devi., Lkg
                            // delta FB and Balance Band.
                            pBoost.text = "$pBoostStrVal %"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (address.contentEquals(HexConverter.parseAddress("0x0C4B"))) {
                        if (data.isNotEmpty()) {
                            // 0x0C4B splits into 12 and 75.
                            val param = ByteConverter.parseParameterDetail(data, 12, 75)
                            params.add(
                                ParamItem(
                                    75,
                                    param.paramNo,
                                    "P Boost Delay Time",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x0C4B",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var pBoostDelVal = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val pBoostDelStrVal = String.format("%.${decimalPlace}f", pBoostDelVal)
                            val pBoostDel = rootView.findViewById<TextView>(R.id.pBoost_del)
                            pBoostDel.text = "$pBoostDelStrVal s"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (address.contentEquals(HexConverter.parseAddress("0x0C02"))) {
                        if (data.isNotEmpty()) {
                            val param = ByteConverter.parseParameterDetail(data, 12, 2)
                            params.add(
                                ParamItem(
                                    2,
                                    param.paramNo,
                                    "Lkg devi.",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x0C02",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var lkgDeviVal = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val lkgDeviStrVal = String.format("%.${decimalPlace}f", lkgDeviVal)
                            val lkgDevi = rootView.findViewById<TextView>(R.id.lkg_devi)
                            lkgDevi.text = "$lkgDeviStrVal %"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else if (address.contentEquals(HexConverter.parseAddress("0x0C03"))) {
                        if (data.isNotEmpty()) {
                            // 0x0C03 splits into 12 and 3.
                            val param = ByteConverter.parseParameterDetail(data, 12, 3)
                            params.add(
                                ParamItem(
                                    3,
                                    param.paramNo,
                                    "Lkg delta FB",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x0C03",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var lkgDeltaVal = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val lkgDeviStrVal = String.format("%.${decimalPlace}f", lkgDeltaVal)
                            val lkgDevi = rootView.findViewById<TextView>(R.id.lkg_delta)
                            lkgDevi.text = "$lkgDeviStrVal %"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // Any address that reaches this point is parsed as group 12, number 4 and
                        // stored under the name "Lkg det. time" with address text "0x0C04",
                        // whatever bytes were actually passed.
                        if (data.isNotEmpty()) {
                            val param = ByteConverter.parseParameterDetail(data, 12, 4)
                            params.add(
                                ParamItem(
                                    4,
                                    param.paramNo,
                                    "Lkg det. time",
                                    "",
                                    param.decimalPoint.toString(),
                                    "",
                                    param.paramUnit,
                                    "",
                                    param.attribute.toString(),
                                    "",
                                    param.paramMinVal,
                                    param.paramMaxVal,
                                    param.paramDefVal,
                                    "0x0C04",
                                    param.paramValue, ArrayList()
                                )
                            )
                            var lkgDetVal = param.paramValue!!
                            val decimalPlace = param.decimalPoint?.toInt()
                            val lkgDetStrVal = String.format("%.${decimalPlace}f", lkgDetVal)
                            val lkgDet = rootView.findViewById<TextView>(R.id.lkg_det)
                            lkgDet.text = "$lkgDetStrVal s"
                        } else {
                            Toast.makeText(
                                context,
                                "Unable to read Settings",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // This runs after the branch's data handling whether the data was empty or
                        // not. It sets isRegistered back to true under the moduleHolder lock, the
                        // same lock used to set it false on connect. It then calls dismiss on the
                        // ScreenController that received showMessage("Loading...") in onResume.
                        // The cast throws ClassCastException if the activity is not a
                        // ScreenController.
                        synchronized(MainActivity.moduleHolder) {
                            MainActivity.isRegistered = true
                        }
                        (activity as ScreenController).dismiss()
                    }
                } else {
                    if (data.isNotEmpty()) {
                        // 0x0C01 splits into 12 and 1.
                        val param = ByteConverter.parseParameterDetail(data, 12, 1)
                        params.add(
                            ParamItem(
                                1,
                                param.paramNo,
                                "Balance dect. T",
                                "",
                                param.decimalPoint.toString(),
                                "",
                                param.paramUnit,
                                "",
                                param.attribute.toString(),
                                "",
                                param.paramMinVal,
                                param.paramMaxVal,
                                param.paramDefVal,
                                "0x0C01",
                                param.paramValue, ArrayList()
                            )
                        )
                        var balDectVal = param.paramValue!!
                        val decimalPlace = param.decimalPoint?.toInt()
                        val balDectStrVal = String.format("%.${decimalPlace}f", balDectVal)
                        val balDect = rootView.findViewById<TextView>(R.id.bal_dect)
                        balDect.text = "$balDectStrVal s"
                    } else {
                        Toast.makeText(
                            context,
                            "Unable to read Settings",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                if (data.isNotEmpty()) {
                    // 0x0C00 splits into 12 and 0, and the first ParamItem argument is 0.
                    val param = ByteConverter.parseParameterDetail(data, 12, 0)
                    params.add(
                        ParamItem(
                            0,
                            param.paramNo,
                            "Balance Band",
                            "",
                            param.decimalPoint.toString(),
                            "",
                            param.paramUnit,
                            "",
                            param.attribute.toString(),
                            "",
                            param.paramMinVal,
                            param.paramMaxVal,
                            param.paramDefVal,
                            "0x0C00",
                            param.paramValue, ArrayList()
                        )
                    )
                    var balBandVal = param.paramValue!!
                    val decimalPlace = param.decimalPoint?.toInt()
                    val balBandStrVal = String.format("%.${decimalPlace}f", balBandVal)
                    val balBand = rootView.findViewById<TextView>(R.id.bal_band)
                    // Shown with a trailing " %", e.g. 5.0 with one decimal place gives "5.0 %".
                    balBand.text = "$balBandStrVal %"

                } else {
                    Toast.makeText(context, "Unable to read Settings", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container; the returned view is added by the fragment
        // machinery. Every label id looked up below must exist in this layout, or findViewById
        // returns null and setting its listener throws.
        rootView = inflater.inflate(R.layout.fragment_constant_pressure, container, false)

        // The thirteen label handlers below share one pattern. On tap, each finds the ParamItem
        // whose name equals a literal, passes it as Serializable under "selParam", and navigates
        // by an action id looked up by name. Each literal must match the name given in
        // showParameter exactly, or the tap always shows the toast.
        val balBandLabel = rootView.findViewById<LinearLayout>(R.id.bal_band_label)
        balBandLabel.setOnClickListener{
            // Matches the 0x0C00 reply's name. The result is null before that reply arrives, or
            // after onPause has cleared params.
            val selParam = params.find { it.name == "Balance Band" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                // The action id is resolved by name at runtime in the package given by
                // resourcePackage. getIdentifier returns 0 when no such id exists there.
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                // Shown when the setting has not been loaded in the current session, or when its
                // reply came back empty.
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val balDectLabel = rootView.findViewById<LinearLayout>(R.id.bal_dect_label)
        balDectLabel.setOnClickListener{
            // Matches the name recorded for the 0x0C01 reply.
            val selParam = params.find { it.name == "Balance dect. T" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val pGainLabel = rootView.findViewById<LinearLayout>(R.id.p_gain_label)
        pGainLabel.setOnClickListener{
            // Matches the name recorded for the 0x0801 reply.
            val selParam = params.find { it.name == "P Gain of PID" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val iGainLabel = rootView.findViewById<LinearLayout>(R.id.i_gain_label)
        iGainLabel.setOnClickListener{
            // Matches the name recorded for the 0x0802 reply.
            val selParam = params.find { it.name == "I Gain of PID" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val dGainLabel = rootView.findViewById<LinearLayout>(R.id.d_gain_label)
        dGainLabel.setOnClickListener{
            // Matches the name recorded for the 0x0803 reply.
            val selParam = params.find { it.name == "D Gain of PID" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val accTime1Label = rootView.findViewById<LinearLayout>(R.id.acc_time1_label)
        accTime1Label.setOnClickListener{
            // Matches the name recorded for the 0x010C reply.
            val selParam = params.find { it.name == "1st ACC Time" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val dec1TimeLabel = rootView.findViewById<LinearLayout>(R.id.dec_time1_label)
        dec1TimeLabel.setOnClickListener{
            // Matches the name recorded for the 0x010D reply.
            val selParam = params.find { it.name == "1st DEC Time" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val dec2TimeLabel = rootView.findViewById<LinearLayout>(R.id.dec_time2_label)
        dec2TimeLabel.setOnClickListener{
            // Matches the name recorded for the 0x010F reply.
            val selParam = params.find { it.name == "2nd DEC Time" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val pBoostValLabel = rootView.findViewById<LinearLayout>(R.id.pBoost_val_label)
        pBoostValLabel.setOnClickListener{
            // Matches the name recorded for the 0x0C4A reply.
            val selParam = params.find { it.name == "P Boost Value" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val pBoostDelLabel = rootView.findViewById<LinearLayout>(R.id.pBoost_del_label)
        pBoostDelLabel.setOnClickListener{
            // Matches the name recorded for the 0x0C4B reply.
            val selParam = params.find { it.name == "P Boost Delay Time" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val lkgDeviLabel = rootView.findViewById<LinearLayout>(R.id.lkg_devi_label)
        lkgDeviLabel.setOnClickListener{
            val selParam = params.find { it.name == "Lkg devi." }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val lkgDeltaLabel = rootView.findViewById<LinearLayout>(R.id.lkg_delta_label)
        lkgDeltaLabel.setOnClickListener{
            // Matches the name recorded for the 0x0C03 reply.
            val selParam = params.find { it.name == "Lkg delta FB" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        val lkgDetLabel = rootView.findViewById<LinearLayout>(R.id.lkg_det_label)
        lkgDetLabel.setOnClickListener{
            // Matches the name given by showParameter's final else branch. Any unmatched address
            // that arrives with data can therefore create this entry, not only 0x0C04.
            val selParam = params.find { it.name == "Lkg det. time" }
            if(selParam != null) {
                val bundle = Bundle()
                bundle.putSerializable("selParam", selParam)
                findNavController().navigate(
                    resources.getIdentifier("action_constPressureFragment_to_paramDetailFragment", "id", (activity as DeviceHost).resourcePackage),
                    bundle
                )
            }else{
                Toast.makeText(context, "Unable to fetch the parameter", Toast.LENGTH_SHORT).show()
            }
        }

        return rootView
    }

    /**
     * Removes the observer only if onResume has assigned connectStateObserver at least once.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::connectStateObserver.isInitialized) {
            // LiveData also removes an observer by itself once the view lifecycle it was bound to
            // is destroyed, so this call may find nothing left to remove.
            AppGlobals.busyState.removeObserver(connectStateObserver)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause() -> mResume = FALSE")
        // Clearing resumed stops SendTask and showParameter at once, so replies still in flight
        // after the page is left are ignored.
        resumed = false
        // The list is rebuilt on the next connected busyState value. Until those replies arrive
        // again, label taps show the toast.
        params.clear()
    }

    override fun onResume() {
        super.onResume()
        // Dropping the previous observer before making a new one keeps a single observer from this
        // page on busyState across repeated pause and resume. Without this, each resume would add
        // another observer bound to the same view lifecycle, and every state change would run the
        // dialog or load logic once per copy.
        if (::connectStateObserver.isInitialized) {
            AppGlobals.busyState.removeObserver(connectStateObserver)
        }
        // LiveData delivers on the main thread, so the observer may touch views, the dialog and
        // params directly.
        connectStateObserver = Observer { state ->
            if (!state) {
                // Only process bluetooth dialog if bluetooth not connected
                if (this.isAdded) {
                    // Set even when the dialog was already shown earlier, so a later disconnect
                    // still stops sending and display.
                    resumed = false
                    // Just display pairing message once
                    if (!alertShown) {
                        alertShown = true
                        val alertBuilder = AlertDialog.Builder(requireActivity(), com.renbevik.deltadrivetool.R.style.CustomDialogTheme)
                        val bluetoothAlert = alertBuilder.create()
                        bluetoothAlert.setTitle(getString(com.renbevik.deltadrivetool.R.string.BLUETOOTH_TITLE))
                        bluetoothAlert.setMessage("Please connect to a Drive for Constant Pressure Control")
                        // Together with setCancelable(false) below, neither an outside touch nor
                        // the back button closes the dialog; only the OK and CANCEL buttons can
                        // act on it.
                        bluetoothAlert.setCanceledOnTouchOutside(false)
                        // Both listeners receive owner and the dialog itself, so they can act on
                        // this page and close this dialog.
                        bluetoothAlert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", ConstantPressureBluetoothListener(owner, bluetoothAlert))
                        bluetoothAlert.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", ConstantPressureDashboardListener(owner, bluetoothAlert))
                        bluetoothAlert.setCancelable(false)
                        bluetoothAlert.show()
                    }
                }
            } else {
                // Connected: start loading the settings from the drive
                if (this.isAdded) {
                    if (state) {
                        // Load up data from Drive
                        Log.d(TAG, "mConnectState is TRUE in Monitor")
                        Log.d(TAG, "Calling requestData() in MonitorFragment")
                        // Set before the coroutine starts so the first replies pass the resumed
                        // gate in showParameter.
                        resumed = true
                        // Clearing here prevents a reconnect from keeping entries from an earlier
                        // load alongside the new ones.
                        params.clear()
                        // isRegistered stays false from here until the final else branch of
                        // showParameter sets it true again under the same lock.
                        synchronized(MainActivity.moduleHolder) {
                            MainActivity.isRegistered = false
                        }
                        (activity as ScreenController).showMessage("Loading...", null)
                        // The coroutine runs on the main dispatcher in a scope created here. Its
                        // receiver is owner, through which it reaches this page.
                        CoroutineScope(Dispatchers.Main).launch { owner.constantPressureResumeCoroutine() }
                    }
                }
            }
        }
        // Bound to viewLifecycleOwner, the observer receives values only while the view is at
        // least started. Because onResume runs in that state, any value busyState already holds is
        // delivered right after this call, so the dialog or load starts without waiting for a
        // change.
        AppGlobals.busyState.observe(viewLifecycleOwner, connectStateObserver)
    }
}
