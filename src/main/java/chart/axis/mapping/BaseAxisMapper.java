/*
 * Stores an axis's bounds, flags, index and count, fixed at construction, and gives subclasses
 * shared range zoom and pan; offset relies on the subclass's inverseTransform to turn pixels into
 * axis values.
 */
package chart.axis.mapping;

import app.watermark.NativeLibraries;
import app.fifo.Range;

public abstract class BaseAxisMapper implements AxisMapper
{
    static
    {
        // A load failure is swallowed, so the class still initialises when the charting library is
        // absent.
        try {
            NativeLibraries.loadLibrary("charting");
        } catch (UnsatisfiedLinkError e) {
            //ignore
        }
    }

    public final boolean visible;
    public final boolean reversed;
    public final boolean logarithmic;
    public final int count;
    public final int index;
    public final double min;
    public final double max;

    public BaseAxisMapper(int index, double min, double max, boolean visible, boolean reversed, boolean logarithmic, int count)
    {
        this.visible = visible;
        this.reversed = reversed;
        this.logarithmic = logarithmic;
        this.count = count;
        this.index = index;
        this.min = min;
        this.max = max;
    }

    @Override
    public final double getMax()
    {
        return max;
    }

    @Override
    public final double getMin()
    {
        return min;
    }

    @Override
    public final boolean isLogarithmic()
    {
        return logarithmic;
    }

    @Override
    public final boolean isVisible()
    {
        return visible;
    }

    @Override
    public final int getIndex() { return index; }

    public final boolean isReversed() { return reversed; }

    @Override
    public final int getCount() { return count; }

    @Override
    public void scaleRange(Range range, float factor)
    {
        // These locals shadow the mapper's bounds. A range of 10..20 with factor 2 has mid 15 and
        // half 10, giving 5..25; factor 0.5 gives 12.5..17.5.
        double min = range.getMinAsDouble(), max = range.getMaxAsDouble();
        double mid = (min + max) / 2, half = (max - min) / 2 * factor;
        range.pan(mid - half, mid + half);
    }

    public void offset(Range range, float delta)
    {
        // Convert the pixel delta into a value delta on this axis
        double delta0 = this.inverseTransform(0);
        // Subtracting the two inverse transforms removes the axis origin; if pixel p maps to 100 +
        // p/2, a delta of 10 gives 5, moving 0..50 to 5..55, or to -5..45 when reversed.
        double delta1 = this.inverseTransform(delta);
        double deltaValue = delta1 - delta0;
        if (this.reversed)
        {
            deltaValue = -deltaValue;
        }

        double newMin = range.getMinAsDouble() + deltaValue;
        double newMax = range.getMaxAsDouble() + deltaValue;

        range.pan(newMin, newMax);
    }

}
