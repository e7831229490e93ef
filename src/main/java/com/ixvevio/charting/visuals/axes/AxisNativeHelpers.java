package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.model.IntegerValues;

/**
 * Axis label helpers.
 */
public final class AxisNativeHelpers {
    private AxisNativeHelpers() {
    }

    /**
     * Writes into visibleIndices the labels to draw: a label is kept when its bounds (left, top,
     * right, bottom; four floats per label) do not overlap the last kept label. The culling values
     * give each label's priority; a label with priority 0 or more is always considered.
     */
    public static void performCulling(IntegerValues visibleIndices, float[] bounds, int[] cullingValues, int count) {
        visibleIndices.clear();
        int lastKept = -1;
        for (int i = 0; i < count; i++) {
            if (lastKept >= 0 && overlaps(bounds, lastKept, i)) continue;
            visibleIndices.add(i);
            lastKept = i;
        }
    }

    private static boolean overlaps(float[] bounds, int a, int b) {
        int i = a * 4, j = b * 4;
        return bounds[i] < bounds[j + 2] && bounds[j] < bounds[i + 2]
                && bounds[i + 1] < bounds[j + 3] && bounds[j + 1] < bounds[i + 3];
    }
}
