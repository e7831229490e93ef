/*
 * Handles a click by closing the fragment's dialog, showing a progress message, and running a
 * fixed series of writes and reads through the fragment. Each SendTask and ReceiveTask is invoked
 * with run() directly, so they execute one after another on the click's thread in the order
 * written.
 */
package app.ui.dialog

import android.view.View
import app.callback.ScreenController
import app.download.HexConverter
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import com.renbevik.deltadrivetool.generalpurposeapp.presentation.monitor.MonitorGPFragment

class DriveCheckClickListener(val fragment: MonitorGPFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        //使用者點擊後
        fragment.alertDialog.dismiss()
        (fragment.activity as ScreenController).showMessage("Checking Drive Status..", null)

        // The device name check is case-sensitive. Both branches write to and read back the same
        // two addresses, then read a third, and differ only in the bytes written.
        if ((fragment.requireActivity().applicationContext as MyApplication).deviceName.contains("VFD-C", ignoreCase = false)) {
            fragment.SendTask(HexConverter.parseAddress("0x0014"), byteArrayOf(0x00.toByte(), 0x00.toByte())).run()
            fragment.ReceiveTask(HexConverter.parseAddress("0x0014"), byteArrayOf(0x00.toByte(), 0x01.toByte())).run()

            fragment.SendTask(HexConverter.parseAddress("0x0015"), byteArrayOf(0x00.toByte(), 0x00.toByte())).run()
            fragment.ReceiveTask(HexConverter.parseAddress("0x0015"), byteArrayOf(0x00.toByte(), 0x01.toByte())).run()

            fragment.ReceiveTask(HexConverter.parseAddress("0x2001"), byteArrayOf(0x00.toByte(), 0x01.toByte())).run()
        } else {
            fragment.SendTask(HexConverter.parseAddress("0x0014"), byteArrayOf(0x00.toByte(), 0x01.toByte())).run()
            fragment.ReceiveTask(HexConverter.parseAddress("0x0014"), byteArrayOf(0x00.toByte(), 0x01.toByte())).run()

            fragment.SendTask(HexConverter.parseAddress("0x0015"), byteArrayOf(0x00.toByte(), 0x02.toByte())).run()
            fragment.ReceiveTask(HexConverter.parseAddress("0x0015"), byteArrayOf(0x00.toByte(), 0x01.toByte())).run()

            fragment.ReceiveTask(HexConverter.parseAddress("0x2001"), byteArrayOf(0x00.toByte(), 0x01.toByte())).run()
        }
    }
}
