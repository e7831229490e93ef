package app.trend.fileload

import android.view.View
import android.widget.Toast
import app.language.AppGlobals
import com.renbevik.deltadrivetool.R
import java.io.File
import java.nio.charset.Charset

/**
 * The two buttons of the trend "save as" dialog: index 0 (OK) writes the captured log under the typed
 * name into TrendData/ (".txt" added when missing; an empty name keeps the dialog open with an
 * error), index 1 (Cancel) closes it.
 */
class UserKeyClickListener(private val which: Int, private val dialog: UserKeyDialogFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        if (which != 0) {
            dialog.dismiss()
            return
        }
        val typed = dialog.keyInput.text.toString().trim()
        if (typed.isEmpty()) {
            dialog.passwordLayout.isErrorEnabled = true
            dialog.passwordLayout.error = dialog.getString(R.string.empty_filename)
            return
        }
        dialog.passwordLayout.isErrorEnabled = false
        dialog.keyValue = if (typed.endsWith(".txt", true)) typed else "$typed.txt"
        val folder = File(AppGlobals.getFolderName(), "TrendData")
        folder.mkdirs()
        dialog.keyFile = File(folder, dialog.keyValue)
        if (dialog.keyFile.exists()) {
            Toast.makeText(dialog.context, dialog.getString(R.string.same_name_file), Toast.LENGTH_LONG).show()
            return
        }
        // The log was built of windows-1252 characters (one byte each), so it is written back the same way.
        dialog.keyFile.writeText(dialog.dataBuilder.toString(), Charset.forName("windows-1252"))
        Toast.makeText(dialog.context, dialog.keyValue + " " + dialog.getString(R.string.success_save), Toast.LENGTH_LONG).show()
        dialog.dismiss()
    }
}
