package com.ixvevio.data.model;

import app.fifo.Range;
import chart.axis2.RoundingMode;

/**
 * Array helpers behind the chart's value lists, one set per element type (the method letters are
 * the names the callers use): min/max of a run into a Range, min/max skipping NaN, isSorted,
 * even-spacing step, and search for a value.
 */
public final class SciListUtil {
    public static final SciListUtil a_4 = new SciListUtil();

    private SciListUtil() {
    }

    // ---- double

    /** Min and max of values[start, end) into range. */
    public void l(double[] values, int start, int end, Range<Double> range) {
        minMaxDouble(values, start, end, range, false);
    }

    /** Min and max of values[start, end) into range, NaN values left out. */
    public void p(double[] values, int start, int end, Range<Double> range) {
        minMaxDouble(values, start, end, range, true);
    }

    private static void minMaxDouble(double[] values, int start, int end, Range<Double> range, boolean skipNaN) {
        double min = 0, max = 0;
        boolean any = false;
        for (int i = Math.max(start, 0); i < end && i < values.length; i++) {
            double v = values[i];
            if (skipNaN && Double.isNaN(v)) continue;
            if (!any) { min = max = v; any = true; }
            else { if (v < min) min = v; if (v > max) max = v; }
        }
        if (any) range.setBounds(min, max);
    }

    /** Whether values[start, start + count) never decrease. */
    public boolean q(double[] values, int start, int count) {
        for (int i = start + 1; i < start + count; i++) if (values[i] < values[i - 1]) return false;
        return true;
    }

    /** The step of values[start, start + count) when every gap is within tolerance of it, else -1. */
    public double m(double[] values, int start, int count, double tolerance) {
        if (count < 2) return 1.0;
        double step = (double) values[start + 1] - values[start];
        for (int i = start + 2; i < start + count; i++) {
            if (!(Math.abs((double) values[i] - values[i - 1] - step) <= tolerance)) return -1.0;
        }
        return step;
    }

