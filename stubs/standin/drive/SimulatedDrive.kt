// Stand-in for the variable-frequency drive on the other end of the Bluetooth LE link (a device,
// not code): one Nordic-UART-style GATT service (RX write, TX notify with its 0x2902 descriptor)
// and the drive's side of the frame protocol. Each frame written to RX is answered on TX, later
// on the main looper, with a reply computed from the register memory in DriveMemory.
// The part that joins this to Robolectric's Bluetooth shadows is the test helper DriveShadows.
package standin.drive

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import java.util.UUID

class SimulatedDrive {
    val name = "VFD-MS 2000"
    val address = "00:11:22:33:44:55"
    /** Replies take this long (well within the program's 1 s request timeout). */
    var replyDelayMillis = 30L
    /** When true, the drive hears requests but never answers (a drive that went quiet). */
    var silent = false
    /** Every frame written to RX, in order. */
    val requests = ArrayList<ByteArray>()

    private val memory = HashMap<Int, Int>()
    /** 0x31gg: the group's name, 10 registers of ASCII (blank-padded). */
    private val groupNames = HashMap<Int, ByteArray>()

    val rx = BluetoothGattCharacteristic(RX, BluetoothGattCharacteristic.PROPERTY_WRITE or
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE)
    val tx = BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
    val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)

    init {
        tx.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(rx)
        service.addCharacteristic(tx)
        for ((group, count) in DriveMemory.paramCounts) {
            for (index in 0 until count) {
                val register = group shl 8 or index
                memory[register] = attributesOf(register).default
            }
        }
        // each group's last parameter index, after the last group: (group count + 1) << 8 | group
        for ((group, count) in DriveMemory.paramCounts) memory[(DriveMemory.groups.size + 1) shl 8 or group] = count - 1
        memory.putAll(DriveMemory.values)
        memory.putAll(DriveMemory.registers)
        val qip = DriveMemory.qip.toByteArray(Charsets.US_ASCII).copyOf(44)
        for (i in 0 until 22) memory[0x2120 + i] = (qip[2 * i].toInt() and 0xFF) shl 8 or (qip[2 * i + 1].toInt() and 0xFF)
        for ((group, name) in DriveMemory.groups) {
            groupNames[group] = name.padEnd(20).toByteArray(Charsets.US_ASCII).copyOf(20)
        }
    }

    fun register(address: Int): Int? = memory[address]

    private fun isParameter(register: Int): Boolean {
        val count = DriveMemory.paramCounts[register shr 8] ?: return false
        return (register and 0xFF) < count
    }

    private fun attributesOf(register: Int) =
        DriveMemory.attributes[register] ?: DriveMemory.defaultAttributes(register)

    /** The 30-byte attribute record of one parameter: value, min, max, format, default, name, type (text blank-padded). */
    private fun record(register: Int): ByteArray {
        val a = attributesOf(register)
        val out = ArrayList<Byte>()
        for (word in intArrayOf(memory[register] ?: a.default, a.min, a.max, a.format, a.default)) {
            out.add((word shr 8).toByte()); out.add(word.toByte())
        }
        out.addAll(a.name.padEnd(16).toByteArray(Charsets.US_ASCII).copyOf(16).toList())
        out.addAll(a.type.padEnd(4).toByteArray(Charsets.US_ASCII).copyOf(4).toList())
        return out.toByteArray()
    }

    /** The reply frame to one request frame FF fc regHi regLo p0 p1 crcLo crcHi. */
    fun answer(request: ByteArray): ByteArray {
        val function = request[1].toInt() and 0xFF
        val register = (request[2].toInt() and 0xFF) shl 8 or (request[3].toInt() and 0xFF)
        val p = (request[4].toInt() and 0xFF) shl 8 or (request[5].toInt() and 0xFF)
        val payload: ByteArray = when (function) {
            0x03 -> {
                val group = register - 0x3100
                if (register shr 8 == 0x31 && groupNames.containsKey(group) && p == 10) {
                    byteArrayOf(20) + groupNames[group]!!
                } else if (p == 15 && isParameter(register)) {
                    byteArrayOf(30) + record(register)
                } else {
                    val words = (0 until p).map { memory[register + it] }
                    if (p == 0 || p > 125 || words.any { it == null }) return exception(function, 2)
                    val data = ByteArray(2 * p)
                    words.forEachIndexed { i, w -> data[2 * i] = (w!! shr 8).toByte(); data[2 * i + 1] = w.toByte() }
                    byteArrayOf((2 * p).toByte()) + data
                }
            }
            0x06 -> {
                if (!memory.containsKey(register)) return exception(function, 2)
                if (isParameter(register) && attributesOf(register).format and 0x08 != 0) return exception(function, 3)
                memory[register] = p
                if (register == 0x2002 && p == 0x0002) memory[0x2100] = 0x0000 // fault reset clears the active fault
                request.copyOfRange(2, 6)
            }
            0x63 -> {
                if (!isParameter(register)) return exception(function, 2)
                byteArrayOf(30) + record(register)
            }
            else -> return exception(function, 1)
        }
        return withCrc(byteArrayOf(0xFF.toByte(), function.toByte()) + payload)
    }

    private fun exception(function: Int, code: Int) =
        withCrc(byteArrayOf(0xFF.toByte(), (function or 0x80).toByte(), code.toByte()))

    /**
     * Notifications of one reply: 20 bytes each, except a 20- or 30-byte read, which goes in one
     * notification of 25 or 35 bytes (the drive's UART packet sizes), and the 44-byte QIP record,
     * which goes whole (49 bytes, within the 50 the program allows for it).
     */
    fun packets(reply: ByteArray): List<ByteArray> {
        if (reply[2] == 0x2C.toByte()) return listOf(reply)
        val size = if (reply[2] == 0x14.toByte() || reply[2] == 0x1E.toByte()) 35 else 20
        return (reply.indices step size).map { reply.copyOfRange(it, minOf(reply.size, it + size)) }
    }

    /**
     * The program's GATT callback as seen through the drive: passes every event on and answers
     * each RX write after [replyDelayMillis], by notifying TX.
     */
    fun callbackFor(app: BluetoothGattCallback): BluetoothGattCallback = object : BluetoothGattCallback() {
        private val handler = Handler(Looper.getMainLooper())

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(gatt, descriptor, status)

        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicRead(gatt, characteristic, status)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (characteristic.uuid == RX && status == BluetoothGatt.GATT_SUCCESS) {
                val request = characteristic.value.copyOf()
                requests.add(request)
                if (!silent) {
                    handler.postDelayed({
                        for (packet in packets(answer(request))) {
                            tx.value = packet
                            @Suppress("DEPRECATION")
                            app.onCharacteristicChanged(gatt, tx)
                        }
                    }, replyDelayMillis)
                }
            }
            app.onCharacteristicWrite(gatt, characteristic, status)
        }
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val RX: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val TX: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /** Modbus CRC-16 (init 0xFFFF, reflected polynomial 0xA001), low byte first. */
        fun withCrc(frame: ByteArray): ByteArray {
            var crc = 0xFFFF
            for (b in frame) {
                crc = crc xor (b.toInt() and 0xFF)
                repeat(8) { crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1 }
            }
            return frame + byteArrayOf(crc.toByte(), (crc shr 8).toByte())
        }
    }
}
