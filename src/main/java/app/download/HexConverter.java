/*
 * Turns a hex address string such as "0x0DCF" into two bytes, high pair first.
 */
package app.download;

import android.util.Log;

import kotlin.text.StringsKt;

public final class HexConverter {

    public static final String TAG = "a";

    /// Converts String values to byte array
    public static final byte[] parseAddress(String stringAddress) {
        byte[] bytearray = new byte[2];

        try {
            // e.g. 0x0DCF
            String addressByte1 = StringsKt.substringAfter(stringAddress, 'x', stringAddress).substring(0, 2);
            String addressByte2 = StringsKt.substringAfter(stringAddress, 'x', stringAddress).substring(2);

            bytearray[0] = (byte) Integer.parseInt(addressByte1, 16);
            bytearray[1] = (byte) Integer.parseInt(addressByte2, 16);

        } catch (Exception e) {
            // On any failure, such as fewer than two characters or non-hex digits, the bytes not
            // yet set stay 0.
            Log.d(TAG, "stringToByteArray: " + e.getMessage());
        }
        return bytearray;
    }
}
