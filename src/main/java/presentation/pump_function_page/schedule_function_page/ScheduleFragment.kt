/*
 * Schedule hub built on SchedulePage: its three rows come from the pages map, and each click opens
 * that row's navigation destination. It has no registers, so connecting sends no reads, but the
 * connect dialog still shows while no drive is connected.
 */
package presentation.pump_function_page.schedule_function_page

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import app.pump.schedule.ScheduleToBluetoothListener
import app.pump.schedule.ScheduleToDashboardListener
import com.renbevik.deltadrivetool.pump.R

/** What the schedule hub's connect dialog acts through. */
interface ScheduleFragmentListener { val fragment: ScheduleFragment }

/** The schedule hub: one row per day type, each opening its page. */
class ScheduleFragment : SchedulePage() {
    /**
     * A linked map keeps insertion order, so the rows appear as Weekday, Weekend, Specific day.
     */
    private val pages = linkedMapOf("Weekday" to R.id.weekdayScheduleFragment, "Weekend" to R.id.weekendScheduleFragment,
        "Specific day" to R.id.specificDayScheduleFragment)
    override val keys get() = pages.keys.toList()
    override val connectMessage = "Please connect to a Drive for Schedule Function"
    override fun onTimeRow(row: TextView, key: String) = Unit
    /**
     * No key starts with "Time", so every click comes here. getValue cannot miss because the keys
     * are the map's own keys.
     */
    override fun onPressureRow(row: TextView, key: String) { findNavController().navigate(pages.getValue(key)) }
    override fun connectDialogButtons(dialog: AlertDialog) {
        val owner = object : ScheduleFragmentListener { override val fragment get() = this@ScheduleFragment }
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", ScheduleToBluetoothListener(owner, dialog))
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", ScheduleToDashboardListener(owner, dialog))
    }
}