    /** Index in values[start, start + count) for value by mode (Exact, Nearest, RoundDown, RoundUp), or -1. */
    public int g(double[] values, int start, int count, boolean isSorted, double value, RoundingMode mode) {
        if (count <= 0) return -1;
        int end = start + count;
        if (!isSorted) {
            int best = -1;
            double bestDistance = Double.MAX_VALUE;
            for (int i = start; i < end; i++) {
                double d = (double) values[i] - value;
                if (d == 0) return i;
                boolean allowed = mode == RoundingMode.Nearest || (mode == RoundingMode.RoundDown && d < 0) || (mode == RoundingMode.RoundUp && d > 0);
                if (allowed && Math.abs(d) < bestDistance) { bestDistance = Math.abs(d); best = i; }
            }
            return best;
        }
        int lo = start, hi = end - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (values[mid] < value) lo = mid + 1;
            else if (values[mid] > value) hi = mid - 1;
            else return mid;
        }
        // not found: values[hi] < value < values[lo]
        switch (mode) {
            case RoundDown: return hi >= start ? hi : -1;
            case RoundUp: return lo < end ? lo : -1;
            case Nearest:
                if (hi < start) return lo;
                if (lo >= end) return hi;
                return (double) value - values[hi] <= (double) values[lo] - value ? hi : lo;
            default: return -1;
        }
    }

    // ---- float

    /** Min and max of values[start, end) into range. */
    public void j(float[] values, int start, int end, Range<Float> range) {
        minMaxFloat(values, start, end, range, false);
    }

    /** Min and max of values[start, end) into range, NaN values left out. */
    public void z(float[] values, int start, int end, Range<Float> range) {
        minMaxFloat(values, start, end, range, true);
    }

    private static void minMaxFloat(float[] values, int start, int end, Range<Float> range, boolean skipNaN) {
        float min = 0, max = 0;
        boolean any = false;
        for (int i = Math.max(start, 0); i < end && i < values.length; i++) {
            float v = values[i];
            if (skipNaN && Float.isNaN(v)) continue;
            if (!any) { min = max = v; any = true; }
            else { if (v < min) min = v; if (v > max) max = v; }
        }
        if (any) range.setBounds(min, max);
    }

    /** Whether values[start, start + count) never decrease. */
    public boolean r(float[] values, int start, int count) {
        for (int i = start + 1; i < start + count; i++) if (values[i] < values[i - 1]) return false;
        return true;
    }

    /** The step of values[start, start + count) when every gap is within tolerance of it, else -1. */
    public double C(float[] values, int start, int count, double tolerance) {
        if (count < 2) return 1.0;
        double step = (double) values[start + 1] - values[start];
        for (int i = start + 2; i < start + count; i++) {
            if (!(Math.abs((double) values[i] - values[i - 1] - step) <= tolerance)) return -1.0;
        }
        return step;
    }

    /** Index in values[start, start + count) for value by mode (Exact, Nearest, RoundDown, RoundUp), or -1. */
    public int h(float[] values, int start, int count, boolean isSorted, float value, RoundingMode mode) {
        if (count <= 0) return -1;
        int end = start + count;
        if (!isSorted) {
            int best = -1;
            double bestDistance = Double.MAX_VALUE;
            for (int i = start; i < end; i++) {
                double d = (double) values[i] - value;
                if (d == 0) return i;
                boolean allowed = mode == RoundingMode.Nearest || (mode == RoundingMode.RoundDown && d < 0) || (mode == RoundingMode.RoundUp && d > 0);
                if (allowed && Math.abs(d) < bestDistance) { bestDistance = Math.abs(d); best = i; }
            }
            return best;
        }
        int lo = start, hi = end - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (values[mid] < value) lo = mid + 1;
            else if (values[mid] > value) hi = mid - 1;
            else return mid;
        }
        // not found: values[hi] < value < values[lo]
        switch (mode) {
            case RoundDown: return hi >= start ? hi : -1;
            case RoundUp: return lo < end ? lo : -1;
            case Nearest:
                if (hi < start) return lo;
                if (lo >= end) return hi;
                return (double) value - values[hi] <= (double) values[lo] - value ? hi : lo;
            default: return -1;
        }
    }

    // ---- int

    /** Min and max of values[start, end) into range. */
    public void a(int[] values, int start, int end, Range<Integer> range) {
        minMaxInteger(values, start, end, range, false);
    }

    /** Min and max of values[start, end) into range, NaN values left out. */
    public void D(int[] values, int start, int end, Range<Integer> range) {
        minMaxInteger(values, start, end, range, true);
    }

    private static void minMaxInteger(int[] values, int start, int end, Range<Integer> range, boolean skipNaN) {
        int min = 0, max = 0;
        boolean any = false;
        for (int i = Math.max(start, 0); i < end && i < values.length; i++) {
            int v = values[i];
            
            if (!any) { min = max = v; any = true; }
            else { if (v < min) min = v; if (v > max) max = v; }
        }
        if (any) range.setBounds(min, max);
    }

    /** Whether values[start, start + count) never decrease. */
    public boolean e(int[] values, int start, int count) {
        for (int i = start + 1; i < start + count; i++) if (values[i] < values[i - 1]) return false;
        return true;
    }

    /** The step of values[start, start + count) when every gap is within tolerance of it, else -1. */
    public double B(int[] values, int start, int count, double tolerance) {
        if (count < 2) return 1.0;
        double step = (double) values[start + 1] - values[start];
        for (int i = start + 2; i < start + count; i++) {
            if (!(Math.abs((double) values[i] - values[i - 1] - step) <= tolerance)) return -1.0;
        }
        return step;
    }

    /** Index in values[start, start + count) for value by mode (Exact, Nearest, RoundDown, RoundUp), or -1. */
    public int d(int[] values, int start, int count, boolean isSorted, int value, RoundingMode mode) {
        if (count <= 0) return -1;
        int end = start + count;
        if (!isSorted) {
            int best = -1;
            double bestDistance = Double.MAX_VALUE;
            for (int i = start; i < end; i++) {
                double d = (double) values[i] - value;
                if (d == 0) return i;
                boolean allowed = mode == RoundingMode.Nearest || (mode == RoundingMode.RoundDown && d < 0) || (mode == RoundingMode.RoundUp && d > 0);
                if (allowed && Math.abs(d) < bestDistance) { bestDistance = Math.abs(d); best = i; }
            }
            return best;
        }
        int lo = start, hi = end - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (values[mid] < value) lo = mid + 1;
            else if (values[mid] > value) hi = mid - 1;
            else return mid;
        }
        // not found: values[hi] < value < values[lo]
        switch (mode) {
            case RoundDown: return hi >= start ? hi : -1;
            case RoundUp: return lo < end ? lo : -1;
            case Nearest:
                if (hi < start) return lo;
                if (lo >= end) return hi;
                return (double) value - values[hi] <= (double) values[lo] - value ? hi : lo;
            default: return -1;
        }
    }

    // ---- long

    /** Min and max of values[start, end) into range. */
    public void c(long[] values, int start, int end, Range<Long> range) {
        minMaxLong(values, start, end, range, false);
    }

    /** Min and max of values[start, end) into range, NaN values left out. */
    public void A(long[] values, int start, int end, Range<Long> range) {
        minMaxLong(values, start, end, range, true);
    }

    private static void minMaxLong(long[] values, int start, int end, Range<Long> range, boolean skipNaN) {
        long min = 0, max = 0;
        boolean any = false;
        for (int i = Math.max(start, 0); i < end && i < values.length; i++) {
            long v = values[i];
            
            if (!any) { min = max = v; any = true; }
            else { if (v < min) min = v; if (v > max) max = v; }
        }
        if (any) range.setBounds(min, max);
    }

    /** Whether values[start, start + count) never decrease. */
    public boolean y(long[] values, int start, int count) {
        for (int i = start + 1; i < start + count; i++) if (values[i] < values[i - 1]) return false;
        return true;
    }

    /** The step of values[start, start + count) when every gap is within tolerance of it, else -1. */
    public double b(long[] values, int start, int count, double tolerance) {
        if (count < 2) return 1.0;
        double step = (double) values[start + 1] - values[start];
        for (int i = start + 2; i < start + count; i++) {
            if (!(Math.abs((double) values[i] - values[i - 1] - step) <= tolerance)) return -1.0;
        }
        return step;
    }

    /** Index in values[start, start + count) for value by mode (Exact, Nearest, RoundDown, RoundUp), or -1. */
    public int t(long[] values, int start, int count, boolean isSorted, long value, RoundingMode mode) {
        if (count <= 0) return -1;
        int end = start + count;
        if (!isSorted) {
            int best = -1;
            double bestDistance = Double.MAX_VALUE;
            for (int i = start; i < end; i++) {
                double d = (double) values[i] - value;
                if (d == 0) return i;
                boolean allowed = mode == RoundingMode.Nearest || (mode == RoundingMode.RoundDown && d < 0) || (mode == RoundingMode.RoundUp && d > 0);
                if (allowed && Math.abs(d) < bestDistance) { bestDistance = Math.abs(d); best = i; }
            }
            return best;
        }
        int lo = start, hi = end - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (values[mid] < value) lo = mid + 1;
            else if (values[mid] > value) hi = mid - 1;
            else return mid;
        }
        // not found: values[hi] < value < values[lo]
        switch (mode) {
            case RoundDown: return hi >= start ? hi : -1;
            case RoundUp: return lo < end ? lo : -1;
            case Nearest:
                if (hi < start) return lo;
                if (lo >= end) return hi;
                return (double) value - values[hi] <= (double) values[lo] - value ? hi : lo;
            default: return -1;
        }
    }

    // ---- short

    /** Min and max of values[start, end) into range. */
    public void i(short[] values, int start, int end, Range<Short> range) {
        minMaxShort(values, start, end, range, false);
    }

    /** Min and max of values[start, end) into range, NaN values left out. */
    public void o(short[] values, int start, int end, Range<Short> range) {
        minMaxShort(values, start, end, range, true);
    }

    private static void minMaxShort(short[] values, int start, int end, Range<Short> range, boolean skipNaN) {
        short min = 0, max = 0;
        boolean any = false;
        for (int i = Math.max(start, 0); i < end && i < values.length; i++) {
            short v = values[i];
            
            if (!any) { min = max = v; any = true; }
            else { if (v < min) min = v; if (v > max) max = v; }
        }
        if (any) range.setBounds(min, max);
    }

    /** Whether values[start, start + count) never decrease. */
    public boolean w(short[] values, int start, int count) {
        for (int i = start + 1; i < start + count; i++) if (values[i] < values[i - 1]) return false;
        return true;
    }

    /** The step of values[start, start + count) when every gap is within tolerance of it, else -1. */
    public double s(short[] values, int start, int count, double tolerance) {
        if (count < 2) return 1.0;
        double step = (double) values[start + 1] - values[start];
        for (int i = start + 2; i < start + count; i++) {
            if (!(Math.abs((double) values[i] - values[i - 1] - step) <= tolerance)) return -1.0;
        }
        return step;
    }

    /** Index in values[start, start + count) for value by mode (Exact, Nearest, RoundDown, RoundUp), or -1. */
    public int x(short[] values, int start, int count, boolean isSorted, short value, RoundingMode mode) {
        if (count <= 0) return -1;
        int end = start + count;
        if (!isSorted) {
            int best = -1;
            double bestDistance = Double.MAX_VALUE;
            for (int i = start; i < end; i++) {
                double d = (double) values[i] - value;
                if (d == 0) return i;
                boolean allowed = mode == RoundingMode.Nearest || (mode == RoundingMode.RoundDown && d < 0) || (mode == RoundingMode.RoundUp && d > 0);
                if (allowed && Math.abs(d) < bestDistance) { bestDistance = Math.abs(d); best = i; }
            }
            return best;
        }
        int lo = start, hi = end - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (values[mid] < value) lo = mid + 1;
            else if (values[mid] > value) hi = mid - 1;
            else return mid;
        }
        // not found: values[hi] < value < values[lo]
        switch (mode) {
            case RoundDown: return hi >= start ? hi : -1;
            case RoundUp: return lo < end ? lo : -1;
            case Nearest:
                if (hi < start) return lo;
                if (lo >= end) return hi;
                return (double) value - values[hi] <= (double) values[lo] - value ? hi : lo;
            default: return -1;
        }
    }

    // ---- byte

    /** Min and max of values[start, end) into range. */
    public void n(byte[] values, int start, int end, Range<Byte> range) {
        minMaxByte(values, start, end, range, false);
    }

    /** Min and max of values[start, end) into range, NaN values left out. */
    public void v(byte[] values, int start, int end, Range<Byte> range) {
        minMaxByte(values, start, end, range, true);
    }

    private static void minMaxByte(byte[] values, int start, int end, Range<Byte> range, boolean skipNaN) {
        byte min = 0, max = 0;
        boolean any = false;
        for (int i = Math.max(start, 0); i < end && i < values.length; i++) {
            byte v = values[i];
            
            if (!any) { min = max = v; any = true; }
            else { if (v < min) min = v; if (v > max) max = v; }
        }
        if (any) range.setBounds(min, max);
    }

    /** Whether values[start, start + count) never decrease. */
    public boolean k(byte[] values, int start, int count) {
        for (int i = start + 1; i < start + count; i++) if (values[i] < values[i - 1]) return false;
        return true;
    }

    /** The step of values[start, start + count) when every gap is within tolerance of it, else -1. */
    public double u(byte[] values, int start, int count, double tolerance) {
        if (count < 2) return 1.0;
        double step = (double) values[start + 1] - values[start];
        for (int i = start + 2; i < start + count; i++) {
            if (!(Math.abs((double) values[i] - values[i - 1] - step) <= tolerance)) return -1.0;
        }
        return step;
    }

    /** Index in values[start, start + count) for value by mode (Exact, Nearest, RoundDown, RoundUp), or -1. */
    public int f(byte[] values, int start, int count, boolean isSorted, byte value, RoundingMode mode) {
        if (count <= 0) return -1;
        int end = start + count;
        if (!isSorted) {
            int best = -1;
            double bestDistance = Double.MAX_VALUE;
            for (int i = start; i < end; i++) {
                double d = (double) values[i] - value;
                if (d == 0) return i;
                boolean allowed = mode == RoundingMode.Nearest || (mode == RoundingMode.RoundDown && d < 0) || (mode == RoundingMode.RoundUp && d > 0);
                if (allowed && Math.abs(d) < bestDistance) { bestDistance = Math.abs(d); best = i; }
            }
            return best;
        }
        int lo = start, hi = end - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            if (values[mid] < value) lo = mid + 1;
            else if (values[mid] > value) hi = mid - 1;
            else return mid;
        }
        // not found: values[hi] < value < values[lo]
        switch (mode) {
            case RoundDown: return hi >= start ? hi : -1;
            case RoundUp: return lo < end ? lo : -1;
            case Nearest:
                if (hi < start) return lo;
                if (lo >= end) return hi;
                return (double) value - values[hi] <= (double) values[lo] - value ? hi : lo;
            default: return -1;
        }
    }
}
