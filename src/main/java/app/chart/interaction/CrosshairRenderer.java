/*
 * Draws a crosshair when a point is set: one path holds a full-height vertical line and a
 * full-width horizontal line through the point, stroked with the target's paint.
 */
package app.chart.interaction;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.chart.gesture.TooltipCursorModifier;

/**
 * Draws crosshair lines through the current point across the whole
 * {@link android.graphics.Canvas}.
 */
public class CrosshairRenderer<T extends TooltipCursorModifier> extends OverlayRenderer<T> {

    public final Path path = new Path();

    @Override public void drawOverlay(Canvas canvas) {
        if (!hasPoint()) {
            return;
        }
        final float x = point.x;
        final float y = point.y;

        final Paint paint = target.paint;
        path.moveTo(x, 0f);
        path.lineTo(x, canvas.getHeight());
        path.moveTo(0f, y);
        path.lineTo(canvas.getWidth(), y);
        canvas.drawPath(path, paint);
        // Rewinding empties the reused path, so the next frame does not repeat old segments.
        path.rewind();
    }

    public CrosshairRenderer(Class<T> modifierClass) {
        super(modifierClass);
    }
}
