/*
 * Base for tooltips tied to one series point. update refreshes the shared series info from a hit
 * test and then lets the subclass rebuild its marker. hitTest reports this view at the point
 * position, and draw paints a filled circle there in the series color. The series is cast to
 * IRenderableSeries in the constructor, so a series of any other type fails there with
 * ClassCastException.
 */
package app.chart.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.View;

import app.chart.behavior.HitTestInfo;
import app.chart.behavior.SeriesInfo;
import app.chart.renderable.series.IRenderableSeries;
import app.core.functional.BiConsumer;

/**
 * Render a tooltip for a point marker around the point
 */
public abstract class MarkerTooltip<T extends SeriesInfo<?>> extends TooltipBase<T> implements TooltipRenderer {

    public final IRenderableSeries renderableSeries;
    public final float radius;
    public final Paint paint = new Paint();

    public MarkerTooltip(Context context, T seriesInfo) {
        super(context, seriesInfo);
        this.renderableSeries = (IRenderableSeries) seriesInfo.renderableSeries;
        // Five density-independent pixels converted to screen pixels, for example 10 px at density
        // 2.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
    }

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final SeriesInfo getSeriesInfo() {
        return series;
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean wholeSeries) {
        series.update(hitTestInfo, wholeSeries);
        updateMarker(series);
    }

    public abstract void updateMarker(T seriesInfo);

    @Override
    public void hitTest(BiConsumer<View, PointF> layoutView, PointF point) {
        // The visitor gets this view and the stored position, and the same position is then copied
        // into the caller's point.
        layoutView.accept(this, series.pointPosition);
        point.set(series.pointPosition);
    }

    @Override
    public final void draw(Canvas canvas) {
        PointF pointPosition = series.pointPosition;
        // seriesType is used directly as the ARGB color of the circle.
        int seriesColor = series.seriesType;
        paint.setColor(seriesColor);
        canvas.drawCircle(pointPosition.x, pointPosition.y, radius, paint);
    }
}
