/*
 * Scratch measurement data: a padding and minimum and maximum X and Y extents, which clear resets
 * to zero for reuse.
 */
package app.chart.axis;

import app.core.lifecycle.Clearable;

public final class MeasureState implements Clearable {
    public int padding;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;

    public MeasureState() {
    }

    @Override
    public void clear() {
        padding = 0;
        minX = 0;
        maxX = 0;
        minY = 0;
        maxY = 0;
    }
}
