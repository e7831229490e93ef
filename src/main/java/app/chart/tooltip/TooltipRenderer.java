/*
 * A tooltip host that can also draw itself on a canvas, expose its series info and report its view
 * and anchor point to a hit-test visitor.
 */
package app.chart.tooltip;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import app.chart.behavior.SeriesInfo;
import app.chart.behavior.SeriesInfoSource;
import chart.style.StyleConsumer;
import app.core.functional.BiConsumer;

public interface TooltipRenderer extends StyleConsumer, SeriesInfoSource, TooltipHost {

    void draw(Canvas canvas);

    SeriesInfo getSeriesInfo();

    void hitTest(BiConsumer<View, PointF> layoutView, PointF point);

}
