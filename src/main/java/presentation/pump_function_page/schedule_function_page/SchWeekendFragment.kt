/*
 * Weekend schedule page on SchedulePage, which draws a row per key, reads each register once a
 * drive is connected, and shows each reply in the row that shares its index. It has only pressure
 * slots, so every row click reaches onPressureRow.
 */
package presentation.pump_function_page.schedule_function_page

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.pump.schedule.WeekendDismissListener
import app.pump.schedule.WeekendPressureListener
import app.pump.schedule.WeekendPressureWatcher
import app.pump.schedule.WeekendToBluetoothListener
import app.pump.schedule.WeekendToDashboardListener

/** What the weekend page's connect dialog acts through. */
interface WeekendFragmentListener { val fragment: SchWeekendFragment }

/** Weekend schedule: five pressure slots (0x0447, 0x0449, ... 0x044F); the code has no weekend time picker. */
class SchWeekendFragment : SchedulePage() {
    override val keys = (1..5).map { "Pressure $it" }
    override val connectMessage = "Please connect to a Drive for Weekend Schedule"
    /**
     * Step 2 gives five registers, 0x0447, 0x0449, 0x044B, 0x044D and 0x044F, one per key, so a
     * reply from 0x0449 lands in the Pressure 2 row.
     */
    override val addresses = (0x0447..0x044F step 2).toList()
    /**
     * No key starts with "Time", so SchedulePage never calls this.
     */
    override fun onTimeRow(row: TextView, key: String) = Unit
    override fun onPressureRow(row: TextView, key: String) = showPressureDialog(key,
        { editText, _ -> WeekendPressureListener(this, editText, row, key) }, { WeekendDismissListener(it) },
        { dialog, editText -> WeekendPressureWatcher(dialog, editText) })
    override fun connectDialogButtons(dialog: AlertDialog) {
        val owner = object : WeekendFragmentListener { override val fragment get() = this@SchWeekendFragment }
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", WeekendToBluetoothListener(owner, dialog))
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL", WeekendToDashboardListener(owner, dialog))
    }
}
