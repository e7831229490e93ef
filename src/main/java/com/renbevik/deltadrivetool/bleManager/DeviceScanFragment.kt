/*
 * Drives one scan-and-connect cycle against shared state on MyApplication: the bound BLE service,
 * the Bluetooth adapter and the chosen device's address and name. The scan results fill a
 * DeviceListAdapter that must exist first, so onCreateView builds the list before any scan starts.
 * A main-thread handler holds only the scan timeout, and the scanning flag keeps stopScan from
 * stopping a scan never started. The GATT receiver lives from onStart to onStop, so the connect
 * sequence only advances while this screen is started. Subclasses can change what a found device
 * or a tap does through the open onDeviceFound and onDeviceClicked.
 */
package com.renbevik.deltadrivetool.bleManager

import android.Manifest
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.dialog.FragmentDismissListener
import app.ble.dialog.ScanStartRunnable
import app.callback.ScreenController
import app.language.AppGlobals
import app.model.AppPrefs
import app.model.Devices
import app.ui.adapter.DeviceListAdapter
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication

/**
 * The connect screen: scans for drives (ScanStartRunnable stops the scan after SCAN_PERIOD) and
 * lists them. A tap connects the drive through the bound BLEConnectionService: GATT connect,
 * service discovery (the service then asks for MTU 500), the UART characteristics, TX
 * notifications. Then AppGlobals.busyState is true, the drive is kept in the paired list and the
 * screen goes back to the page the user came from. Without the location permission the scan finds
 * nothing: a dialog says so and, once dismissed, asks for it (FragmentDismissListener).
 */
open class DeviceScanFragment : Fragment() {
    /**
     * Set in showList; onDeviceFound uses it, which is safe only because startScan runs after
     * showList.
     */
    protected lateinit var adapter: DeviceListAdapter
    /**
     * stopScan removes every callback on this handler, not just the timeout.
     */
    protected val handler = Handler(Looper.getMainLooper())
    private var scanning = false

