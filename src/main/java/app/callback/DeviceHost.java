package app.callback;

import app.model.Parameter;

import com.renbevik.deltadrivetool.bleManager.BLEConnectionService;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared device state for screens: the address, the BLE service, the name and parameter lists, and
 * a file.
 */
public interface DeviceHost {

    String getResourcePackage();

    void onTasksStopped(String tag);

    void setFileName(String fileName);

    void setDeviceName(String deviceName);

    BLEConnectionService getBleService();

    ArrayList<String> getNameList();

    ArrayList<Parameter> getParamList();

    File getFile();

    // Called by the shared screens. getResourcePackage() is the
    // package handed to resources.getIdentifier(name, "id", pkg); the package getters below are its
    // other names. onTasksStopped(tag) tells the host that the screen named tag stopped its tasks.

    default String getFeaturePackage() { return getResourcePackage(); }

    default String getAppPackage() { return getResourcePackage(); }

    default String getAppPackageName() { return getResourcePackage(); }

    default String getNavigationPackage() { return getResourcePackage(); }

    default BLEConnectionService getBle() { return getBleService(); }

    default BLEConnectionService getService() { return getBleService(); }

    default void setCurrentAddress(String tag) { onTasksStopped(tag); }

    /** The connect dialog's OK on the screen named tag: open the connect screen. */
    void BluetoothOption(String tag);

    /** The app's own folder on storage (ParameterBackup, ReportBackup, ... live under it). */
    File getStorageFolder();
}
