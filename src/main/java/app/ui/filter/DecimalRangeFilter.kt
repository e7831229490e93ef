package app.ui.filter

import android.text.InputFilter
import android.text.Spanned

class DecimalRangeFilter(private val minText: String, private val maxText: String) : InputFilter {


    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        try {
            // Remove the string out of destination that is to be replaced
            var newVal = dest.toString().substring(0, dstart) + dest.toString()
                .substring(dend, dest.toString().length)
            // Add the new string in
            newVal = (newVal.substring(0, dstart) + source.toString()
                    + newVal.substring(dstart, newVal.length))
            if (newVal.length == 1 && (newVal == "-" || newVal == ".")) {
                return null
            } else {
                val input = newVal.toDouble()
                val min = minText.toDouble()
                val max = maxText.toDouble()
                if (max > min && input >= min && input <= max || max < min && input >= max && input <= min
                ) { // Return null if valid
                    return null
                }
            }
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
        }
        // Returning "" drops the inserted text, while null keeps the edit as typed. Text that is
        // not a number also ends here.
        return ""
        // Return empty string if not valid
    }
}
