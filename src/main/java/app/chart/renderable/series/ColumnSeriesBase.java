package app.chart.renderable.series;

import android.graphics.Color;

import com.ixvevio.charting.visuals.renderableSeries.DrawingHelper;

import app.chart.behavior.HitTestBase;
import app.chart.behavior.HitTester;
import app.chart.model.BandSeriesModel;
import app.chart.model.ExtendedSeriesModel;
import app.chart.model.RenderableSeriesModel;
import app.render.brush.PenBrush;
import app.render.brush.PrimitiveBrush;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import chart.style.ChartStyle;
import app.core.lifecycle.ObservableDouble;
import app.core.lifecycle.ObservableValue;
import app.fifo.DateRange;
import app.fifo.Range;
import app.render.brush.AbstractFill;
import app.render.brush.CoordinateMode;
import app.render.brush.SolidColorBrush;
import app.util.Preconditions;
import chart.axis.mapping.AxisMapper;
import chart.axis.math.NumericOps;

/**
 * Base for column-style series. It adds a fill, a coordinate mode and a bar width fraction, and
 * widens the x range by half a column on each side.
 */
public abstract class ColumnSeriesBase extends ResampledSeriesBase {
    public final ObservableValue<AbstractFill> markerSize = new ObservableValue<>(propertyHost, new SolidColorBrush(Color.WHITE));
    public final ObservableValue<CoordinateMode> pointMode = new ObservableValue<>(propertyHost, CoordinateMode.PerPrimitive);
    public final ObservableDouble barWidthFraction = new ObservableDouble(propertyHost, 0.4);

    @Override
    public int getZIndex() {
        AbstractFill fillBrush = this.markerSize.value;
        return fillBrush != null ? fillBrush.getColor() : Color.WHITE;
    }

    @Override
    public Range getDataView(AxisMapper range, boolean includeAux) {
        // The lower bound becomes the smaller of getMin() and dataPadding, and the upper bound the
        // larger of getMax() and dataPadding, so the padding value always lies inside the returned
        // range.
        Range dataView = dataSeries.getYValuesAt(range, includeAux);
        NumericOps axis = dataView.getAxis();
        Comparable numericForValue = (Comparable) axis.fromDouble(dataPadding.value);
        dataView.setBounds((Comparable) axis.min(dataView.getMin(), numericForValue), (Comparable) axis.max(dataView.getMax(), numericForValue));
        return dataView;
    }

    @Override
    public Range getDataRange() {
        Range dataRange = super.getDataRange();
        int dataLength = dataSeries.getCount();
        double widthFactor = this.barWidthFraction.value;
        int drawingFlag = DrawingHelper.a;
        // With bounds 0 and 10, 5
        // points and a width of 0.4, the half width is 10 / 4 / 2 * 0.4 = 0.5, giving a range of
        // -0.5 to 10.5.
        double min = dataRange.getMinAsDouble();
        double max = dataRange.getMaxAsDouble();
        double pointSpan2;
        if (dataLength > 1) {
            pointSpan2 = (Math.abs(max - min) / (dataLength - 1)) / 2.0 * widthFactor;
        } else if (dataRange instanceof DateRange) {
            pointSpan2 = Preconditions.dateHalfWidth(0.5);
        } else {
            pointSpan2 = widthFactor / 2.0;
        }
        dataRange.pan(min - pointSpan2, max + pointSpan2);
        return dataRange;
    }

    public ColumnSeriesBase(ExtendedSeriesModel renderContext, HitTester strokeRenderer, HitTestBase pointSeriesRenderer) {
        super(renderContext, strokeRenderer, pointSeriesRenderer);
    }


    @Override
    public void applyStyle(ChartStyle style) {
        // setValueIfEnabled leaves each property to decide whether it takes the theme value.
        this.markerSize.setValueIfEnabled(style.getMarkerFill());
        this.markerStyle.setValueIfEnabled(style.getTickStyle());
    }

    /**
     * Each column is centred on its x pixel and spans from its y pixel to the baseline pixel held
     * in the band model's height; the outline is drawn after the fill so it stays on top.
     */
    @Override
    public void drawSeries(RenderContext renderContext, RenderFactory factory, RenderableSeriesModel seriesModel) {
        BandSeriesModel data = (BandSeriesModel) seriesModel;
        PenBrush pen = factory.getPen(this.markerStyle.value);
        PrimitiveBrush fillBrush = factory.getFillFor(this.markerSize.value, this.pointMode.value);
        float halfWidth = data.width / 2.0F;
        for (int i = 0, count = data.yValues.size(); i < count; ++i) {
            float y = data.auxYValues.get(i);
            float centre = data.yValues.get(i);
            renderContext.drawRect(centre - halfWidth, y, centre + halfWidth, data.height, fillBrush);
            renderContext.drawQuad(centre - halfWidth, y, centre + halfWidth, data.height, pen);
        }
    }
}