    protected val application: MyApplication
        get() = requireContext().applicationContext as MyApplication

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            onDeviceFound(result)
        }
    }

    private val gattReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts that arrive before the service is bound are dropped.
            val service = application.bleService ?: return
            when (intent.action) {
                ACTION_GATT_CONNECTED -> service.discoverGattServices()
                ACTION_GATT_SERVICES_DISCOVERED -> {
                    // TX notifications are enabled only after the UART characteristics are found;
                    // otherwise the GATT link is closed and the screen stays.
                    if (service.initialiseCharacteristics(UART_SERVICE, UART_RX, UART_TX)) {
                        service.enableTxNotification()
                        onConnected()
                    } else {
                        Log.d(TAG, "UART service not found")
                        service.disconnectGatt()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bound flag lives on the application, so later screens do not bind again; bleService
        // can still be null until binding completes, and connect then does nothing.
        if (!application.serviceBound) application.bindBleService()
    }

    // Only the shown screen carries the connect sequence on (not the scan screen under the paired one)
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(ACTION_GATT_CONNECTED)
        filter.addAction(ACTION_GATT_SERVICES_DISCOVERED)
        // From API 33 a runtime receiver must declare whether it is exported; not exported limits
        // it to this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) application.registerReceiver(gattReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else application.registerReceiver(gattReceiver, filter)
    }

    override fun onStop() {
        // Must be the same receiver object registered in onStart, or unregisterReceiver throws.
        application.unregisterReceiver(gattReceiver)
        super.onStop()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_device_scan, container, false)
        view.findViewById<View>(R.id.paired_devices).setOnClickListener {
            // Stops the scan first so results stop arriving while the paired screen is shown.
            stopScan()
            findNavController().navigate(R.id.action_deviceScanFragment_to_pairedDeviceFragment)
        }
        showList(view, false)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startScan()
        } else {
            AlertDialog.Builder(requireContext(), R.style.CustomDialogTheme)
                .setTitle(R.string.connect_location_title)
                .setMessage(R.string.connect_location_message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(FragmentDismissListener(this))
                .show()
        }
        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request code 1 with the first result granted starts scanning; a denial leaves the
        // list empty.
        if (requestCode == 1 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startScan()
    }

    override fun onDestroyView() {
        // Also cancels a pending timeout so it cannot run after the view is gone.
        stopScan()
        super.onDestroyView()
    }

    /** Puts the device list in [view]'s RecyclerView; rows are clicked through DeviceItemClickListener. */
    protected fun showList(view: View, deleteButtons: Boolean) {
        adapter = DeviceListAdapter(deleteButtons) { device, _, delete -> onDeviceClicked(device, delete) }
        val list = view.findViewById<RecyclerView>(R.id.device_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
    }

    /** Scans until stopScan; [timeout] runs after SCAN_PERIOD. */
    protected fun startScan(timeout: Runnable = ScanStartRunnable(this)) {
        // bluetoothLeScanner is null while Bluetooth is off; then nothing is scheduled and
        // scanning stays false.
        val scanner = application.getBluetoothAdapter().bluetoothLeScanner ?: return
        // Clears any earlier timeout and scan so repeated calls never leave two timeouts running.
        stopScan()
        scanning = true
        handler.postDelayed(timeout, SCAN_PERIOD)
        scanner.startScan(scanCallback)
    }

    fun stopScan() {
        // Runs even when not scanning, so a stray timeout is always removed.
        handler.removeCallbacksAndMessages(null)
        if (!scanning) return
        scanning = false
        application.getBluetoothAdapter().bluetoothLeScanner?.stopScan(scanCallback)
    }

    protected open fun onDeviceFound(result: ScanResult) {
        // Signal strength is shown as text, e.g. -67 dBm; the name may be null.
        val device = Devices(result.device.name, result.device.address, "${result.rssi} dBm")
        // Deduplicated by address: the first result wins and later RSSI values are not shown.
        if (adapter.devices.none { it.address == device.address }) {
            adapter.addDevice(device)
            adapter.notifyItemInserted(adapter.devices.size - 1)
        }
    }

    protected open fun onDeviceClicked(device: Devices, delete: Boolean) {
        connect(device)
    }

    /** Starts connecting [device]; the GATT broadcasts carry the sequence on. */
    protected fun connect(device: Devices) {
        stopScan()
        val service = application.bleService ?: return
        application.bleDevice = application.getBluetoothAdapter().getRemoteDevice(device.address)
        application.deviceAddress = device.address
        // A null name is stored as an empty string, which the progress message then shows.
        application.deviceName = device.deviceName ?: ""
        (activity as? ScreenController)?.showMessage(getString(R.string.connect_scan_title), application.deviceName)
        // No result returns here; ACTION_GATT_CONNECTED in gattReceiver starts the next step.
        service.connectGatt2()
    }

    private fun onConnected() {
        AppGlobals.busyState.value = true
        (activity as? ScreenController)?.dismiss()
        val paired = AppPrefs.instance.pairedDevices
        // Removing by address before inserting at index 0 moves a known drive to the top instead
        // of listing it twice.
        paired.removeAll { it.address == application.deviceAddress }
        paired.add(0, Devices(application.deviceName, application.deviceAddress, ""))
        AppPrefs.instance.savePairedDevices(paired)
        val navController = findNavController()
        // Pops up to and including bluetoothFragment; if that page is not on the back stack, only
        // this screen is popped.
        if (!navController.popBackStack(R.id.bluetoothFragment, true)) navController.popBackStack()
    }

    companion object {
        private const val TAG = "DeviceScanFragment"
        /**
         * Milliseconds, so the scan stops after 10 seconds unless stopped earlier.
         */
        const val SCAN_PERIOD = 10000L
        const val ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED"
        const val ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"

        // Nordic UART layout: the service and TX of the RX characteristic the service names
        const val UART_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        const val UART_RX = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        const val UART_TX = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"
    }
}
