/*
 * Checks CrcFrame.encodeLong against fixed frames: the function goes in the address field,
 * register and extra are given big-endian, and each expected array ends with the CRC low byte
 * first.
 */
package com.renbevik.deltadrivetool.bleManager;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.checksum.CrcFrame;

/** Request frames: FF, function, register, count or value, Modbus CRC-16 low byte first. */
@RunWith(RobolectricTestRunner.class)
public class CrcFrameTest {
    private static byte[] frame(int function, int register, int extra) {
        CrcFrame frame = new CrcFrame();
        // encodeLong puts the 0xFF lead byte before this function code, as every expected frame
        // shows.
        frame.address = (byte) function;
        frame.value = new byte[]{(byte) (register >> 8), (byte) register};
        frame.extra = new byte[]{(byte) (extra >> 8), (byte) extra};
        return frame.encodeLong();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low 8 bits, so 0x9a becomes the signed byte -102.
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void framesCarryTheModbusCrc() {
        assertArrayEquals(bytes(0xff, 0x03, 0x21, 0x10, 0x00, 0x01, 0x9a, 0x2d), frame(0x03, 0x2110, 1));
        assertArrayEquals(bytes(0xff, 0x06, 0x20, 0x02, 0x00, 0x02, 0xb7, 0xd5), frame(0x06, 0x2002, 2));
        assertArrayEquals(bytes(0xff, 0x63, 0x0c, 0x52, 0x00, 0x01, 0xb3, 0x5d), frame(0x63, 0x0c52, 1));
        // bytes >= 0x80 enter the CRC unsigned
        assertArrayEquals(bytes(0xff, 0x03, 0xff, 0xff, 0xff, 0xff, 0x51, 0x80), frame(0x03, 0xffff, 0xffff));
    }
}
