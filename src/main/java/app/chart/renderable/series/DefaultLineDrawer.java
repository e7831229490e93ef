package app.chart.renderable.series;

import com.ixvevio.core.model.FloatValues;

import app.chart.model.RenderableSeriesModel;
import app.render.brush.Brush;
import app.render.brush.DrawOp;
import app.render.brush.RenderContext;

/**
 * The line drawer the chart surface registers for LineSeries: joins the screen points (x, y) into
 * polylines through the draw operation. A point with a NaN coordinate breaks the line there unless
 * closeGaps is set, in which case it is skipped and the line goes on to the next point.
 */
public class DefaultLineDrawer implements ILineDrawer {
    public final FloatValues points = new FloatValues();
    public RenderContext canvas;

    @Override
    public void beginDraw(RenderContext canvas, RenderableSeriesModel renderableSeriesModel) {
        this.canvas = canvas;
    }

    @Override
    public void drawLines(DrawOp drawOp, Brush pen, FloatValues xCoordinates, FloatValues yCoordinates, boolean isAreaFill, boolean closeGaps) {
        final int count = Math.min(xCoordinates.size(), yCoordinates.size());
        final float[] xs = xCoordinates.getItemsArray();
        final float[] ys = yCoordinates.getItemsArray();
        points.setSize(count * 2);
        final float[] out = points.getItemsArray();
        int start = 0;
        int length = 0;
        for (int i = 0; i < count; i++) {
            final float x = xs[i];
            final float y = ys[i];
            if (Float.isNaN(x) || Float.isNaN(y)) {
                if (closeGaps) continue;
                flush(drawOp, pen, out, start, length);
                start += length;
                length = 0;
                continue;
            }
            out[start + length++] = x;
            out[start + length++] = y;
        }
        flush(drawOp, pen, out, start, length);
    }

    public final void flush(DrawOp drawOp, Brush pen, float[] coords, int start, int length) {
        // A polyline needs two points at least.
        if (length >= 4) {
            drawOp.apply(canvas, pen, coords, start, length);
        }
    }

    @Override
    public void endDraw() {
        canvas = null;
    }

    @Override
    public void dispose() {
        points.disposeItems();
    }

    @Override
    public void close() {
        dispose();
    }
}
