/*
 * Base for fill styles that wrap an AbstractFill with an opacity and a CoordinateMode, each using
 * the Paint inherited from AndroidPaintStyle. Subclasses draw paths and rectangles. Before
 * drawing, they can call applyClipRect to point the fill at either one primitive's bounds or the
 * whole canvas. equals and hashCode compare all three fields, so two styles built from equal
 * inputs are interchangeable.
 */
package chart.android;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import app.render.brush.AbstractFill;
import app.render.brush.Brush;
import app.render.brush.CoordinateMode;
import app.render.brush.PrimitiveBrush;
import app.util.Preconditions;

public abstract class AndroidBrushStyle<T extends AbstractFill> extends AndroidPaintStyle implements PrimitiveBrush {
    public final T brush;
    public final CoordinateMode coordinateMode;
    public final float opacity;

    public AndroidBrushStyle(final T brush, final float opacity, final CoordinateMode coordinateMode) {
        this.brush = brush;
        this.opacity = opacity;
        this.coordinateMode = coordinateMode;

        // An opacity of exactly zero disposes the wrapped brush here, while this style still keeps
        // its reference to it.
        if (opacity == 0f)
            brush.dispose();

        paint.setAlpha(Preconditions.toAlpha(opacity));
    }

    @Override
    public void dispose() {
    }

    public final void applyClipRect(final Canvas canvas, final RectF bounds) {
        // PerPrimitive maps the fill onto the primitive's bounds truncated to ints; for example,
        // left 10.7, top 5.2 and width 20.9 give origin (10, 5) and width 20. Any other mode spans
        // the full canvas from (0, 0).
        if (this.coordinateMode == CoordinateMode.PerPrimitive)
            brush.applyTo(paint, (int) bounds.left, (int) bounds.top, (int) bounds.width(), (int) bounds.height());
        else
            brush.applyTo(paint, 0, 0, canvas.getWidth(), canvas.getHeight());
    }

    public abstract void drawPath(final Canvas canvas, final Path path);

    public abstract void drawRect(final Canvas canvas, final RectF rect);

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final AndroidBrushStyle<?> that = (AndroidBrushStyle<?>) o;
        return Float.compare(that.opacity, opacity) == 0 && brush.equals(that.brush) && coordinateMode == that.coordinateMode;
    }

    @Override
    public int hashCode() {
        int result = brush.hashCode();
        // Both +0f and -0f hash to 0 because == treats them as equal, though equals still tells
        // them apart through Float.compare.
        result = 31 * result + (opacity != +0.0f ? Float.floatToIntBits(opacity) : 0);
        result = 31 * result + coordinateMode.hashCode();
        return result;
    }
}
