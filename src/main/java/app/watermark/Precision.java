/*
 * Rounds doubles to decimal places and tests for zero and for whole multiples, within a 1e-15
 * tolerance.
 */
package app.watermark;

/**
 * Static methods to assist with numeric precision
 */
public class Precision {
    public final static double[] POWERS_OF_TEN = {
            1.0, 1.0E1, 1.0E2, 1.0E3, 1.0E4, 1.0E5, 1.0E6, 1.0E7,
            1.0E8, 1.0E9, 1.0E10, 1.0E11, 1.0E12, 1.0E13, 1.0E14, 1.0E15
    };

    public static boolean isMultiple(double aValue, double anInterval) {
        aValue = roundToPlaces(aValue, 15, false);
        if (Math.abs(anInterval) < 1e-15) {
            return false;
        }
        double result = Math.abs(aValue / anInterval);
        // The tolerance is relative: isMultiple(0.3, 0.1) divides to 2.9999999999999996, which is
        // off by about 4e-16 and within 3e-15, so it returns true.
        return Math.abs(result - Math.round(result)) <= 1e-15 * result;
    }

    public static boolean isZero(double value) {
        return Math.abs(value) <= 1e-15;
    }

    public static double roundToPlaces(double value, int places, boolean away) {
        // places must be 0 to 15, the range of the table; any other value throws
        // ArrayIndexOutOfBoundsException.
        double d = POWERS_OF_TEN[places];
        value *= d;
        value = away ? Math.round(value) : Math.rint(value);
        return value / d;
    }
}
