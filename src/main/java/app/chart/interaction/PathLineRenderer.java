package app.chart.interaction;

import android.graphics.Canvas;
import android.graphics.Path;

import app.chart.gesture.PaintedModifier;
import app.chart.axis.Axis;

/**
 * Draws a single line through the current point: vertical for a horizontal axis,
 * horizontal otherwise.
 */
public class PathLineRenderer<T extends PaintedModifier> extends OverlayRenderer<T> {

    public final Path path = new Path();

    @Override public void drawOverlay(Canvas canvas) {
        if (!hasPoint()) {
            return;
        }
        Axis axis = target.getAxis();
        // A null axis counts as not horizontal, so a horizontal line is drawn.
        boolean horizontal = axis != null && axis.isHorizontal();
        // With isDrawingEnabled false no path is built and nothing is drawn.
        if (target.isDrawingEnabled) {
            if(horizontal) {
                path.moveTo(this.point.x, 0f);
                path.lineTo(this.point.x, canvas.getHeight());
            }  else {
                path.moveTo(0f, this.point.y);
                path.lineTo(canvas.getWidth(), this.point.y);
            }

            canvas.drawPath(path, target.paint);
            path.rewind();
        }
    }

    public PathLineRenderer(Class<T> cls) {
        super(cls);
    }
}
