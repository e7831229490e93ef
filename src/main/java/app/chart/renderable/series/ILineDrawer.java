/*
 * Draws polylines from float coordinate buffers. LineSeries calls beginDraw with the canvas and
 * model, then drawLines once, then endDraw, and the drawer is disposable.
 */
package app.chart.renderable.series;

import com.ixvevio.core.model.FloatValues;

import app.chart.model.RenderableSeriesModel;
import app.core.lifecycle.Disposable;
import app.render.brush.Brush;
import app.render.brush.DrawOp;
import app.render.brush.RenderContext;

public interface ILineDrawer extends Disposable {
    void drawLines(DrawOp drawOp, Brush pen, FloatValues xCoordinates, FloatValues yCoordinates, boolean isSorted, boolean isFixedPointSeries);

    void beginDraw(RenderContext canvas, RenderableSeriesModel renderableSeriesModel);

    void endDraw();
}
