/*
 * Shows or hides the site field as its toggle changes. Checking the toggle fills the field from
 * siteRef and makes it visible. Unchecking hides it and closes the soft keyboard through the
 * field's window token.
 */
package app.trend.fileload

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import com.renbevik.deltadrivetool.presentation.trend.views.TrendLoadFragment
import kotlin.jvm.internal.Ref

class SiteToggleListener(
    private val fragment: TrendLoadFragment,
    private val siteField: EditText,
    private val siteRef: Ref.ObjectRef<String>
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // The field is reset to the stored value each time it is shown, replacing whatever
            // text it held.
            siteField.setText(siteRef.element)
            siteField.visibility = View.VISIBLE
        } else {
            siteField.visibility = View.GONE
            (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager).hideSoftInputFromWindow(siteField.applicationWindowToken,
                0)
        }
    }
}
