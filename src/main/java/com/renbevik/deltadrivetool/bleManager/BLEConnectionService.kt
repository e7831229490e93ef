/*
 * Runs an Android bound service that owns the app's single BLE GATT connection, which is stored on
 * the application object. It sends requests to a write characteristic one at a time and rebuilds
 * multi-packet notifications into whole responses, which it broadcasts only to this app's package.
 * Control moves in this order: connectGatt2 connects, then the state callback broadcasts
 * "connected". Next, discoverGattServices leads to an MTU request, and onMtuChanged broadcasts
 * "services discovered". After that come initialiseCharacteristics and enableTxNotification, and
 * then writeRxCharacteristic queues requests. WriteState's busy flag and its one-second timer make
 * sure only one request is outstanding. A finished response frees the writer and sends the next
 * queued request, while a timeout disconnects and shows a toast.
 */
package com.renbevik.deltadrivetool.bleManager

import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Binder
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.Toast
import app.language.AppGlobals
import app.model.PrivateKeyHolder
import com.renbevik.deltadrivetool.R
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication
import java.util.LinkedList
import java.util.Queue
import java.util.UUID

/**
 * Clients bind to the service and call its public methods directly through LocalBinder, since the
 * binder returns this instance.
 */
class BLEConnectionService : Service() {

