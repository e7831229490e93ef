/*
 * Weekday schedule page on SchedulePage: that base draws a row per key, sends one read per
 * register once a drive is connected, and writes each reply into the row at the register's index
 * in addresses. This page supplies the keys, the registers and the listeners that its time,
 * pressure and connect dialogs report to.
 */
package presentation.pump_function_page.schedule_function_page

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.pump.schedule.WeekdayDismissListener
import app.pump.schedule.WeekdayPressureListener
import app.pump.schedule.WeekdayPressureWatcher
import app.pump.schedule.WeekdayTimeListener
import app.pump.schedule.WeekdayToBluetoothListener
import app.pump.schedule.WeekdayToDashboardListener

/** What the weekday page's connect dialog acts through. */
interface WeekdayFragmentListener { val fragment: SchWeekdayFragment }

/** Weekday schedule: five time slots (0x043C, 0x043E, ... 0x0444), each with its pressure one register above. */
class SchWeekdayFragment : SchedulePage() {
    override val keys = (1..5).flatMap { listOf("Time $it", "Pressure $it") }
    override val connectMessage = "Please connect to a Drive for Weekday Schedule"
    /**
     * Ten registers paired with the keys by index, from 0x043C for Time 1 up to 0x0445 for
     * Pressure 5, so the two lists must keep the same length and order.
     */
    override val addresses = (0x043C..0x0445).toList()
    override fun onTimeRow(row: TextView, key: String) = showTimePicker(WeekdayTimeListener(this, row, key))
    override fun onPressureRow(row: TextView, key: String) = showPressureDialog(key,
        { editText, _ -> WeekdayPressureListener(this, editText, row, key) }, { WeekdayDismissListener(it) },
        { dialog, editText -> WeekdayPressureWatcher(dialog, editText) })
    override fun connectDialogButtons(dialog: AlertDialog) {
        val owner = object : WeekdayFragmentListener { override val fragment get() = this@SchWeekdayFragment }
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", WeekdayToBluetoothListener(owner, dialog))
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", WeekdayToDashboardListener(owner, dialog))
    }
}
