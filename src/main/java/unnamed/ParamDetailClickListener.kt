package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.presentation.parameters.ParamDetailFragment
import app.callback.ScreenController
import app.download.HexConverter
import support.common.util.helpers.StringArrayConverter
import kotlin.math.pow

/**
 * Buttons of the parameter detail screen: 0 writes the entered value, 1 writes the parameter's default.
 */
class ParamDetailClickListener(private val n: Int, private val target: Any, private val xORy: Any): View.OnClickListener {
    override fun onClick(p0: View?) {
        // n picks the button. xORy must be a format string that takes one double. Any other n
        // throws NullPointerException.
        when(n) {
            0 -> {
                val des = target as ParamDetailFragment
                val inputMethodManager =
                    des.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val view2 = ParamDetailFragment.getRootView(des)
                val editText = view2.findViewById<EditText>(R.id.settxt)!!
                inputMethodManager.hideSoftInputFromWindow(editText.applicationWindowToken, 0)
                val editText2 = des.findCachedViewById(R.id.settxt) as EditText
                val d = editText2.editableText.toString().toDouble()
                des.inputValue = String.format(xORy as String, d)

                val param = ParamDetailFragment.getViewModel(des).getSelectedParam()

                // Both bounds are inclusive. Out-of-range input restores displayedValue and sends
                // nothing.
                if (d >= param.min && d <= param.max) {

                    // convert set value back to integer for sending to device based on scale value
                    val scale = param.size
                    // For example, scale 1 and an entry of 12.5 give 125. toInt truncates toward
                    // zero, so 12.34 also becomes 123.
                    val val3: Int =
                        (10.0.pow(scale.toInt()) * d).toInt()

                    val hexString = Integer.toHexString(val3)
                    val stringBuilder: String = StringArrayConverter.fitLength(hexString, 4).trim()

                    // "%4s" pads on the left with spaces, which are then turned into zeros, so 125
                    // gives "7d" and then "007d".
                    val toSend = String.format(
                        "%4s",
                        stringBuilder
                    ).replace(" ".toRegex(), "0")

                    des.SendTask(HexConverter.parseAddress(param.address), HexConverter.parseAddress("0x$toSend")).run()
                    (des.activity as ScreenController).showMessage("Updating Device Value", null)
                } else {
                    val editText3 = des.findCachedViewById(R.id.settxt) as EditText
                    editText3.setText(des.displayedValue)
                    Toast.makeText(des.context, "Invalid value entered", Toast.LENGTH_LONG)
                        .show()
                }
            }
            1 -> {
                val des = target as ParamDetailFragment
                // This writes the parameter's default with the same scaling as button 0, but skips
                // the range check.
                val d = ParamDetailFragment.getViewModel(des).getSelectedParam().defaultValue
                des.inputValue = String.format(xORy as String,d)

                val param = ParamDetailFragment.getViewModel(des).getSelectedParam()
                // convert set value back to integer for sending to device based on scale value
                val scale = param.size
                val val3 = (10.0.pow(scale.toInt()) * d).toInt()
                val hexString = Integer.toHexString(val3)
                val stringBuilder = StringArrayConverter.fitLength(hexString, 4).trim()
                val toSend = String.format("%4s", stringBuilder)
                    .replace(" ".toRegex(), "0")
                des.SendTask(HexConverter.parseAddress(param.address), HexConverter.parseAddress("0x$toSend"))
                    .run()
                (des.activity as ScreenController).showMessage(des.getString(R.string.UPDATING_DEVICE_VALUE), null)
            }
            else -> throw NullPointerException()
        }
    }
}
