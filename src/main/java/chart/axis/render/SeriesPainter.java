/*
 * Contract for drawing one series from parallel X and Y value lists into a Point2DSeries target.
 * Drawing is limited to an index range and controlled by flags for fill, line and data plus tick
 * sizing values. Implementations may throw any Exception.
 */
package chart.axis.render;

import com.ixvevio.data.model.Point2DSeries;

import chart.axis2.AxisAlignment;
import app.fifo.IntRange;
import app.fifo.ParcelableList;

public interface SeriesPainter<TX extends Comparable<TX>, TY extends Comparable<TY>> {
    void drawSeries(
            final Point2DSeries targetContext,
            final ParcelableList<TX> xValues, final ParcelableList<TY> yValues,
            final AxisAlignment align,
            final IntRange range,
            final boolean hasFill,
            final boolean hasLine,
            final boolean hasData,
            final int tickWidth, final double tickHalfRender, final double tickIndexScale
    ) throws Exception;
}
