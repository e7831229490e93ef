package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.model.IntegerValues;

/**
 * Axis label helpers.
 */
public final class AxisNativeHelpers {
    private AxisNativeHelpers() {
    }

    /**
     * Writes into visibleIndices, in label order, the labels to draw: labels are placed from the
     * highest culling value (priority) down, and a label is kept when its bounds (left, top, right,
     * bottom; four floats per label) overlap no label kept before it. A negative value excludes
     * the label.
     */
    public static void performCulling(IntegerValues visibleIndices, float[] bounds, int[] cullingValues, int count) {
        visibleIndices.clear();
        boolean[] kept = new boolean[count];
        int top = -1;
        for (int i = 0; i < count; i++) top = Math.max(top, cullingValues[i]);
        for (int priority = top; priority >= 0; priority--) {
            for (int i = 0; i < count; i++) {
                if (cullingValues[i] != priority) continue;
                kept[i] = true;
                for (int j = 0; j < count && kept[i]; j++) {
                    if (j != i && kept[j] && overlaps(bounds, j, i)) kept[i] = false;
                }
            }
        }
        for (int i = 0; i < count; i++) {
            if (kept[i]) visibleIndices.add(i);
        }
    }

    private static boolean overlaps(float[] bounds, int a, int b) {
        int i = a * 4, j = b * 4;
        return bounds[i] < bounds[j + 2] && bounds[j] < bounds[i + 2]
                && bounds[i + 1] < bounds[j + 3] && bounds[j + 1] < bounds[i + 3];
    }
}
