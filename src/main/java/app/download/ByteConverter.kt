/*
 * Decodes fields of a received byte frame into display strings, and one frame layout into a
 * ViewParameterDetails record. Most methods read a big-endian 16-bit word from bytes 3 and 4. Some
 * also read a second word from bytes 5 and 6, or take a byte count from byte 2. No state is shared
 * beyond the log tag, so the methods can be called in any order. Methods with a try block turn
 * index and parse errors into "N/A", an empty record or the exception's text; the others let the
 * exception reach the caller.
 */
package app.download

import android.util.Log
import app.viewdetails.ViewParameterDetails
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.pow

class ByteConverter {


    /**
     * Every function sits in this companion, so callers reach them as ByteConverter.name without
     * an instance.
     */
    companion object Converter {
        /**
         * Log tag used by the catch blocks of toIntegerString, toNumericString and
         * parseParameterDetail.
         */
        const val TAG = "j"

        // function to return parameter value as string
        fun toScaledString(data: ByteArray, scale: Double): String {
            // toHexString of a negative byte gives the sign-extended "ffffff80", so takeLast(2)
            // keeps just that byte's digits. Only the low byte is zero-padded, so 0x01,0x05 gives
            // "105" (261) rather than "15", and 0xFF,0x80 gives "ff80" (65408), an unsigned value
            // from 0 to 65535.
            val higByte = Integer.toHexString(data[3].toInt()).takeLast(2)
            val lowByte = String.format("%2s", Integer.toHexString(data[4].toInt()).takeLast(2)).replace(" ", "0")
            val number = Integer.parseInt("$higByte$lowByte", 16)

            // number of decimal places of the scale factor
            val decimalLength = if (scale < 1.0) {
                // The decimal count is the length of the fractional text of the scale: 0.01 gives
                // "01" and so two places; any scale of 1 or more gives none.
                val scaleString = scale.toString()
                // Double.toString always writes '.', so under a locale whose separator is ',' the
                // check falls through to '.'.
                val decimalSeparator = DecimalFormatSymbols.getInstance(Locale.getDefault()).decimalSeparator
                scaleString.substringAfter(if (scaleString.contains(decimalSeparator)) decimalSeparator else '.').length
            } else {
                0
            }
            // String.format uses the default locale, so 261 with scale 0.01 prints "2.61", or
            // "2,61" where the comma is the separator.
            return String.format("%.${decimalLength}f", number * scale)
        }

        // function to return parameter value as Integer number
        fun toIntegerString(data: ByteArray, dataType: String): String {
            var result: String
            try {
                val higByte = Integer.toHexString(data[3].toInt()).takeLast(2).trim()
                val lowByte = String.format("%2s", Integer.toHexString(data[4].toInt()).takeLast(2).trim()).replace(" ", "0")
                val number = "$higByte$lowByte"

                when (dataType) {
                    "INT" -> {
                        // toShort reads the word as signed: 0xFF38 gives "-200".
                        result = Integer.parseInt(number, 16).toShort().toString()
                    }

                    "BYTE" -> {
                        // BYTE, UINT, UDINT and WORD all print the full unsigned word, so 0xFF38
                        // gives "65336".
                        result = java.lang.Long.parseLong(number, 16).toString()
                    }

                    "UINT" -> {
                        result = Integer.parseInt(number, 16).toString()
                    }

                    "SHORT" -> {
                        // toByte keeps only the low 8 bits as a signed value: 0x01FF gives "-1"
                        // and 0x0105 gives "5".
                        result = Integer.parseInt(number, 16).toByte().toString()
                    }

                    "UDINT" -> {
                        result = java.lang.Long.parseLong(number, 16).toString()
                    }

                    "WORD" -> {
                        result = java.lang.Long.parseLong(number, 16).toString()
                    }

                    else -> {
                        result = "N/A"
                    }

                }
            } catch (e: Exception) {
                // An array shorter than 5 bytes or an unparsable word ends here, as does an
                // unknown dataType in the else branch.
                result = "N/A"
                Log.d(TAG, "numericByteConverter: ${e.message}")
            }
            return result
        }

        // function to return parameter value as numeric number

        fun toNumericString(data: ByteArray, scale: Byte, dataType: String): String {
            var result: String
            try {
                val higByte = Integer.toHexString(data[3].toInt()).takeLast(2)
                val lowByte = String.format("%2s", Integer.toHexString(data[4].toInt()).takeLast(2)).replace(" ", "0")
                val hexToInteger = "$higByte$lowByte"
                // scale sets both the printed decimals and the divisor: scale 2 builds "%.2f" and
                // divides by 100.
                val combineString = "%." + scale + "f"
                when (dataType) {
                    "INT" -> {
                        //Parse String Number, String means Hexadecimal data type
                        val number = hexToInteger.toLong(16).toInt()
                        // Signed word: 0xFF38 becomes -200, and with scale 1 the result is
                        // "-20.0".
                        val realValue = number.toShort()
                        result = String.format(Locale.getDefault(), combineString, realValue / 10.0.pow(scale.toDouble()))
                    }

                    "UINT" -> {
                        //Parse String Number, String means Hexadecimal data type
                        val number = hexToInteger.toInt(16)
                        // Unsigned word: 0xFF38 with scale 1 gives "6533.6".
                        result = String.format(Locale.getDefault(), combineString, number / 10.0.pow(scale.toDouble()))
                    }

                    "BYTE" -> {
                        //Parse String Number, String means Hexadecimal data type
                        val value = hexToInteger.toInt(16)
                        result = String.format(combineString, value / 10.0.pow(scale.toDouble()))
                    }

                    "UDINT" -> {
                        val bitValue = java.lang.Long.parseLong(hexToInteger, 16)
                        val realValue = bitValue.toDouble()
                        result = String.format(Locale.getDefault(), combineString, realValue / 10.0.pow(scale.toDouble()))
                    }

                    "WORD" -> {
                        //Parse String Number, String means Hexadecimal data type
                        val bitValue = java.lang.Long.parseLong(hexToInteger, 16)
                        val realValue = bitValue.toDouble()
                        result = String.format(Locale.getDefault(), combineString, realValue / 10.0.pow(scale.toDouble()))
                    }
                    else -> {
                        result = "N/A"
                    }
                }
            } catch (e: Exception) {
                Log.d(TAG, "numericByteConverter: ${e.message}")
                result = "N/A"
            }
            return result

        }

        /**
         * Prints the raw byte as signed decimal, so 0xFF gives "-1"; the low byte is data[4].
         */
        fun getLowByte(data: ByteArray): String {
            return data[4].toString()
        }

        /**
         * The high byte is data[3], matching the word order used elsewhere.
         */
        fun getHighByte(data: ByteArray): String {
            return data[3].toString()
        }

        fun toBinaryGroups(data: ByteArray): String {
            // Masking with 0xFF stops a negative byte from becoming a 32-bit binary string. Bytes
            // 0x12,0xA5 give "0001 0010 1010 0101".
            val higByte = String.format("%8s", Integer.toBinaryString(data[3].toInt() and 0xFF)).replace(" ", "0")
            val lowByte = String.format("%8s", Integer.toBinaryString(data[4].toInt() and 0xFF)).replace(" ", "0")
            val number = "$higByte$lowByte"

            return number.substring(0,4) + " " + number.substring(4,8) + " " + number.substring(8,12) + " " + number.substring(12,16)
        }

        /**
         * There is no try block here, so an array shorter than 5 bytes throws to the caller;
         * decodeMinutes, decodeDays and decodeTime rely on this.
         */
        fun toUnsignedDecimal(data: ByteArray): String {
            val higByte = Integer.toHexString(data[3].toInt()).takeLast(2).trim()
            val lowByte = String.format("%2s", Integer.toHexString(data[4].toInt()).takeLast(2).trim()).replace(" ", "0")
            val number = java.lang.Long.parseLong("$higByte$lowByte", 16)
            return number.toString()
        }

        /**
         * Reads a day count from bytes 3 and 4, and a minute count from bytes 5 and 6.
         */
        fun toDuration(data: ByteArray): String{
            val higByte = Integer.toHexString(data[3].toInt()).takeLast(2).trim()
            val lowByte = String.format("%2s", Integer.toHexString(data[4].toInt()).takeLast(2).trim()).replace(" ", "0")
            val day = "$higByte$lowByte"

            val higByte2: String
            // A byte equal to 0xFF is read as zero, so 0xFF,0xFF gives 0 minutes rather than
            // 65535.
            if (data[5] != 0xFF.toByte()) {
                higByte2 = Integer.toHexString(data[5].toInt()).takeLast(2).trim()
            } else {
                higByte2 = "0"
            }
            val lowByte2: String
            if (data[6] != 0xFF.toByte()){
                lowByte2 = String.format("%2s", Integer.toHexString(data[6].toInt()).takeLast(2).trim()).replace(" ", "0")
            }else{
                lowByte2 = "00"
            }

            val hourMinute = "$higByte2$lowByte2"

            val dayParse = java.lang.Long.parseLong(day, 16)
            val hourMinuteParse = java.lang.Long.parseLong(hourMinute, 16)

            // The hour figure includes the days as well as the whole hours of the minute word.
            // Days 2 and minutes 135 (0x0087) give "2 Days 50 Hours 15 Minutes".
            val hour = dayParse * 24 + (hourMinuteParse / 60)
            val minute = hourMinuteParse % 60

            return "$dayParse Days $hour Hours $minute Minutes"
        }

        /**
         * Reads bytes 5 and 6 with the same 0xFF-to-zero rule as toDuration, and returns only the
         * seconds within the current minute.
         */
        fun toSeconds(data: ByteArray): String{

            val higByte2: String
            if (data[5] != 0xFF.toByte()) {
                higByte2 = Integer.toHexString(data[5].toInt()).takeLast(2).trim()
            } else {
                higByte2 = "0"
            }
            val lowByte2: String
            if (data[6] != 0xFF.toByte()){
                lowByte2 = String.format("%2s", Integer.toHexString(data[6].toInt()).takeLast(2).trim()).replace(" ", "0")
            }else{
                lowByte2 = "00"
            }

            val secondHex = "$higByte2$lowByte2"

            val second = java.lang.Long.parseLong(secondHex, 16)

            // 135 (0x0087) gives "15".
            val realSecond = second % 60

            return realSecond.toString()
        }

        fun toText(data: ByteArray): String{
            try {
                // Byte 2 is the text length and the text starts at byte 3. A length of 0x80 or
                // more is negative, so copyOfRange throws, and the exception's text is returned in
                // place of the string.
                val readEndPoint = data[2] + 3
                return data.copyOfRange(3, readEndPoint).toString(Charsets.UTF_8).trim()
            }catch (e: Exception){
                return e.toString()
            }
        }

        /**
         * Layout read: value in bytes 3–4, minimum in 5–6, maximum in 7–8, format word in 9–10,
         * factory value in 11–12, a 16-byte name in 13–28 and a 4-byte type in 29–32.
         */
        fun parseParameterDetail(data: ByteArray, instance: Int, Attribute: Int ): ViewParameterDetails{
            var parameterValue: Double
            var maxValue: Double
            var minValue: Double
            var factoryValue: Double
            var simpleName: String
            var dataType: String

            // Pads each number to two digits, so instance 3 and attribute 7 give "03-07"; values
            // of 100 or more keep all their digits.
            val paramNumber = "${String.format("%2s", instance.toString()).replace(" ", "0")}-${String.format("%2s", Attribute.toString()).replace(" ", "0")}"

            try {
                val format = Integer.toHexString(data[9].toInt()).takeLast(2)
                val multiTypesLowByte = String.format("%2s", Integer.toHexString(data[10].toInt()).takeLast(2)).replace(" ", "0")
                val multiTypes = Integer.parseInt("$format$multiTypesLowByte", 16)
                // Example: format word 0x0280 gives two decimal places and sets bit 7, so every
                // word is signed and multiplied by 0.01.
                val decimalPlaces = (multiTypes and 0x300) shr 8 // Get Bit 8 and Bit 9 - (x00 or x100 or x200 or x300) and shift 8 bit (right shift) = 0 or 1 or 2 or 3
                val floatingPoint = (multiTypes and 0x80) shr 7 // Get Bit 7 (0x80) and shift 7 bit right = 0 or 1
                val calibrationPoint = 1/ 10.0.pow(decimalPlaces.toDouble())
                // parameter values
                val higByte = Integer.toHexString(data[3].toInt()).takeLast(2)
                val lowByte = String.format("%2s", Integer.toHexString(data[4].toInt()).takeLast(2)).replace(" ", "0")
                val paramValue = "$higByte$lowByte"

                val higByte2 = Integer.toHexString(data[5].toInt()).takeLast(2)
                val lowByte2 = String.format("%2s", Integer.toHexString(data[6].toInt()).takeLast(2)).replace(" ", "0")
                val minValueHex = "$higByte2$lowByte2"

                val higByte3 = Integer.toHexString(data[7].toInt()).takeLast(2)
                val lowByte3 = String.format("%2s", Integer.toHexString(data[8].toInt()).takeLast(2)).replace(" ", "0")
                val maxValueHex = "$higByte3$lowByte3"

                val higByte4 = Integer.toHexString(data[11].toInt()).takeLast(2)
                val lowByte4 = String.format("%2s", Integer.toHexString(data[12].toInt()).takeLast(2)).replace(" ", "0")
                val factoryValueHex = "$higByte4$lowByte4"


                // The masked bit is only 0 or 1; the else branch keeps the vars definitely
                // assigned for the compiler.
                when (floatingPoint) {
                    0 -> {
                        parameterValue = Integer.parseInt(paramValue, 16) * calibrationPoint
                        minValue = Integer.parseInt(minValueHex, 16) * calibrationPoint
                        maxValue = Integer.parseInt(maxValueHex, 16) * calibrationPoint
                        factoryValue = Integer.parseInt(factoryValueHex, 16) * calibrationPoint
                    }
                    1 -> {
                        // With bit 7 set, a value word of 0xFF38 and two decimal places give -200
                        // × 0.01 = -2.0.
                        parameterValue = Integer.parseInt(paramValue, 16).toShort() * calibrationPoint
                        minValue = Integer.parseInt(minValueHex, 16).toShort() * calibrationPoint
                        maxValue = Integer.parseInt(maxValueHex, 16).toShort() * calibrationPoint
                        factoryValue = Integer.parseInt(factoryValueHex, 16).toShort() * calibrationPoint
                    }
                    else -> {
                        parameterValue = 0.0
                        maxValue = 0.0
                        minValue = 0.0
                        factoryValue = 0.0
                    }
                }


                // The array must hold at least 33 bytes, or copyOfRange throws and the empty
                // record is returned.
                simpleName = data.copyOfRange(13, 29).toString(Charsets.UTF_8).trim()
                dataType = data.copyOfRange(29, 33).toString(Charsets.UTF_8).trim()

                // Arguments are positional, and the maximum comes before the minimum.
                return ViewParameterDetails(
                    paramNumber,
                    simpleName,
                    maxValue,
                    minValue,
                    parameterValue,
                    factoryValue,
                    dataType,
                    false,
                    false,
                    decimalPlaces.toByte(),
                    multiTypes,
                    false
                )
            }catch (e: Exception){
                Log.d(TAG, "parameterDetailConverter: For Parameter: $instance-$Attribute ${e.message}")
                // An empty record with an empty parameter number marks a frame that failed to
                // parse.
                return ViewParameterDetails("", "", 0.0, 0.0, 0.0, 0.0, "", false, false, 0, 0, false)
            }

        }

        fun toBinaryNibble(data: ByteArray): String {
            // Pads to four binary digits and keeps the last three, so the result is the lowest 3
            // bits of data[4]. A value of 2 gives "010" and 5 gives "101".
            return String.format("%4s", Integer.toBinaryString(data[4].toInt())).replace(" ", "0").takeLast(3)
        }

        // Event log times (EventsFragment). The words are unsigned: 0x0100 gives "256".
        fun decodeMinutes(data: ByteArray): String {
            return toUnsignedDecimal(data)
        }

        fun decodeDays(data: ByteArray): String {
            return toUnsignedDecimal(data)
        }

        // A fault time: one register holds its minutes, two hold days then minutes.
        fun decodeTime(data: ByteArray): String {
            // data[2] is signed, so a count of 0x80 or more also takes this minutes-only path.
            if (data[2].toInt() < 4) return toUnsignedDecimal(data) + " Minutes"
            // Unlike toDuration, 0xFF bytes are counted as they are and the minutes are not split
            // into hours. Count 4 with bytes 00 02 00 87 gives "2 Days 135 Minutes".
            val minutes = ((data[5].toInt() and 0xFF) shl 8) or (data[6].toInt() and 0xFF)
            return toUnsignedDecimal(data) + " Days " + minutes + " Minutes"
        }


    }
}
