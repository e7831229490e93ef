// Stand-in for the variable-frequency drive's register memory (the real drive is a device, not
// code). Plain data: what the program's screens read.
package standin.drive

/** One parameter's attribute record (the 30 bytes of a 0x63 reply, without its value). */
class ParamAttributes(
    val min: Int, val max: Int, val format: Int, val default: Int, val name: String, val type: String
)

object DriveMemory {
    /** Group number to its name as the drive reports it (first two chars = group number). */
    val groups = linkedMapOf(
        0x00 to "00System", 0x01 to "01Motor", 0x02 to "02Digital IO", 0x03 to "03Analog IO",
        0x04 to "04Multi-speed", 0x05 to "05Motor data", 0x06 to "06Protection", 0x07 to "07Special",
        0x08 to "08PID", 0x09 to "09Communication", 0x0A to "10Encoder", 0x0B to "11Advanced",
        0x0C to "12Pump"
    )

    /** Parameters per group; every parameter (group << 8 | index) below the count exists. */
    val paramCounts = mapOf(
        0x00 to 0x60, 0x01 to 0x10, 0x02 to 0x50, 0x03 to 0x60, 0x04 to 0x10, 0x05 to 0x30,
        0x06 to 0x10, 0x07 to 0x10, 0x08 to 0x04, 0x09 to 0x20, 0x0A to 0x10, 0x0B to 0x10,
        0x0C to 0x60
    )

    /** Parameters with their own attributes; all others get [defaultAttributes]. */
    val attributes = mapOf(
        0x0000 to ParamAttributes(0, 65535, 0x0008, 0, "Identity code", "U16"),
        0x0006 to ParamAttributes(0, 65535, 0x0208, 123, "Firmware version", "U16"),
        0x0015 to ParamAttributes(0, 2, 0x0000, 1, "Control source", "U16"),
        0x0100 to ParamAttributes(0, 60000, 0x0200, 6000, "Max output freq", "U16"),
        0x010A to ParamAttributes(0, 60000, 0x0100, 100, "Accel time 1", "U16"),
        0x010B to ParamAttributes(0, 60000, 0x0100, 100, "Decel time 1", "U16"),
        0x0C41 to ParamAttributes(0, 1000, 0x0100, 50, "Dry pump level", "U16"),
        0x0C4C to ParamAttributes(0, 1, 0x0000, 0, "Leakage protect", "U16")
    )

    fun defaultAttributes(register: Int) = ParamAttributes(
        0, 65535, 0x0000, 0, String.format("P%02d-%02d", register shr 8, register and 0xFF), "U16"
    )

    /** Registers that are not parameters: status, monitor, report, IO, and set values. */
    val registers = mapOf(
        0x2110 to 0x2000,   // model code in the high byte (0x20 = MS)
        0x2111 to 13,       // group count
        0x2100 to 0x0000,   // high byte warning code, low byte error code (none)
        0x2000 to 0x0000,   // command word
        0x2001 to 5000,     // frequency command, 0.01 Hz
        0x2002 to 0x0000,   // fault reset
        0x2101 to 0x0001,   // LED status
        0x2102 to 5000,     // frequency command
        0x2103 to 4998,     // output frequency
        0x2104 to 125,      // output current
        0x2105 to 5370,     // DC bus voltage, 0.1 V
        0x2106 to 3800,     // output voltage
        0x2107 to 0,        // current step number
        0x210C to 1470,     // motor speed, rpm
        0x2116 to 0,        // multi-function display
        0x2201 to 0,        // user-defined setting
        0x2203 to 0,        // AUI1 analog input
        0x2204 to 0,        // AUI2 analog input
        0x2205 to 0,        // reserved
        0x2206 to 352,      // IGBT temperature, 0.1 °C
        0x2207 to 318,      // heat sink temperature, 0.1 °C
        0x2208 to 0x0005,   // digital inputs
        0x2209 to 0x0001,   // digital outputs
        0x220A to 4950,     // PID feedback, 0.01 %
        0x220B to 31,       // AVI analog input
        0x220C to 29,       // ACI analog input
        0x220E to 352,      // IGBT temperature, 0.1 °C
        0x220F to 305,      // capacitor temperature, 0.1 °C
        0x2210 to 0x0003,   // DI status
        0x2211 to 0x0000,   // DO status
        0x2229 to 750,      // power
        0x222E to 5000,     // PID reference, 0.01 %
        0x2230 to 4998,     // PID frequency, 0.01 Hz
        0x9600 to 300,      // set pressure
        0x9601 to 296,      // current pressure
        0x9602 to 0x0000
    ) + (0x043C..0x0463).associateWith { 0 } + mapOf(0x043C to 730, 0x043D to 42) // pump schedule: weekday, weekend and specific-day time/pressure slots (weekday 1: 07:30 at 42)

    /** The drive's QIP code (the key of its description file): 22 registers of ASCII from 0x2120. */
    val qip = "VFD-MS-2000-QIP-0123"

    /** Parameter values that differ from their factory default. */
    val values = mapOf(
        0x0000 to 0x0000, 0x0006 to 123, 0x0015 to 0x0001, 0x051C to 42, 0x051F to 1320,
        0x052C to 7, 0x0C5D to 1, 0x0C5E to 2, 0x0C5F to 3
    )
}
