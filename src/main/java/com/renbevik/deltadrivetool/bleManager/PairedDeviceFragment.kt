package com.renbevik.deltadrivetool.bleManager

import android.bluetooth.le.ScanResult
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ble.dialog.DiscoveryCheckTask
import app.callback.ScreenController
import app.model.AppPrefs
import app.model.Devices
import com.renbevik.deltadrivetool.R

/**
 * The drives connected before (AppPrefs PairedDevices), each with a delete button. A tap scans for
 * that drive and connects it as soon as it is seen; DiscoveryCheckTask ends the search after
 * SCAN_PERIOD and says so when the drive was not found.
 */
class PairedDeviceFragment : DeviceScanFragment() {
    var isDeviceFound = false
    var deviceName: String? = ""
    private var wanted: Devices? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_paired_device, container, false)
        showList(view, true)
        for (device in AppPrefs.instance.pairedDevices) adapter.addDevice(device)
        view.findViewById<View>(R.id.no_paired).visibility = if (adapter.devices.isEmpty()) View.VISIBLE else View.GONE
        return view
    }

    override fun onDeviceClicked(device: Devices, delete: Boolean) {
        if (delete) {
            adapter.devices.remove(device)
            adapter.notifyDataSetChanged()
            AppPrefs.instance.savePairedDevices(ArrayList(adapter.devices))
            view?.findViewById<View>(R.id.no_paired)?.visibility = if (adapter.devices.isEmpty()) View.VISIBLE else View.GONE
            return
        }
        wanted = device
        deviceName = device.deviceName
        isDeviceFound = false
        (activity as? ScreenController)?.showMessage(getString(R.string.connect_searching), device.deviceName)
        startScan(DiscoveryCheckTask(this))
    }

    override fun onDeviceFound(result: ScanResult) {
        val device = wanted ?: return
        if (isDeviceFound || result.device.address != device.address) return
        isDeviceFound = true
        connect(device)
    }
}
