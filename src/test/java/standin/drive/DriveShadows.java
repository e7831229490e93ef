package standin.drive;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renbevik.deltadrivetool.bleManager.BLEConnectionService;

import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Puts the stand-in drive (stubs/standin/drive) on Robolectric's Bluetooth shadows: the drive is
 * in range (scan result) and bonded, connects when the program calls connectGatt, offers its UART
 * service for discovery and allows TX notifications. Also stands in for Android's service binding
 * (Robolectric does not create bound services): binding BLEConnectionService gets a real one.
 * Kept under src/test because it needs Robolectric, which the main build does not have.
 */
public final class DriveShadows {
    private DriveShadows() {
    }

    public static SimulatedDrive install(Application app) {
        SimulatedDrive drive = new SimulatedDrive();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(drive.getAddress());
        shadowOf(device).setName(drive.getName());
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -58, 0L));
        shadowOf(device).setGattConnectionInterceptor(gatt -> connect(drive, gatt));

        BLEConnectionService service = Robolectric.setupService(BLEConnectionService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BLEConnectionService.class), service.new LocalBinder());
        return drive;
    }

    private static void connect(SimulatedDrive drive, BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.setGattCallback(drive.callbackFor(shadow.getGattCallback()));
        shadow.addDiscoverableService(drive.getService());
        shadow.allowCharacteristicNotification(drive.getTx());
        new Handler(Looper.getMainLooper()).postDelayed(() -> shadow.notifyConnection(drive.getAddress()), 50);
    }
}
