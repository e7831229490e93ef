/*
 * Turns a fault payload into an EventsModel and, for errors, shows a fault dialog. doInBackground
 * reads two payload bytes and matches the non-zero one against MainActivity.installedModules
 * (warnings) or MainActivity.pendingDownloads (errors), falling back to a placeholder event when
 * nothing matches. The result is handed over through the static MainActivity.installManager, which
 * doInBackground writes and onPostExecute then reads on the main thread.
 */
package app.gp.fault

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
import com.renbevik.deltadrivetool.generalpurpose.R
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity

class FaultResponseTask(private val activity: GPActivity, private val payload: ByteArray) : AsyncTask<Void, Void?, Void?>() {

    @Deprecated("Deprecated in Java")
    override fun doInBackground(vararg params: Void?): Void? {
        // toUByte().toInt() maps each signed byte into 0..255, so 0xFF compares as 255 rather than
        // -1; the payload needs at least five bytes.
        val faultHigh = payload[4].toUByte().toInt()
        val faultLow = payload[3].toUByte().toInt()
        // Cleared first so that a payload with both bytes zero leaves null, which onPostExecute
        // passes to setEventsBadge without showing a dialog.
        MainActivity.installManager = null
        // A non-zero high byte wins, and the low byte is then ignored.
        if (faultHigh == 0x0) {
            if (faultLow == 0x0) {
                return null
            }
            var moudleflg = false
            for (a in MainActivity.installedModules) {
                if (a.warningCodeNum == faultLow) {
                    moudleflg = true
                    val brand: String
                    var descr = ""
                    // Example: "Motor (Overheat)" becomes "Motor \nOverheat", giving brand
                    // "Motor", descr "Overheat" and the label "Overheat : Motor"; a name without
                    // parentheses gives " : Motor", and two parenthesised parts give three pieces
                    // and an empty brand.
                    val brandModel = a.warningName.replace("(", "\n").replace(")", "").trim().split("\n")
                    if (brandModel.size == 1) {
                        brand = brandModel[0].trim()
                    } else if (brandModel.size == 2) {
                        brand = brandModel[0].trim()
                        descr = brandModel[1].trim()
                    } else {
                        brand = ""
                    }
                    MainActivity.installManager = EventsModel(faultLow.toString(), a.warningCode, (descr + " : " + brand), a.warningDetailName, a.warningDetailName, a.warningSolution, "Warning", "", "", "", "", "", "", "", "", "")
                    // Only the first entry with a matching code is used.
                    break
                }
            }
            // With no match, the code number stands in as both identifier and code, and the texts
            // become "N/A".
            if (!moudleflg) {
                MainActivity.installManager = EventsModel(faultLow.toString(), faultLow.toString(), "N/A", "N/A", "N/A", "N/A", "Warning", "", "", "", "", "", "", "", "", "")
            }
        } else {
            var errflg = false
            for (a in MainActivity.pendingDownloads) {
                if (a.errorCodeNum == faultHigh) {
                    errflg = true
                    val brand: String
                    var descr = ""
                    // The same split is applied to errorContent, which is also passed whole as the
                    // fourth argument.
                    val brandModel = a.errorContent.replace("(", "\n").replace(")", "").trim().split("\n")
                    if (brandModel.size == 1) {
                        brand = brandModel[0].trim()
                    } else if (brandModel.size == 2) {
                        brand = brandModel[0].trim()
                        descr = brandModel[1].trim()
                    } else {
                        brand = ""
                    }
                    MainActivity.installManager =
                        EventsModel(faultHigh.toString(), a.errorCode, (descr + " : " + brand), a.errorContent, a.errorDetailName, a.errorSolution, "Error", "", "", "", "", "", "", "", "", "")
                    break
                }
            }
            if (!errflg) {
                MainActivity.installManager = EventsModel(faultHigh.toString(), faultHigh.toString(), "N/A", "N/A", "N/A", "N/A", "Error", "", "", "", "", "", "", "", "", "")
            }
        }
        return null
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        activity.setEventsBadge(MainActivity.installManager)
        val event = MainActivity.installManager
        // Only "Error" events open the dialog; warnings update the badge alone.
        if (event != null && event.eventState.equals("Error")) {
            val viewDialog = LayoutInflater.from(activity).inflate(R.layout.fault_alert_dialog_gp, null)
            val toolbar_faultDialog: Toolbar = viewDialog.findViewById(R.id.toolbar_fault_dialog)
            toolbar_faultDialog.title = activity.resources.getString(R.string.FAULT)
            val builder = AlertDialog.Builder(activity, R.style.CustomDialogTheme)
            builder.setView(viewDialog)
            viewDialog.findViewById<Toolbar>(R.id.toolbar_fault_dialog).setBackgroundColor(Color.parseColor("#fc2803"))
            val image = viewDialog.findViewById<ImageView>(R.id.FaultImage)
            image.setBackgroundResource(R.drawable.ic_warning_red_24dp_gp)
            // The text views are looked up on the shown dialog, and !! throws if the inflated
            // layout lacks these ids.
            val dialog = builder.show()
            val FaultName = dialog.findViewById<TextView>(R.id.FaultName)!!
            FaultName.text = event.descrName
            val faultdescription = dialog.findViewById<TextView>(R.id.fault_description)!!
            faultdescription.text = event.detailName

            // Each listener gets the dialog so that it can dismiss it.
            viewDialog.findViewById<Button>(R.id.dialogCancelBtn).setOnClickListener(DialogDismissListener(dialog))
            viewDialog.findViewById<Button>(R.id.dialogResetBtn).setOnClickListener(ResetFaultClickListener(activity, dialog))
            viewDialog.findViewById<Button>(R.id.dialogDetailsBtn).setOnClickListener(DetailsClickListener(activity, viewDialog, dialog))
        }
    }
}
