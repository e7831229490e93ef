/*
 * Decodes an error code and a warning code from a raw event message on a background thread and
 * looks each up in lists held on MainActivity. The result goes into the static
 * MainActivity.installManager as an EventsModel: a matched entry, a fallback with "N/A" text, or
 * null when both codes are zero. onPostExecute then runs on the main thread and reads that same
 * field. It updates the activity's badge and, only for the "Error" state, shows a fault dialog
 * with dismiss, reset and details buttons.
 */
package app.pump.ui

import android.graphics.Color
import android.os.AsyncTask
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.model.EventsModel
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity
import com.renbevik.deltadrivetool.pump.R
import com.renbevik.deltadrivetool.pumpapp.PumpActivity

/**
 * Async task which is responsible to refresh alert state and dialog.
 */
class FaultResponseTask(
    private val activity: PumpActivity,
    private val eventMessage: ByteArray,
) : AsyncTask<Void?, Void?, Void?>() {

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Void? {
        // Byte 4 is masked to 0..255, so a signed byte of -1 becomes 255. The message needs at
        // least five bytes, or indexing throws.
        val errorCode = eventMessage[4].toInt() and 0xFF
        // The warning code is byte 3, masked the same way.
        val warnningCode = eventMessage[3].toInt() and 0xFF

        // Clearing first keeps a previous event's model from surviving, so both codes being zero
        // leaves the field null.
        MainActivity.installManager = null
        // A nonzero error code takes precedence, and the warning byte is ignored entirely.
        if (errorCode != 0) {
            // error case
            for (c in MainActivity.pendingDownloads) {
                // The first entry with a matching number wins because of the break below.
                if (c.errorCodeNum == errorCode) {
                    // A one-line name gives text0 only. Two lines give text0 and text1. Three or
                    // more lines leave both empty.
                    val errSplit = c.errorName.split("\n")
                    val text0 = if (errSplit.size == 1) {
                        errSplit[0].trim()
                    } else if (errSplit.size == 2) {
                        errSplit[0].trim()
                    } else {
                        ""
                    }
                    val text1 = if (errSplit.size == 1) {
                        ""
                    } else if (errSplit.size == 2) {
                        errSplit[1].trim()
                    } else {
                        ""
                    }
                    // The text is built as second line, then first line. For example,
                    // "Overcurrent\nOC" becomes "OC : Overcurrent", and a one-line "Overcurrent"
                    // becomes " : Overcurrent".
                    MainActivity.installManager = EventsModel(
                        errorCode.toString(),
                        c.errorCode,
                        "$text1 : $text0",
                        c.errorContent,
                        c.errorDetailName,
                        c.errorSolution,
                        "Error",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "", "",
                    )
                    break
                }
            }
            // If no entry matches, the numeric code stands in for both identifiers and every text
            // field reads "N/A".
            if (MainActivity.installManager == null) {
                MainActivity.installManager = EventsModel(
                    errorCode.toString(),
                    errorCode.toString(),
                    "N/A",
                    "N/A",
                    "N/A",
                    "N/A",
                    "Error",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                )
            }
        } else if (warnningCode != 0) {
            // warnning case
            for (c in MainActivity.installedModules) {
                // This mirrors the error lookup, but searches installedModules by its warning
                // number and fields.
                if (c.warningCodeNum == warnningCode) {
                    val errSplit = c.warningName.split("\n")
                    val text0 = if (errSplit.size == 1) {
                        errSplit[0].trim()
                    } else if (errSplit.size == 2) {
                        errSplit[0].trim()
                    } else {
                        ""
                    }
                    val text1 = if (errSplit.size == 1) {
                        ""
                    } else if (errSplit.size == 2) {
                        errSplit[1].trim()
                    } else {
                        ""
                    }
                    // The state "Warning" never opens the dialog in onPostExecute; it only reaches
                    // the badge update.
                    MainActivity.installManager = EventsModel(
                        warnningCode.toString(),
                        c.warningCode,
                        "$text1 : $text0",
                        c.warningDetailName,
                        c.warningDetailName,
                        c.warningSolution,
                        "Warning",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "", "",
                    )
                    break
                }
            }
            // This is the fallback for an unmatched warning code, built the same way as the error
            // fallback.
            if (MainActivity.installManager == null) {
                MainActivity.installManager = EventsModel(
                    warnningCode.toString(),
                    warnningCode.toString(),
                    "N/A",
                    "N/A",
                    "N/A",
                    "N/A",
                    "Warning",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                )
            }
        }
        // The outcome is passed through MainActivity.installManager, not through the result.
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        // The badge is updated for every outcome, including null.
        activity.updateBadge(MainActivity.installManager)
        val eventState = MainActivity.installManager

        // Only the exact string "Error" set in doInBackground opens the dialog.
        if (eventState != null && eventState.eventState == "Error") {
            // gen alert window and show message while error occurring.
            val viewDialogFault =
                LayoutInflater.from(activity).inflate(R.layout.fault_alert_dialog_pump, null)

            val toolbar: Toolbar = viewDialogFault.findViewById(R.id.toolbar_fault_dialog)
            toolbar.setTitle(activity.resources.getString(R.string.FAULT))

            val builder = AlertDialog.Builder(activity, R.style.CustomDialogTheme).setView(viewDialogFault)
            viewDialogFault.findViewById<Toolbar>(R.id.toolbar_fault_dialog)
                .setBackgroundColor(Color.parseColor("#fc2803"))
            val image: ImageView = viewDialogFault.findViewById(R.id.FaultImage)

            // The dialog's own findViewById is used only after show(), because an AlertDialog's
            // views are not reachable before it is created.
            val d = builder.show()
            d.findViewById<TextView>(R.id.FaultName)!!.text = eventState.descrName
            d.findViewById<TextView>(R.id.fault_description)!!.text = eventState.contentName
            image.setBackgroundResource(R.drawable.ic_warning_red_24dp_pump)

            val dialogCancelBtn = viewDialogFault.findViewById<Button>(R.id.dialogCancelBtn)
            // Each listener receives the shown dialog so that it can close it.
            dialogCancelBtn.setOnClickListener(DialogDismissListener(d))

            val dialogResetBtn = viewDialogFault.findViewById<Button>(R.id.dialogResetBtn)
            dialogResetBtn.setOnClickListener(ResetFaultClickListener(activity, d))

            val dialogDetailsBtn = viewDialogFault.findViewById<Button>(R.id.dialogDetailsBtn)
            dialogDetailsBtn.setOnClickListener(
                DetailsClickListener(
                    activity,
                    viewDialogFault,
                    d,
                ),
            )
        }
    }
}
