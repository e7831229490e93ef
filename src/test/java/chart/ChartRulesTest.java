package chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvevio.charting.numerics.coordinateCalculators.DoubleCoordinateCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.FlippedDoubleCoordinateCalculator;
import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;
import com.ixvevio.data.model.SciListUtil;

import org.junit.Test;

import chart.axis2.RoundingMode;
import o.i.c.licensing.LicenseFeatures;

/** The rules the chart jobs rest on: value to pixel mapping, point search, the licence check. */
public class ChartRulesTest {
    @Test
    public void coordinatesMapValuesToPixelsAndBack() {
        // 0..10 over 100 px: left to right on a horizontal axis, bottom to top on a vertical one
        DoubleCoordinateCalculator x = new DoubleCoordinateCalculator(100, 0, 10, false, true, false, 0);
        DoubleCoordinateCalculator y = new DoubleCoordinateCalculator(100, 0, 10, false, false, false, 0);
        assertEquals(25f, x.transformValue(2.5), 1e-4);
        assertEquals(75f, y.transformValue(2.5), 1e-4);
        assertEquals(2.5, x.inverseTransform(25f), 1e-6);
        assertEquals(2.5, y.inverseTransform(75f), 1e-6);
        // a flipped horizontal axis runs right to left
        assertEquals(100f, new FlippedDoubleCoordinateCalculator(100, 0, 10, true, true, false, 0).transformValue(0), 1e-4);
        float[] out = new float[3];
        x.transformArray(new double[]{0, 5, 10}, out, 3);
        assertEquals(50f, out[1], 1e-4);
        assertEquals(100f, out[2], 1e-4);
    }

    @Test
    public void searchFindsExactNearestAndRoundedIndices() {
        SciListUtil u = SciListUtil.a_4;
        double[] xs = {0, 1, 2, 4, 8, 99};
        assertTrue(u.q(xs, 0, 5));
        assertFalse(u.q(new double[]{3, 1}, 0, 2));
        assertEquals(3, u.g(xs, 0, 5, true, 4, RoundingMode.Exact));
        assertEquals(3, u.g(xs, 0, 5, true, 5, RoundingMode.RoundDown));
        assertEquals(4, u.g(xs, 0, 5, true, 5, RoundingMode.RoundUp));
        assertEquals(-1, u.g(xs, 0, 5, true, 9, RoundingMode.RoundUp));
        // unsorted values are scanned: 8 is nearest to 7
        assertEquals(0, u.g(new double[]{8, 0, 4}, 0, 3, false, 7, RoundingMode.Nearest));
    }

    @Test
    public void licenceCheckRefusesThePlaceholderKey() {
        // the key MyApplication sets; the licence core refuses every key, so the chart stays blank
        IxveVioCoreNativeJNI.NativeCredentials_mergeRuntimeLicenseKeyW("YOUR_IXVEVIO_LICENSE_KEY");
        assertFalse(IxveVioCoreNativeJNI.NativeCredentials_checkLicenseValid());
        assertFalse(new LicenseFeatures() { }.hasFeature(LicenseFeatures.android2dFeature));
    }
}