    /**
     * This binder is returned from every bind, so all clients share one service instance and one
     * queue.
     */
    private val binder: IBinder = LocalBinder()
    /**
     * Holds pending requests in first-in, first-out order. writeRxCharacteristic and the retry
     * path add to it, writeNextValueFromQueue2 polls it, and onUnbind clears it.
     */
    @JvmField val writeQueue: Queue<PrivateKeyHolder> = LinkedList()
    /**
     * This is the shared busy flag plus response timer. isWriting is true from the moment a
     * request is written until its full response arrives or the write is given up.
     */
    @JvmField val writeState = WriteState()
    @JvmField val TAG = BLEConnectionService::class.java.simpleName
    /**
     * Collects the response across notification packets. It is lateinit, so reading it before the
     * first notification or failed write throws.
     */
    lateinit var data: ByteArray
    /**
     * Holds bytes 2 and 3 of the request last written. Every broadcast response is tagged with
     * them so receivers can match it to its request.
     */
    lateinit var mRequestAddress: ByteArray
    /**
     * This is the service whose UUID matched in initialiseCharacteristics. It is kept between
     * calls, so later calls skip the search.
     */
    private var rxService: BluetoothGattService? = null
    private var txCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Requests are written to rxCharacteristic, and its UUID also decides how packet counts are
     * computed in onCharacteristicChanged.
     */
    @JvmField var rxCharacteristic: BluetoothGattCharacteristic? = null
    /**
     * Holds the class label of the request in flight. The value "QIPRequest" selects the fixed
     * 50-byte response sizing.
     */
    @JvmField var requestClass: String = ""
    /**
     * Counts connection attempts: 0 means the first attempt. Once it is 1, the next connection or
     * discovery failure gives up instead of reconnecting. The response timer also sets it to 1.
     */
    private var connectAttempts: Int = 0
    /**
     * Counts retries of failed writes, used only for request address 0x21 0x10. It allows at most
     * 3 requeues before an empty response is broadcast.
     */
    @JvmField var retryCount: Int = 0
    /**
     * packetIndex and packetCount both equal to 1 means the next notification starts a new
     * response. Otherwise packetIndex counts the packets received so far.
     */
    private var packetIndex: Int = 1
    private var packetCount: Int = 1
    /**
     * Tied to the main looper so the toast can be shown from GATT callbacks and timer code. Any
     * message it receives shows the "connect again" toast.
     */
    private val messageHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        Log.d(TAG, getString(R.string.CONNECT_AGAIN))
        Toast.makeText(applicationContext, getString(R.string.CONNECT_AGAIN), Toast.LENGTH_LONG)
            .show()
        true
    })

    /**
     * Hands every client the same LocalBinder. Logging is the only other side effect.
     */
    override fun onBind(intent: Intent): IBinder? {
        Log.d(TAG, "onBind() called")
        AppGlobals.logger.log(TAG, "Binding Service")
        return binder
    }

    /**
     * Tears down all request and connection state when the last client unbinds, so a later bind
     * starts with an empty queue and no GATT client.
     */
    override fun onUnbind(intent: Intent): Boolean {
        Log.d(TAG, "onUnbind() called")
        Log.d(TAG, "Calling BLEService close()")
        AppGlobals.logger.log(TAG, "BLE Service unbinded")

        Log.d(TAG, "Setting requestCount = 0 on close()")
        writeQueue.clear()
        requestClass = ""

        Log.d(TAG, "Setting bluetoothIsWriting = isFree")
        // markFree also cancels the response timer, so a pending timeout cannot disconnect after
        // unbinding.
        writeState.markFree()

        Log.d(TAG, "BLEService close() called")
        // Closing releases the GATT client, and setting the reference to null makes
        // disconnectGatt, discoverGattServices and the write path see no connection.
        if ((applicationContext as MyApplication).bluetoothGatt != null) {

            Log.d(TAG, "Calling BluetoothGATT close()")
            AppGlobals.logger.log(TAG, "mBluetoothGatt.close() called")


            (applicationContext as MyApplication).bluetoothGatt!!.close()
            (applicationContext as MyApplication).bluetoothGatt = null
        }

        return super.onUnbind(intent)
    }

    private val gattCallback: BluetoothGattCallback = object : BluetoothGattCallback() {
        // On a successful status, "connected" or "disconnected" is broadcast. A failed disconnect
        // is retried once by closing and reconnecting. Trace: on the first failure connectAttempts
        // is 0 and the link is not busy, so the client is closed, connectAttempts becomes 1 and
        // connectGatt2 runs. On the second failure connectAttempts is 1, so the code falls through
        // to broadcast "disconnected", show the toast, and reset connectAttempts to 0.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Log.d(TAG, "onConnectionStateChange() Called")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.d(TAG, "Broadcasting ACTION_GATT_CONNECTED")
                    AppGlobals.logger.log(
                        TAG,
                        "Broadcasting ACTION_GATT_CONNECTED"
                    )
                    broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_CONNECTED")
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.d(TAG, "Broadcasting ACTION_GATT_DISCONNECTED")
                    AppGlobals.logger.log(
                        TAG,
                        "Broadcasting ACTION_GATT_DISCONNECTED"
                    )
                    broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")
                    // A normal disconnect returns before the reset at the end, so connectAttempts
                    // keeps its value.
                    return
                } else {
                    return
                }
            } else {
                Log.d(TAG, "Connection Operation failed: $status")
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.d(TAG, "Connection Failed")
                    if (connectAttempts == 1) {
                        Log.d(
                            TAG,
                            "After 2 unsuccessful connection attempts, closing connection."
                        )
                        AppGlobals.logger.log(
                            TAG,
                            "After 2 unsuccessful connection attempts, closing connection."
                        )
                    } else if (AppGlobals.busyState.value!!) {
                        Log.d(TAG, "Connection broke after connected.")
                        AppGlobals.logger.log(TAG, "Connection broke after connected")
                    } else {
                        // The old client is closed before reconnecting so the failed connection
                        // does not stay registered alongside the new one.
                        Log.d(TAG, "Calling BluetoothGATT close()")
                        AppGlobals.logger.log(TAG, "Calling BluetoothGATT close()")
                        (applicationContext as MyApplication).bluetoothGatt!!.close()
                        (applicationContext as MyApplication).bluetoothGatt = null
                        connectAttempts++
                        Log.d(TAG, "Again trying to connect: attempt$connectAttempts")
                        AppGlobals.logger.log(
                            TAG,
                            "Connection: Again trying to connect: attempt$connectAttempts"
                        )
                        // It returns here so the disconnect broadcast, the toast and the counter
                        // reset are skipped while the retry is in progress.
                        connectGatt2()
                        return
                    }
                    broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED")
                    messageHandler.obtainMessage().sendToTarget()
                } else if (newState == BluetoothProfile.STATE_CONNECTING || newState == BluetoothProfile.STATE_CONNECTED) {
                    disconnectGatt()
                    return
                } else {
                    return
                }
            }
            // This point is reached only after a successful connect or a failure that gave up, and
            // both start the next cycle fresh.
            connectAttempts = 0
        }

        // On success it asks for a 500-byte MTU and leaves the services-discovered broadcast to
        // onMtuChanged, so listeners hear it only after the payload size is known. Failures follow
        // the same one-retry scheme as connection failures: the first failure closes and
        // reconnects, and the second disconnects, shows the toast and resets the counter.
        override fun onServicesDiscovered(
            gatt: BluetoothGatt,
            status: Int
        ) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                gatt.requestMtu(500)
                Log.d(TAG, "onServicesDiscovered() Called")
            } else {
                Log.d(TAG, "Service Discovered failed")
                if (connectAttempts == 1) {
                    AppGlobals.logger.log(
                        TAG,
                        "Service Discovery: After 2 unsuccessful connection attempts, closing connection."
                    )
                    Log.d(TAG, "After 2 unsuccessful connection attempts, closing connection.")
                    disconnectGatt()
                    messageHandler.obtainMessage().sendToTarget()
                    connectAttempts = 0
                } else {
                    Log.d(TAG, "Calling BluetoothGATT close()")
                    (applicationContext as MyApplication).bluetoothGatt!!.close()
                    (applicationContext as MyApplication).bluetoothGatt = null
                    connectAttempts++
                    AppGlobals.logger.log(
                        TAG,
                        "Service Discovery: Again trying to connect: attempt$connectAttempts"
                    )
                    Log.d(TAG, "Again trying to connect: attempt$connectAttempts")
                    connectGatt2()
                }
            }
        }

        // Stores the MTU minus the 3-byte ATT header as the usable payload per packet; for
        // example, an MTU of 247 gives 244. The packet-count maths divides by this value. The
        // broadcast is sent whatever the status is.
        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            (application as MyApplication).connectionState = mtu - 3
            super.onMtuChanged(gatt, mtu, status)
            Log.d(TAG, "Broadcasting ACTION_GATT_SERVICES_DISCOVERED")
            broadcastUpdate("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
        }

        // Only logs. The end of a request is detected by its notification response, not by this
        // write confirmation.
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            Log.d(TAG, "onCharacteristicWrite() Called")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (characteristic.uuid == rxCharacteristic!!.uuid) {
                    if (characteristic.value == null) {
                        Log.d(TAG, "characteristic.value = null")
                    } else {
                        Log.d(
                            TAG,
                            "mRequestAddress: " + mRequestAddress[0] + " " + mRequestAddress[1]
                        )
                    }
                }
            }
        }


        // Rebuilds one response from one or more notifications and broadcasts it when the last
        // packet arrives. It then frees the writer and sends the next queued request. It reads
        // mRequestAddress first, so a notification before any write throws.
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            Log.d(TAG, "onCharacteristicChanged() Called")
            Log.d(TAG, "Data for requestAddress: " + (mRequestAddress[0]) + " " + (mRequestAddress[1]))
            AppGlobals.logger.log("BLEDeviceService", "Data for requestAddress:\u00A0" + (mRequestAddress[0]) + "\u00A0" + (mRequestAddress[1]))
            // QIP responses are always sized as 50 bytes. For example, with a payload of 20
            // packetCount becomes ceil(50/20) = 3, and with a payload of 244 it becomes 1.
            if (requestClass == "QIPRequest") {
                // Equal counters mean this is the first packet of a new response, so data is
                // replaced rather than appended.
                if (packetIndex == packetCount) {
                    data = characteristic.value
                    packetCount = Math.ceil(50.0 / (application as MyApplication).connectionState.toDouble()).toInt()
                    // If more packets are expected, it returns without freeing the writer, so the
                    // busy flag and timer stay on until the last packet arrives.
                    if (packetCount != 1) return
                    Log.d(TAG,"Calling broadcastData() with ACTION_DATA_AVAILABLE")
                    broadcastData(
                        data,
                        mRequestAddress,
                        requestClass
                    )
                    AppGlobals.logger.log(
                        "BLEDeviceService",
                        "Sending response received for " + mRequestAddress[0] + " " + mRequestAddress[1] + " for QIP(Single) = " + data.contentToString() + "."
                    )
                } else {
                    // Appends the next packet. Trace for 3 packets: the first packet leaves the
                    // index at 1, the second raises it to 2, and the third raises it to 3, which
                    // equals packetCount, so the response is broadcast.
                    data = data.plus(characteristic.value)
                    packetIndex += 1
                    if (packetIndex != packetCount) return
                    Log.d(TAG,"Calling broadcastData() with ACTION_DATA_AVAILABLE")
                    broadcastData(
                        data,
                        mRequestAddress,
                        requestClass
                    )
                    AppGlobals.logger.log(
                        "BLEDeviceService",
                        "Sending response received for " + mRequestAddress[0] + " " + mRequestAddress[1] + " for QIP(Multiple) = " + data.contentToString() + "."
                    )
                }
                // A finished response resets the retry budget and frees the writer, which cancels
                // the timer, before the next request is sent.
                retryCount = 0
                Log.d(TAG,"Setting bluetoothIsWriting = isFree")
                writeState.markFree()
                Log.d(TAG,"Calling writeNextValueFromQueue()")
                writeNextValueFromQueue2()
                // The counters return to 1/1 so the next notification is treated as the start of a
                // new response.
                packetIndex = 1
                packetCount = 1
            } else {
                // For non-QIP requests the size comes from the first packet: unsigned byte 2 plus
                // 5. If byte 1 is 0x06, packetCount stays 1 and the response is a single packet.
                if (packetIndex == packetCount) {
                    data = characteristic.value
                    if (characteristic.value[1] != 0x06.toByte()) {
                        // For this characteristic UUID the chunk size is fixed at 20 bytes, or 35
                        // when byte 2 is 0x14 or 0x1E. For example, byte 2 = 40 gives ceil(45/20)
                        // = 3 packets, and byte 2 = 0x1E gives ceil(35/35) = 1.
                        packetCount = if (rxCharacteristic!!.uuid.toString() == "6e400002-b5a3-f393-e0a9-e50e24dcca9e") {
                            (if (characteristic.value[2] != 0x14.toByte() && characteristic.value[2] != 0x1E.toByte()
                            ) Math.ceil(((characteristic.value[2].toInt() and 0xFF) + 5).toDouble() / 20.0) else Math.ceil(
                                ((characteristic.value[2].toInt() and 0xFF) + 5).toDouble() / 35.0
                            )).toInt()
                        } else {
                            // Otherwise the negotiated payload size sets the chunk; for example,
                            // byte 2 = 100 with a payload of 244 gives ceil(105/244) = 1.
                            Math.ceil(
                                ((characteristic.value[2].toInt() and 0xFF) + 5).toDouble() / (application as MyApplication).connectionState.toDouble()
                            )
                                .toInt()
                        }
                    }
                    if (packetCount != 1) return
                    Log.d(TAG,"Calling broadcastData() with ACTION_DATA_AVAILABLE")
                    broadcastData(
                        data,
                        mRequestAddress,
                        requestClass
                    )
                    AppGlobals.logger.log(
                        "BLEDeviceService",
                        "Sending response received for " + mRequestAddress[0] + " " + mRequestAddress[1] + " for UI(Single) = " + data.contentToString() + "."
                    )
                } else {
                    data = data.plus(characteristic.value)
                    packetIndex += 1
                    if (packetIndex != packetCount) return
                    Log.d(TAG,"Calling broadcastData() with ACTION_DATA_AVAILABLE")
                    broadcastData(
                        data,
                        mRequestAddress,
                        requestClass
                    )
                    AppGlobals.logger.log(
                        "BLEDeviceService",
                        "Sending response received for " + mRequestAddress[0] + " " + mRequestAddress[1] + " for UI(Multiple) = " + data.contentToString() + "."
                    )
                }
                // This is the same completion sequence as the QIP branch: reset retries, free the
                // writer, send the next request, then reset the counters.
                retryCount = 0
                Log.d(TAG,"Setting bluetoothIsWriting = isFree")
                writeState.markFree()
                Log.d(TAG,"Calling writeNextValueFromQueue()")
                writeNextValueFromQueue2()
                packetIndex = 1
                packetCount = 1
            }
        }

        // A successful read of the notify characteristic is broadcast with only the "data" extra,
        // without the request address or class that broadcastData adds.
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            Log.d(TAG, "onCharacteristicRead() Called")
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (txCharacteristic!!.uuid == characteristic.uuid) {
                    val intent = Intent(
                        "com.example.bluetooth.le.ACTION_DATA_AVAILABLE"
                    )
                    intent.setPackage(packageName)
                    Log.d(TAG, "Calling sendBroadcast() with ACTION_DATA_AVAILABLE")
                    intent.putExtra("data", characteristic.value)
                    sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * Sends an action-only broadcast. setPackage limits delivery to receivers in this app.
     */
    private fun broadcastUpdate(action: String) {
        Log.d(TAG, "broadcastUpdate() -> sendBroadcast() called")
        val intent = Intent(action)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    /**
     * Opens a new LE-transport connection without auto-connect and stores the client on the
     * application object. It returns true whatever happens, and the outcome arrives later in
     * onConnectionStateChange.
     */
    fun connectGatt2(): Boolean {
        Log.d(TAG, "Calling BluetoothGATT connectGatt()")
        AppGlobals.logger.log(
            TAG,
            "Calling BluetoothGATT connectGATT()"
        )
        (applicationContext as MyApplication).bluetoothGatt = (application as MyApplication).bleDevice.connectGatt(this, false, gattCallback,BluetoothDevice.TRANSPORT_LE)
        return true
    }

    /**
     * Requests a disconnect but keeps the GATT client. The resulting state change arrives in
     * onConnectionStateChange, and close happens only in onUnbind or the retry paths.
     */
    fun disconnectGatt() {
        Log.d(TAG, "BLEService disconnect() called")
        if ((applicationContext as MyApplication).bluetoothGatt == null) {
            Log.d(TAG, "Adapter or GATT is null")
            return
        }
        Log.d(TAG, "Calling BluetoothGATT disconnect()")
        AppGlobals.logger.log(TAG, "mBluetoothGatt.disconnect() called")
        (applicationContext as MyApplication).bluetoothGatt!!.disconnect()
    }

    /**
     * Starts service discovery, which needs an established connection. The result arrives in
     * onServicesDiscovered.
     */
    fun discoverGattServices() {
        Log.d(TAG,"discoverServices() called")
        if ((applicationContext as MyApplication).bluetoothGatt == null) {Log.w(TAG, "BluetoothAdapter not initialized");return}
        AppGlobals.logger.log(TAG,"Calling BluetoothGATT discoverServices()")
        Log.d(TAG,"Calling BluetoothGATT discoverServices()")
        (applicationContext as MyApplication).bluetoothGatt!!.discoverServices()
    }

    /**
     * Enables notification for the txCharacteristic
     */
    fun enableTxNotification() {
        // Notifications need both the local enable and a write of ENABLE_NOTIFICATION_VALUE to the
        // characteristic's first descriptor, which is sent to the device. txCharacteristic must
        // already be set by initialiseCharacteristics.
        Log.d(TAG, "enableTXNotification() Called")
        (applicationContext as MyApplication).bluetoothGatt?.setCharacteristicNotification(
            txCharacteristic,
            true
        )
        val descriptor = txCharacteristic!!.descriptors[0]
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        Log.d(TAG, "Calling mBluetoothGatt.writeDescriptor()")
        (applicationContext as MyApplication).bluetoothGatt?.writeDescriptor(descriptor)
    }

    /**
     * Finds the rxService and sets the rxCharacteristic and txCharacteristic variables from it
     */
    fun initialiseCharacteristics(
        txServiceUuid: String,
        rxCharUuid: String,
        txCharUuid: String
    ): Boolean {
        // Returns true only when the service is found. Both flags are set together, so they always
        // agree.
        var servicesDiscovered = false
        Log.d(TAG, "initialiseCharacteristic() Called")
        Log.d(TAG, "Calling initialiseService()")
        var serviceDetected = false

        Log.d(TAG, "initialiseService() Called")
        if ((applicationContext as MyApplication).bluetoothGatt != null) {
            var index = 0
            // Blocks the calling thread while discovery fills the services list. It checks up to
            // 201 times with a 50 ms sleep each, about 10 seconds in total, and stops as soon as
            // the service appears.
            while (rxService == null && index <= 200) {
                for (service in (applicationContext as MyApplication).bluetoothGatt!!.services) {
                    if (service.uuid == UUID.fromString(txServiceUuid)) {
                        Log.d(TAG, "Setting RxService")
                        rxService = service
                    }
                }
                Thread.sleep(50)
                index++
            }
            if (rxService != null) {
                servicesDiscovered = true
                serviceDetected = true
            } else {
                Log.d(TAG, "Rx service not found!")
            }
        } else {
            Log.d(TAG, "mBluetoothGatt = null")
        }
        if (!serviceDetected) {
            Log.d(TAG, "RxService is null")
            return false
        }
        // Either characteristic can be null if its UUID is absent, and the method still returns
        // true in that case.
        rxCharacteristic = rxService?.getCharacteristic(UUID.fromString(rxCharUuid))
        txCharacteristic = rxService?.getCharacteristic(UUID.fromString(txCharUuid))
        return servicesDiscovered
    }

    /**
     * Writes the next value in the write queue
     */
    fun writeNextValueFromQueue2() {
        // Only one write may be in flight. Each call returns early when the writer is busy, the
        // queue is empty, or the characteristic or GATT client is missing.
        synchronized(this) {
            Log.d(TAG, "writeNextValueFromQueue() Called")

            // Don't do anything if we're already writing
            val isWriting: Boolean
            synchronized(writeState) {
                isWriting = writeState.isWriting
            }
            if (isWriting) {
                Log.d(TAG, "bluetoothIsWriting = isBusy")
                return
            }

            // Get the next write from the queue
            if (writeQueue.size == 0) {
                Log.d(TAG, "writeQueue.size == 0")
                return
            }
            try {
                if (rxCharacteristic == null || (applicationContext as MyApplication).bluetoothGatt == null) {
                    Log.d(TAG, "mSendChar = null or mBluetoothGatt = null")
                    return
                }

                // Take the first write request object from the list
                Log.d(TAG, "Setting bluetoothIsWriting = isBusy")
                // The writer is marked busy before polling, so concurrent callers see isWriting
                // and return instead of sending a second request.
                writeState.markBusy()
                val privateKeyHolderData = writeQueue.poll()
                rxCharacteristic?.value = privateKeyHolderData!!.data
                requestClass = privateKeyHolderData.privateKey
                Log.d(
                    TAG,
                    "Calling BluetoothGATT writeCharacteristic()"
                )
                Log.d(
                    TAG,
                    "Sending Characteristic: " + rxCharacteristic!!.value[2] + " " + rxCharacteristic!!.value[3]
                )
                // The request must be at least 4 bytes long, because bytes 2 and 3 become the
                // address that tags its response.
                mRequestAddress = byteArrayOf(
                    rxCharacteristic!!.value[2],
                    rxCharacteristic!!.value[3]
                )
                AppGlobals.logger.log(
                    "BLEDeviceService",
                    "Sending Characteristic:\u00A0" + rxCharacteristic!!.value[2] + " " + rxCharacteristic!!.value[3]
                )
                // writeCharacteristic reports only whether the write was started. The reply
                // arrives later as a notification.
                var successfulTransfer = (applicationContext as MyApplication).bluetoothGatt!!.writeCharacteristic(
                    rxCharacteristic
                )
                AppGlobals.logger.log("BLEDeviceService", "writeCharacteristic() executed")
                // The one-second timer runs until markFree cancels it. If no complete response
                // arrives by then, onFinish disconnects.
                writeState.timer.start()
                AppGlobals.logger.log("BLEDeviceService", "clock started")
                AppGlobals.logger.log(
                    "BLEDeviceService",
                    "Request for " + rxCharacteristic!!.value[2] + " " + rxCharacteristic!!.value[3] + ": Sent Status = " + successfulTransfer + "."
                )
                Log.d(
                    TAG,
                    "Bool Value for: " + rxCharacteristic!!.value[2] + " " + rxCharacteristic!!.value[3] + " = " + successfulTransfer
                )
                if (successfulTransfer) {
                    return
                }
                // A failed start for address 0x21 0x10 is requeued at the back of the queue.
                // Trace: with retryCount at 0, 1 and 2 it requeues, and once retryCount is 3 it
                // falls through to the empty response below.
                if (mRequestAddress.contentEquals(byteArrayOf(0x21, 0x10)) && retryCount < 3) {
                    synchronized(this@BLEConnectionService) {
                        val privateKeyHolder = PrivateKeyHolder()
                        privateKeyHolder.privateKey = requestClass
                        privateKeyHolder.data = rxCharacteristic?.value!!
                        writeQueue.add(privateKeyHolder)
                        writeState.markFree()
                        writeNextValueFromQueue2()
                        retryCount += 1
                        return
                    }
                }
                // Any other failed start broadcasts an empty response so waiting receivers are not
                // left hanging, then moves on to the next request.
                synchronized(this@BLEConnectionService) {
                    data = byteArrayOf()
                    Log.d(
                        TAG,
                        "Calling broadcastData() with ACTION_DATA_AVAILABLE for skipping"
                    )
                    broadcastData(data,mRequestAddress,requestClass)
                    AppGlobals.logger.log(
                        "BLEDeviceService",
                        "Sending empty response for " + mRequestAddress[0] + " " + mRequestAddress[1] + " as request failed."
                    )
                    retryCount = 0
                    Log.d(TAG, "Setting bluetoothIsWriting = isFree")
                    writeState.markFree()
                    Log.d(TAG, "Calling writeNextValueFromQueue()")
                    writeNextValueFromQueue2()
                }
            } catch (ex: InterruptedException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Queues the value for writing to the rx characteristic
     */
    @Synchronized
    fun writeRxCharacteristic(value: ByteArray, rClass: String) {
        // A request whose byte 1 is 0x03 and bytes 4 and 5 are 0xFF is never sent. Instead, it
        // removes every queued request with the same class. The value must be at least 6 bytes
        // long.
        Log.d(TAG,"writeRXCharacteristic() Called")
        if (rxService == null) {
            Log.d(TAG,"Rx service not found! in Rx")
            return
        }
        if (rxCharacteristic == null) {
            Log.d(TAG,"Rx charateristic not found!")
            return
        }
        if (!((value[4] == 0xFF.toByte()) && (value[5] == 0xFF.toByte()) && (value[1] == 0x03.toByte()))) {
            Log.d(TAG, "Adding value to writeQueue: " + value[2] + " " + value[3])
            var exists = false
            var r: PrivateKeyHolder? = null
            // Identical requests of the same class are queued only once. A match leaves the
            // existing entry where it is in the queue.
            for (request in writeQueue) {
                if ((request.privateKey == rClass) && (request.data.contentEquals(
                        value
                    ))
                ) {
                    exists = true
                    r = request
                    break
                }
            }
            if (!exists) {
                r = PrivateKeyHolder()
                r.privateKey = rClass
                r.data = value
                writeQueue.add(r)
            }
            var isWriting: Boolean
            synchronized(writeState) {
                isWriting = writeState.isWriting
            }
            // Writing starts here only when idle. Otherwise the current response's completion in
            // onCharacteristicChanged drains the queue.
            if (!isWriting) {
                Log.d(TAG,"Calling writeNextValueFromQueue()")
                retryCount = 0
                writeNextValueFromQueue2()
            }
        } else {
            Log.d(TAG, "New Request: Clearing writeQueue: " + value[2] + " " + value[3])
            val toDelete = arrayListOf<PrivateKeyHolder>()
            for (request in writeQueue) {
                if ((request.privateKey == rClass)) {
                    toDelete += request
                }
            }
            writeQueue.removeAll(toDelete)
        }
    }

    /**
     * Receivers match responses by the "requestAdd" and "requestClass" extras. A failed write
     * produces an empty "data" array.
     */
    fun broadcastData(responseData: ByteArray,requestAddress: ByteArray, requestClass: String)
    {
        Log.d(TAG, "broadcastData() -> sendBroadcast() called")
        val intent = Intent("com.example.bluetooth.le.ACTION_DATA_AVAILABLE")
        intent.setPackage(packageName)
        intent.putExtra("data",responseData)
        intent.putExtra("requestAdd", requestAddress)
        intent.putExtra("requestClass",requestClass)
        sendBroadcast(intent)
    }

    /**
     * Works only for clients in the same process, because getService returns the service object
     * itself.
     */
    inner class LocalBinder: Binder() {
        fun getService(): BLEConnectionService = this@BLEConnectionService
    }

    /**
     * Holds the busy flag and a single response timer that is reused for every request. Its
     * methods lock on this object, which is the same instance as the outer writeState.
     */
    inner class WriteState {
        var isWriting = false
        var timer = reverseTimer()

        // Initialises a new countdown timer
        @Synchronized
        fun reverseTimer(): CountDownTimer {
            Log.d(TAG,"reverseTimer() Called")
            return object :
                CountDownTimer(1000, 100) {
                override fun onTick(l: Long) {

                }
                override fun onFinish() {
                    connectAttempts = 1
                    disconnectGatt()
                    messageHandler.obtainMessage().sendToTarget()
                }
            }
        }

        /**
         * Cancelling the timer first stops a request that has already been answered from
         * triggering the timeout disconnect.
         */
        fun markFree() {
            synchronized(this) {
                Log.d(TAG, "Setting isWriting = False")
                timer.cancel()
                synchronized(writeState) { isWriting = false }
            }
        }

        /**
         * Only sets the flag; the caller starts the timer after issuing the write.
         */
        fun markBusy() {
            synchronized(this) {
                Log.d(TAG, "Setting isWriting = True")
                synchronized(writeState) { isWriting = true }
            }
        }
    }
}
