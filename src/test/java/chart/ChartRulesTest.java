package chart;

import static org.junit.Assert.assertEquals;

import com.ixvevio.charting.numerics.coordinateCalculators.DoubleCoordinateCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.FlippedDoubleCoordinateCalculator;

import org.junit.Test;

/** The rules the chart jobs rest on: value to pixel mapping. */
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
}
