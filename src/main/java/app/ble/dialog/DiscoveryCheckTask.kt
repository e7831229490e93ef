/*
 * Ends a device discovery attempt: dismisses the host screen's progress indicator, stops the
 * fragment's scan, and shows a short toast if the named device was not found.
 */
package app.ble.dialog

import android.widget.Toast
import app.callback.ScreenController
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.bleManager.PairedDeviceFragment

internal class DiscoveryCheckTask(val fragment: PairedDeviceFragment) : Runnable {
    override fun run() {
        // The cast throws if the activity is null or does not implement ScreenController.
        val progressBar = fragment.activity as ScreenController
        progressBar.dismiss()
        fragment.stopScan()

        if (fragment.isDeviceFound) {
            // do nothing
        } else {
            Toast.makeText(
                fragment.context,
                "${fragment.deviceName} ${fragment.resources.getString(R.string.IS_NOT_DISCOVERABLE)}",
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }
}
