/*
 * Checks the byte-level decoding behind the parameter screens without opening any activity. A
 * simulated drive answers a request built by ParametersTest.frame, and ByteConverter turns the
 * reply into a ViewParameterDetails record or a formatted string. Before each test, fresh
 * preferences are registered as the shared repository and paused AsyncTasks run inline.
 */
package com.renbevik.deltadrivetool.presentation.parameters;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.download.ByteConverter;
import app.language.AppGlobals;
import app.model.AppPrefs;
import app.viewdetails.ViewParameterDetails;
import standin.drive.SimulatedDrive;

/** The rules the parameter screens rest on: decoding and scaling. */
@RunWith(RobolectricTestRunner.class)
public class ParameterRulesTest {
    /**
     * JUnit makes a new instance for each test method, so register changes made in one test never
     * reach another.
     */
    private final SimulatedDrive drive = new SimulatedDrive();

    @Before
    public void preferences() {
        // AsyncTasks run on the calling thread, so their work has finished before the next
        // statement runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.instance = new AppPrefs();
        // The preferences, their editor and the AppPrefs instance are static, so all three are
        // replaced together before the instance is handed to AppGlobals.
        AppPrefs.preferences = app.getSharedPreferences("params_test", 0);
        AppPrefs.editor = AppPrefs.preferences.edit();
        AppGlobals.setSharedRepository(AppPrefs.instance);
    }

    private ViewParameterDetails record(int register) {
        // Sends a 0x63 request for one register and splits the register into its high and low
        // byte, e.g. 0x0801 becomes 8 and 1, the same pair passed explicitly further down.
        return ByteConverter.Converter.parseParameterDetail(drive.answer(ParametersTest.frame(0x63, register, 1)), register >> 8, register & 0xFF);
    }

    @Test
    public void attributeRecordsAreScaledByTheirDecimalsAndKeepMinBelowMax() {
        ViewParameterDetails maxFreq = record(0x0100); // 6000, format 0x0200: two decimals
        assertEquals("01-00", maxFreq.paramNo);
        // Two decimals divide the raw 6000 by 100, and the min and max are scaled the same way.
        assertEquals(60.0, maxFreq.paramValue, 1e-9);
        assertEquals(0.0, maxFreq.paramMinVal, 1e-9);
        assertEquals(600.0, maxFreq.paramMaxVal, 1e-9);
        assertEquals(2, maxFreq.decimalPoint);
        ViewParameterDetails firmware = record(0x0006); // format 0x0208: read-only (bit 3)
        // The 0x08 mask isolates the read-only bit from the format word.
        assertEquals(0x08, firmware.attribute & 0x08);
        assertEquals(1.23, firmware.paramValue, 1e-9);
        // a signed record (bit 7): 0xFF9C with one decimal is -10.0
        byte[] signed = drive.answer(ParametersTest.frame(0x63, 0x0801, 1));
        // Bytes 3 and 4 take the value 0xFF9C and bytes 9 and 10 the format 0x0180 (one decimal,
        // signed bit). Read as signed 16 bits this is -100, and divided by 10 it gives -10.0.
        signed[3] = (byte) 0xFF; signed[4] = (byte) 0x9C; signed[9] = 0x01; signed[10] = (byte) 0x80;
        ViewParameterDetails negative = ByteConverter.Converter.parseParameterDetail(signed, 8, 1);
        assertEquals(-10.0, negative.paramValue, 1e-9);
        // a short (exception) reply gives an empty record
        assertEquals("", ByteConverter.Converter.parseParameterDetail(new byte[]{-1, (byte) 0xE3, 2, 0, 0}, 1, 16).paramNo);
    }

    @Test
    public void polledValuesAreScaledAndSignedByTheParametersAttribute() {
        // A US locale fixes the decimal separator to a point, so the expected strings match on any
        // machine.
        Locale.setDefault(Locale.US);
        // Bytes 3 and 4 hold 0xFB2E. As a signed value that is -1234, which gives -12.34 with two
        // decimals. As an unsigned value it is 64302, which gives 643.02.
        byte[] reply = {-1, 3, 2, (byte) 0xFB, 0x2E, 0, 0};
        assertEquals("-12.34", ByteConverter.Converter.toNumericString(reply, (byte) 2, "INT"));
        assertEquals("643.02", ByteConverter.Converter.toNumericString(reply, (byte) 2, "UINT"));
        assertEquals("643.02", ByteConverter.Converter.toNumericString(reply, (byte) 2, "WORD"));
        // The integer form keeps the raw unsigned value with no decimal scaling.
        assertEquals("64302", ByteConverter.Converter.toIntegerString(reply, "UINT"));
    }
}
