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

    String getDeviceAddress();

    void setDeviceAddress(String deviceAddress);

    void setFileName(String fileName);

    void setDeviceName(String deviceName);

    BLEConnectionService getBleService();

    ArrayList<String> getNameList();

    ArrayList<Parameter> getParamList();

    File getFile();
}
