/*
 * Fill style for LinearGradientBrush. Paths always get the gradient spread over the whole canvas,
 * while rectangles go through applyClipRect and so follow the coordinate mode.
 */
package chart.android;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import app.render.brush.CoordinateMode;
import app.render.brush.LinearGradientBrush;

public class AndroidSolidBrush extends AndroidBrushStyle<LinearGradientBrush> {
    public AndroidSolidBrush(final LinearGradientBrush brush, final float opacity, final CoordinateMode coordinateMode) {
        super(brush, opacity, coordinateMode);
    }

    @Override
    public int getColorIndex() {
        // Reports the first gradient color; an empty colors array throws
        // ArrayIndexOutOfBoundsException.
        return brush.colors[0];
    }

    @Override
    public void drawPath(final Canvas canvas, final Path path) {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        // The gradient is re-applied on each call using the current canvas size.
        brush.applyTo(paint, 0, 0, width, height);
        canvas.drawPath(path, paint);
    }

    @Override
    public void drawRect(final Canvas canvas, final RectF rect) {
        applyClipRect(canvas, rect);
        canvas.drawRect(rect, paint);
    }
}
