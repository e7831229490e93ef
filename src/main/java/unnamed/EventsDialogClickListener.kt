/*
 * Handles clicks on the events screen's alert dialog by casting the target to EventsFragment and
 * branching on the selector. 0 dismisses the dialog, shows a status message through the hosting
 * activity and runs three write tasks. 1 unchecks the control switch, shows and stores the
 * inverter label, then dismisses the dialog. The fragment's dialog and switch must already exist
 * when a button is clicked.
 */
package unnamed

import android.view.View
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.presentation.events.EventsFragment
import app.callback.ScreenController
import app.download.HexConverter
import app.language.AppGlobals

/**
 * Dialog buttons of the events screen: 0 asks the drive for its status, 1 switches the control back to the inverter.
 */
class EventsDialogClickListener(private val xORy: Int, private val target: Any):View.OnClickListener{
    override fun onClick(p0: View?) {
        when(xORy) {
            0 -> {
                val des = target as EventsFragment
                des.alertDialog.dismiss()
                (des.activity as ScreenController).showMessage("Checking Drive Status..", null)

                // fails early when the view model is not initialized yet
                HexConverter.parseAddress("0x0014")
                des.eventsViewModel
                // run() is called directly on each task, so the writes go out in the order 0x0014,
                // 0x0015, 0x2001, each carrying the two bytes 0 and 1.
                des.WriteDataTask(HexConverter.parseAddress("0x0014"), byteArrayOf(0, 1)).run()

                HexConverter.parseAddress("0x0015")
                des.eventsViewModel
                des.WriteDataTask(HexConverter.parseAddress("0x0015"), byteArrayOf(0, 1)).run()

                des.WriteDataTask(HexConverter.parseAddress("0x2001"), byteArrayOf(0, 1)).run()
            }
            1 -> {
                val des = target as EventsFragment
                des.switchControl.isChecked = false
                des.switchControlText.text = des.requireContext().getString(R.string.INVERTER)

                val sharedRepository = AppGlobals.getSharedRepository()
                val string = des.requireContext().getString(R.string.INVERTER)
                sharedRepository.saveSwitchText(string)

                val sharedRepository2 = AppGlobals.getSharedRepository()
                // driveSource is read back from the repository instead of being set from the
                // string, so it holds whatever the save stored.
                des.driveSource = sharedRepository2.getSwitchText()
                des.alertDialog.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
