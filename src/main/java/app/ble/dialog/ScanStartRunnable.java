/*
 * Wraps a DeviceScanFragment as a Runnable; running it calls stopScan on that fragment and does
 * nothing else.
 */
package app.ble.dialog;

import com.renbevik.deltadrivetool.bleManager.DeviceScanFragment;

public final class ScanStartRunnable implements Runnable {
    public final DeviceScanFragment fragment;

    public ScanStartRunnable(DeviceScanFragment deviceScanFragment) {
        fragment = deviceScanFragment;
    }

    @Override
    public final void run() {
        fragment.stopScan();
    }
}
