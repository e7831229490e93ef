package com.renbevik.deltadrivetool.bleManager

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import app.language.AppGlobals
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication

/**
 * Connects the chosen drive through the bound BLEConnectionService: GATT connect, service
 * discovery (the service then asks for MTU 500), the UART characteristics, TX notifications.
 * AppGlobals.busyState is true from then on until the link drops.
 */
class DriveConnector(private val application: MyApplication) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val service = application.bleService ?: return
        when (intent.action) {
            ACTION_GATT_CONNECTED -> service.discoverGattServices()
            ACTION_GATT_SERVICES_DISCOVERED -> {
                if (service.initialiseCharacteristics(UART_SERVICE, UART_RX, UART_TX)) {
                    service.enableTxNotification()
                    AppGlobals.busyState.value = true
                } else {
                    Log.d(TAG, "UART service not found")
                    service.disconnectGatt()
                }
            }
            ACTION_GATT_DISCONNECTED -> {
                AppGlobals.busyState.value = false
                application.unregisterReceiver(this)
            }
        }
    }

    companion object {
        private const val TAG = "DriveConnector"
        const val ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED"
        const val ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
        const val ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
        const val ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE"

        // Nordic UART layout: the service and TX of the RX characteristic the service names
        const val UART_SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        const val UART_RX = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        const val UART_TX = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"

        /** Starts connecting [device]; the service must be bound (MyApplication.bindBleService). */
        @JvmStatic
        fun connect(application: MyApplication, device: BluetoothDevice): Boolean {
            val service = application.bleService ?: return false
            application.bleDevice = device
            application.deviceAddress = device.address
            application.deviceName = device.name ?: ""
            val filter = IntentFilter(ACTION_GATT_CONNECTED)
            filter.addAction(ACTION_GATT_SERVICES_DISCOVERED)
            filter.addAction(ACTION_GATT_DISCONNECTED)
            application.registerReceiver(DriveConnector(application), filter)
            return service.connectGatt2()
        }
    }
}
