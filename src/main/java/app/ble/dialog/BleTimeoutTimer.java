/*
 * Acts as the response timeout for a BLEConnectionService request. When the countdown ends,
 * onFinish either resends the 0x21 0x10 request or broadcasts an empty response for the current
 * request address. Both paths mark the service's write state free and call
 * writeNextValueFromQueue2, so the write queue moves on after a timeout. The service's retryCount
 * carries the attempt count from one timer to the next.
 */
package app.ble.dialog;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.CountDownTimer;
import android.util.Log;

import app.language.AppGlobals;
import app.model.PrivateKeyHolder;

import com.renbevik.deltadrivetool.bleManager.BLEConnectionService;

import java.util.Arrays;

public final class BleTimeoutTimer extends CountDownTimer {
    public final BLEConnectionService service;

    /**
     * millisInFuture is the timeout length; countDownInterval only paces onTick, which does
     * nothing.
     */
    public BleTimeoutTimer(BLEConnectionService bleConnectionService, 
    		long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
        service = bleConnectionService;
	}

	@Override
    public void onFinish() {
        // A timed-out 0x21 0x10 request is queued again, at most three times; otherwise an empty response is broadcast
        if (Arrays.equals(service.mRequestAddress, new byte[]{(byte) 33, (byte) 16}) && service.retryCount < 3) {
            // Locks this timer object, not the service, so it only excludes other code
            // synchronized on the same timer.
            synchronized (this) {
                // The resend reuses requestClass and the current bytes of rxCharacteristic. A null
                // characteristic or value falls back to the empty response.
                PrivateKeyHolder privateKeyHolder = new PrivateKeyHolder();
                privateKeyHolder.setPrivateKey(service.requestClass);
                BluetoothGattCharacteristic rxCharacteristic = service.rxCharacteristic;
                byte[] value = rxCharacteristic != null ? rxCharacteristic.getValue() : null;
                if (value != null){
                	privateKeyHolder.data = value;
                	service.writeQueue.add(privateKeyHolder);
                	service.writeState.markFree();
                	service.writeNextValueFromQueue2();
                	// The count rises after queueing: starting from 0, the timeouts at counts 0, 1
                	// and 2 resend, and the fourth timeout broadcasts the empty response.
                	service.retryCount++;
                	return;
                }
            }
        }
        synchronized (this) {
        	service.data = new byte[0];
            Log.d(service.TAG, "Calling broadcastData() with ACTION_DATA_AVAILABLE for skipping");
            service.broadcastData(service.data, service.mRequestAddress, service.requestClass);
            AppGlobals.getLogger().log("BLEDeviceService", "Sending empty response for " + service.mRequestAddress[0] + ' ' + service.mRequestAddress[1] + " as no response received.");
            // Resetting here gives the next 0x21 0x10 request a fresh budget of three resends.
            service.retryCount = 0;
            Log.d(service.TAG, "Setting bluetoothIsWriting = isFree");
            service.writeState.markFree();
            Log.d(service.TAG, "Calling writeNextValueFromQueue()");
            service.writeNextValueFromQueue2();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
