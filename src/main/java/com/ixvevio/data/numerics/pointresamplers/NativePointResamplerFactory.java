package com.ixvevio.data.numerics.pointresamplers;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.fifo.IntRange;
import app.fifo.ParcelableList;
import chart.axis.render.RenderMarker;
import chart.axis.render.SeriesPainter;
import chart.axis2.AxisAlignment;
import com.ixvevio.data.model.Point2DSeries;

/**
 * The point resamplers, by x type then y type (field b); a_4 is the shared factory. Each
 * resampler copies the points of the visible index range into the target: with few points per
 * pixel every point is kept; otherwise (a mode other than None) each pixel column keeps its first,
 * minimum, maximum and last point.
 */
public final class NativePointResamplerFactory implements RenderMarker {
    public static NativePointResamplerFactory a_4;
    /**
     * Filled once in the static block: 7 x types by 7 y types gives 49 entries, each holding its
     * own PointResampler instance.
     */
    public static final Map<Class<?>, Map<Class<?>, SeriesPainter<?, ?>>> b = new HashMap<>();

    static {
        Class<?>[] types = {Double.class, Float.class, Integer.class, Long.class, Short.class, Byte.class, Date.class};
        for (Class<?> x : types) {
            Map<Class<?>, SeriesPainter<?, ?>> byY = new HashMap<>();
            for (Class<?> y : types) byY.put(y, new PointResampler());
            b.put(x, byY);
        }
    }

    /**
     * A Date becomes its epoch milliseconds, so date and numeric axes share one scale; any other
     * value becomes NaN.
     */
    static double toDouble(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Date) return ((Date) value).getTime();
        return Double.NaN;
    }

    static final class PointResampler implements SeriesPainter {
        @Override
        public void drawSeries(Point2DSeries target, ParcelableList xValues, ParcelableList yValues, AxisAlignment mode,
                               IntRange range, boolean isCategory, boolean isSorted, boolean isFixedSize,
                               int viewportSize, double min, double max) {
            target.clear();
            // Lists of unequal length are cut to the shorter one, so every index used below is
            // valid in both.
            int count = Math.min(xValues.size(), yValues.size());
            if (count == 0) return;
            // isDefined() is true for a defined, non-negative index range
            boolean hasRange = range.isDefined();
            int start = hasRange ? Math.max(range.min, 0) : 0;
            // An undefined range means the whole series; a defined one is clamped to the valid
            // indices.
            int end = hasRange ? Math.min(range.max, count - 1) : count - 1;
            // Reducing needs sorted x, so that each pixel column is one contiguous run, and a
            // non-empty x span to divide by. With viewportSize 100, 401 points are reduced but 400
            // are all copied.
            boolean reduce = mode != AxisAlignment.None && isSorted && viewportSize > 0
                    && end - start + 1 > 4 * viewportSize && max > min;
            if (!reduce) {
                for (int i = start; i <= end; i++) {
                    target.add(toDouble(xValues.get(i)), toDouble(yValues.get(i)), i);
                }
                return;
            }
            // min/max per pixel column
            int column = Integer.MIN_VALUE;
            int first = -1, last = -1, lowest = -1, highest = -1;
            // The extra pass at end + 1 gets column MAX_VALUE, which differs from any real column
            // and flushes the last group.
            for (int i = start; i <= end + 1; i++) {
                // The int cast truncates toward zero, e.g. min 0, max 100, viewportSize 10 and x
                // 25 gives column 2.
                int c = i <= end ? (int) ((toDouble(xValues.get(i)) - min) / (max - min) * viewportSize) : Integer.MAX_VALUE;
                if (c != column) {
                    if (first >= 0) {
                        // first <= min(lowest, highest) <= max(lowest, highest) <= last, so the
                        // four indices are already in index order and x stays sorted in the
                        // target.
                        int[] keep = {first, Math.min(lowest, highest), Math.max(lowest, highest), last};
                        int previous = -1;
                        // Because the indices are sorted, skipping an index equal to the one
                        // before removes every repeat, so a single-point column adds one point,
                        // not four.
                        for (int k : keep) {
                            if (k != previous) target.add(toDouble(xValues.get(k)), toDouble(yValues.get(k)), k);
                            previous = k;
                        }
                    }
                    if (i > end) break;
                    column = c;
                    first = last = lowest = highest = i;
                } else {
                    last = i;
                    double y = toDouble(yValues.get(i));
                    // Strict comparisons keep the earliest index when several points tie for the
                    // minimum or maximum.
                    if (y < toDouble(yValues.get(lowest))) lowest = i;
                    if (y > toDouble(yValues.get(highest))) highest = i;
                }
            }
        }
    }
}
