/*
 * Specific-day schedule page built on SchedulePage, which draws one row per key, reads each
 * register once a drive is connected, and shows each reply in the row whose key shares the
 * register's index. This page supplies the keys, the registers and the listeners its dialogs
 * report to.
 */
package presentation.pump_function_page.schedule_function_page

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.pump.schedule.SpecDayDismissListener
import app.pump.schedule.SpecDayPressureListener
import app.pump.schedule.SpecDayPressureWatcher
import app.pump.schedule.SpecDayTimeListener
import app.pump.schedule.SpecificDayToBluetoothListener
import app.pump.schedule.SpecificDayToDashboardListener

/** What the specific-day page's connect dialog acts through. */
interface SpecificDayFragmentListener { val fragment: SchSpecDayFragment }

/** Specific-day schedule: five time slots (0x045A, 0x045C, ... 0x0462), each with its pressure one register above. */
class SchSpecDayFragment : SchedulePage() {
    override val keys = (1..5).flatMap { listOf("Time $it", "Pressure $it") }
    override val connectMessage = "Please connect to a Drive for Specific Day Schedule"
    /**
     * Ten registers that pair with the keys by index: Time 1 is 0x045A, Pressure 1 is 0x045B, and
     * so on up to Pressure 5 at 0x0463.
     */
    override val addresses = (0x045A..0x0463).toList()
    override fun onTimeRow(row: TextView, key: String) = showTimePicker(SpecDayTimeListener(this, row, key))
    override fun onPressureRow(row: TextView, key: String) = showPressureDialog(key,
        { editText, _ -> SpecDayPressureListener(this, editText, row, key) }, { SpecDayDismissListener(it) },
        { dialog, editText -> SpecDayPressureWatcher(dialog, editText) })
    override fun connectDialogButtons(dialog: AlertDialog) {
        // The connect dialog's listeners reach this page through the owner object's getter.
        val owner = object : SpecificDayFragmentListener { override val fragment get() = this@SchSpecDayFragment }
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", SpecificDayToBluetoothListener(owner, dialog))
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", SpecificDayToDashboardListener(owner, dialog))
    }
}
