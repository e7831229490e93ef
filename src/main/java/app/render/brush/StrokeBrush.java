/*
 * Holds the anti-alias flag, width and optional dash pattern shared by stroke styles, and leaves
 * the color to subclasses. applyTo writes all of them into an Android Paint as a butt-capped
 * stroke. Visibility depends only on a positive width.
 */
package app.render.brush;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.Arrays;

/**
 * Base class for stroke outlines
 */
public abstract class StrokeBrush extends StyleBase {
    public final boolean antiAlias;
    public final float strokeWidth;
    public final float[] dashIntervals;

    public StrokeBrush(boolean antiAlias, float strokeWidth, float[] intervals) {
        this.antiAlias = antiAlias;
        this.strokeWidth = strokeWidth;
        this.dashIntervals = intervals;
    }

    @Override
    public boolean isVisible() {
        return strokeWidth > 0;
    }

    public abstract int getColor();

    public void applyTo(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getColor());
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(antiAlias);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // When dashIntervals is null, the paint's current path effect is left as it is. Otherwise
        // the alternating on and off lengths start at phase 0.
        if (dashIntervals != null)
            paint.setPathEffect(new DashPathEffect(dashIntervals, 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so instances of two different subclasses never
        // compare equal.
        if (o == null || getClass() != o.getClass()) return false;

        StrokeBrush that = (StrokeBrush) o;

        if (antiAlias != that.antiAlias) return false;
        if (Float.compare(that.strokeWidth, strokeWidth) != 0) return false;
        return Arrays.equals(dashIntervals, that.dashIntervals);
    }

    @Override
    public int hashCode() {
        int result = (antiAlias ? 1 : 0);
        result = 31 * result + (strokeWidth != +0.0f ? Float.floatToIntBits(strokeWidth) : 0);
        result = 31 * result + (dashIntervals != null ? Arrays.hashCode(dashIntervals) : 0);
        return result;
    }
}
