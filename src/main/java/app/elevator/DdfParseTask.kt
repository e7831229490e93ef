/*
 * Turns a received status frame into an event record and may show a fault dialog. doInBackground
 * reads an error code from byte 4 and a warning code from byte 3, looks up the nonzero one in
 * shared lists on MainActivity and stores the resulting EventsModel in
 * MainActivity.moduleHolder.installManager. onPostExecute then runs on the main thread and passes
 * that stored event to the activity's updateEventStatus. For an event read from
 * MainActivity.installManager whose state is Error, it inflates and shows a fault dialog with
 * cancel, reset and details buttons. The two methods pass data to each other only through these
 * static fields on MainActivity.
 */
package app.elevator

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
import com.renbevik.deltadrivetool.elevator.R
import com.renbevik.deltadrivetool.elevatorapp.ElevatorActivity

internal class DdfParseTask(
    val activity: ElevatorActivity,
    val frame: ByteArray
) : AsyncTask<Void?, Void?, Void?>() {
    protected override fun doInBackground(vararg params: Void?): Void? {
        // Masking with 0xff turns the signed byte into 0..255, so a raw byte of -1 gives code 255.
        // The frame must hold at least five bytes, or indexing throws.
        val errorCode = frame[4].toInt() and 0xff
        val warningCode = frame[3].toInt() and 0xff
        MainActivity.installManager = null

        // error event code not detected
        if (errorCode == 0) {
            // With both codes zero nothing is assigned, so moduleHolder.installManager keeps
            // whatever event it held before. A nonzero error code takes the else branch and then
            // the warning byte is ignored.
            if (warningCode == 0) { // both error and warning are normal
            } else {
                // get corresponding warning code for detected flag
                var warningFound = false
                // The scan stops at the first entry whose warningCodeNum matches, so when codes
                // repeat the earliest entry wins.
                for (warning in MainActivity.installedModules) {
                    if (warning.warningCodeNum == warningCode) {
                        warningFound = true
                        var eventName = ""
                        var eventDescr = ""
                        // Parentheses become a line break. For example "Overheat (OH)" becomes
                        // "Overheat \nOH", which splits into description "Overheat" and name "OH"
                        // and yields "OH : Overheat". Without parentheses the name stays empty,
                        // giving " : Overheat". With two or more pairs both stay empty, giving " :
                        // ".
                        val wrr_name = warning.warningName.replace("(", "\n").replace(")","").trim()
                        val lines = wrr_name.split("\n")
                        if (lines.size == 1) {
                            eventDescr = lines.get(0).trim()
                        } else if (lines.size == 2) {
                            eventDescr = lines.get(0).trim()
                            eventName = lines.get(1).trim()
                        }
                        MainActivity.moduleHolder.installManager = EventsModel(
                            warningCode.toString(),
                            warning.warningCode,
                            eventName + " : " + eventDescr,
                            warning.warningDetailName,
                            warning.warningDetailName,
                            warning.warningSolution,
                            "Warning",
                            "", "", "", "", "", "", "", "", ""
                        )
                        break
                    }
                }
                // code not in the list, insert warning code with no additional info
                if (!warningFound) {
                    // An unknown code still produces an event, with the number in both code fields
                    // and N/A for all the text, so a nonzero warning always leaves an event
                    // behind.
                    MainActivity.moduleHolder.installManager =
                        EventsModel(
                            warningCode.toString(),
                            warningCode.toString(),
                            "N/A",
                            "N/A",
                            "N/A",
                            "N/A",
                            "Warning",
                            "", "", "", "", "", "", "", "", ""
                        )
                }
            }
        } else {
            // get corresponding error code for error flag
            var errorFound = false
            // Error codes are matched on errorCodeNum in MainActivity.pendingDownloads, again
            // taking the first match and splitting the name in the same way as for warnings.
            for (fault in MainActivity.pendingDownloads) {
                if (fault.errorCodeNum == errorCode) {
                    errorFound = true
                    var eventName = ""
                    var eventDescr = ""
                    val err_name = fault.errorContent.replace("(", "\n").replace(")","").trim()
                    val lines = err_name.split("\n")
                    if (lines.size == 1) {
                        eventDescr = lines.get(0).trim()
                    } else if (lines.size == 2) {
                        eventDescr = lines.get(0).trim()
                        eventName = lines.get(1).trim()
                    }
                    // Here the fourth field carries the full errorContent, parentheses included,
                    // and the fifth carries the detail name.
                    MainActivity.moduleHolder.installManager = EventsModel(
                        errorCode.toString(),
                        fault.errorCode,
                        eventName + " : " + eventDescr,
                        fault.errorContent,
                        fault.errorDetailName,
                        fault.errorSolution,
                        "Error",
                        "", "", "", "", "", "", "", "", ""
                    )
                    break
                }
            }
            // As with warnings, an unmatched nonzero error still yields an Error event, with the
            // code number as both identifiers.
            if (!errorFound) {
                // code not in the list, insert error code with no additional info
                MainActivity.moduleHolder.installManager =
                    EventsModel(
                        errorCode.toString(),
                        errorCode.toString(),
                        "N/A",
                        "N/A",
                        "N/A",
                        "N/A",
                        "Error",
                        "", "", "", "", "", "", "", "", ""
                    )
            }
        }
        return null
    }


    override fun onPostExecute(aVoid: Void?) {
        super.onPostExecute(aVoid)
        // The activity receives the moduleHolder event, while the dialog decision below is based
        // on MainActivity.installManager.
        activity.updateEventStatus(MainActivity.moduleHolder.installManager)
        val event = MainActivity.installManager
        if (event != null) {
            // show the fault dialog for errors
            if (event.eventState.equals("Error")) {
                // The layout is inflated with no parent because the dialog builder's setView
                // attaches it to the dialog window.
                val v = LayoutInflater.from(activity)
                    .inflate(R.layout.fault_alert_dialog_elevator, null)
                val toolbar = v.findViewById<Toolbar>(R.id.toolbar_fault_dialog)
                toolbar.setTitle(activity.resources.getString(R.string.FAULT))
                val normalDialog =
                    AlertDialog.Builder(activity, R.style.CustomDialogTheme)
                normalDialog.setView(v)
                v.findViewById<Toolbar>(R.id.toolbar_fault_dialog).setBackgroundColor(Color.parseColor("#fc2803"))
                val faultImage = v.findViewById<ImageView>(R.id.FaultImage)
                faultImage.setBackgroundResource(R.drawable.ic_warning_red_24dp_elevator)
                // FaultName and fault_description are looked up on the dialog after show(), once
                // its content is installed. The !! throws if the layout lacks either view.
                val dialog = normalDialog.show()
                val name = dialog.findViewById<TextView>(R.id.FaultName)
                name!!.setText(event.descrName)
                val description = dialog.findViewById<TextView>(R.id.fault_description)
                description!!.setText(event.detailName)
                val cancelButton = v.findViewById<Button>(R.id.dialogCancelBtn)
                // Each button gets its own listener, built with the shown dialog. The reset and
                // details listeners also receive the activity, and the details listener also gets
                // the inflated layout.
                cancelButton.setOnClickListener(DialogDismissListener(dialog))
                val resetButton = v.findViewById<Button>(R.id.dialogResetBtn)
                resetButton.setOnClickListener(ResetFaultClickListener(activity, dialog))
                val detailsButton = v.findViewById<Button>(R.id.dialogDetailsBtn)
                detailsButton.setOnClickListener(DetailsClickListener(activity, v, dialog))
            }
        }
    }
}
