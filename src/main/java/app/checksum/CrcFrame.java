/*
 * Builds byte frames from a marker, an address, two value bytes and one or two extra bytes,
 * followed by a CRC-16 sent low byte first. encodeShort yields 7 bytes and encodeLong yields 8.
 * Each passes the fields to a private routine that checksums them and copies the fields into the
 * result.
 */
package app.checksum;

import android.os.Build;

public final class CrcFrame {
    /**
     * First frame byte; the cast stores -1, which the checksum reads back as 255.
     */
    public byte mMarker = (byte) 0xFF;
    public byte address;
    public byte[] value = new byte[2];
    public byte[] extra = new byte[2];

    //short: frame+len+data[]+crc[0] + CRC-16 (low, high)
    private byte[] unsignedShort(byte[] data) {
        final int SHORT_LEN = 5;

        int crc = 0xFFFF;
        int data_index = 0;
        int frame_len = SHORT_LEN;

        // Reads exactly SHORT_LEN bytes, so data shorter than 5 throws
        // ArrayIndexOutOfBoundsException.
        while (frame_len-- != 0) {
            int data_value;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                data_value = Byte.toUnsignedInt(data[data_index++]);
            } else {
                data_value = data[data_index++] & 0x0ff;
            }

            crc = crc ^ data_value;
            // Reflected CRC-16 step: shift right once per bit and XOR 0xA001 when a 1 falls out;
            // crc starts at 0xFFFF and gets no final XOR.
            for (int i = 0; i <= 7; i++) {
                int bit = crc & 1;
                crc = crc >>> 1;
                if (bit != 0) {
                    crc = crc ^ 0xa001;
                }
            }
        }
        byte[] final_crc = new byte[SHORT_LEN + 2];
        // crc never exceeds 16 bits, so % 256 and / 256 split it into bytes; for example, 0x1234
        // gives low 0x34 and high 0x12.
        int crc_low = crc % 256;
        int crc_high = crc / 256;
        byte crc_byte_low = (byte) crc_low;
        byte crc_byte_high = (byte) crc_high;
        // The output is rebuilt from the fields, not from data, so the CRC matches only when data
        // holds those same fields, as encodeShort passes them.
        final_crc[0] = (byte) mMarker;
        final_crc[1] = (byte) address;
        final_crc[2] = (byte) this.value[0];
        final_crc[3] = (byte) this.value[1];
        final_crc[4] = (byte) this.extra[0];
        final_crc[5] = (byte) crc_byte_low;
        final_crc[6] = (byte) crc_byte_high;

        return final_crc;
    }



    //int: frame+len+data[]+crc[] + CRC-16 (low, high)
    private byte[] unsignedInt(byte[] data) {
        final int I_LEN = 6;

        int crc = 0xFFFF;
        int data_index = 0;
        int frame_len = I_LEN;

        while (frame_len-- != 0) {
            int data_value;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                data_value = Byte.toUnsignedInt(data[data_index++]);
            } else {
                data_value = data[data_index++] & 0x0ff;
            }


            crc = crc ^ data_value;
            for (int i = 0; i <= 7; i++) {
                int bit = crc & 1;
                crc = crc >>> 1;
                if (bit != 0) {
                    crc = crc ^ 0xa001;
                }
            }
        }


        int crc_low = crc % 256;
        int crc_high = crc / 256;
        byte crc_byte_low = (byte) crc_low;
        byte crc_byte_high = (byte) crc_high;

        // Same layout as the short frame plus extra[1], so the CRC lands at indices 6 and 7.
        byte[] CRC = new byte[I_LEN + 2];
        CRC[0] = (byte) mMarker;
        CRC[1] = (byte) address;
        CRC[2] = (byte) this.value[0];
        CRC[3] = (byte) this.value[1];
        CRC[4] = (byte) this.extra[0];
        CRC[5] = (byte) this.extra[1];
        CRC[6] = (byte) crc_byte_low;
        CRC[7] = (byte) crc_byte_high;

        return CRC;
    }/*end function*/

    public byte[] encodeShort() {
        return unsignedShort(new byte[]{
                mMarker,
                address,
                value[0],
                value[1],
                extra[0],
        });
    }/*end function*/

    public byte[] encodeLong() {
        return unsignedInt(new byte[]{
                mMarker,
                address,
                value[0],
                value[1],
                extra[0],
                extra[1],
        });
    }/*end function*/


}//end of class
