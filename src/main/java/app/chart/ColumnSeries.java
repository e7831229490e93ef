/*
 * Draws a column chart from X/Y double data, which the constructor seeds with random points.
 * resampleAndRender copies the visible slice of raw values into the model, and
 * ColumnData.updateValues turns them into pixel positions. onPrepareDrawing then derives one
 * shared column width and a baseline from those positions, and drawSeries fills and outlines one
 * rectangle per point. The model holds the shared state, and each step reads what the step before
 * it stored there, so they depend on that order.
 */
package app.chart;

import com.ixvevio.core.model.FloatValues;

import java.util.Random;

import app.series.DataSeries;
import app.series.ValuesDataSeries;
import app.series.XyDataSeries;
import chart.axis.mapping.AxisMapper;
import app.chart.errors.RenderErrorLog;
import app.chart.renderable.series.ColumnSeriesBase;
import app.chart.model.BandSeriesModel;
import app.chart.model.ExtendedSeriesModel;
import app.chart.model.RenderableSeriesModel;
import app.chart.behavior.BandHitTester;
import app.chart.behavior.BandSeriesHitTester;
import app.core.lifecycle.ObservableDouble;
import chart.axis2.AxisAlignment;
import chart.axis.render.RenderMarker;
import app.fifo.DoubleList;
import app.render.brush.AbstractFill;
import app.render.brush.LinearGradientBrush;
import app.render.brush.PenBrush;
import app.render.brush.PrimitiveBrush;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.ColorFill;
import app.render.brush.StrokeBrush;

public class ColumnSeries extends ColumnSeriesBase {

    /**
     * Seeds eleven points, x from -5 to 5 in steps of one, each with a y drawn uniformly from 15
     * up to but not including 115.
     */
    public ColumnSeries() {
        super(new ColumnData(), new BandHitTester(), new BandSeriesHitTester());
        Random r = new Random();
        XyDataSeries<Double, Double> data = new XyDataSeries<>(Double.class, Double.class);
        for (double x = -5.0D; x <= 5.0D; x++) {
            data.appendPoint(x, r.nextDouble() * 100.0D + 15.0D);
        }
        setDataSeries(data);
        ObservableDouble widthFraction = barWidthFraction;
        double oldFraction = widthFraction.value;
        // The listener hears about the change only when the fraction really moves. The literal is
        // the float 0.8 widened to double, so columns fill about 80% of the spacing.
        if (oldFraction != 0.800000011920929) {
            widthFraction.value = 0.800000011920929;
            widthFraction.listener.onChanged(oldFraction, 0.800000011920929);
        }
        // As drawSeries reads them, markerStyle holds the outline and markerSize the fill. The
        // gradient runs diagonally from (0,0) to (1,1) between two colours.
        ColorFill stroke = new ColorFill(-26066, true, 1.0f, null);
        markerStyle.setValue(stroke);
        LinearGradientBrush gradient = new LinearGradientBrush(0.0f, 0.0f, 1.0f, 1.0f, -26066, -2982106);
        markerSize.setValue(gradient);
    }

    @Override
    public void onPrepareDrawing(RenderFactory factory, RenderErrorLog history) {
        // The width starts at xRange's getIndex value, the extent treated as the viewport width,
        // and is narrowed to the gap between column centres so neighbouring columns do not
        // overlap.
        BandSeriesModel model = (BandSeriesModel) this.renderContext;
        AxisMapper coordinateTransformation = model.xRange;
        float width = coordinateTransformation.getIndex();
        FloatValues columnCoordinates = model.yValues;
        int count = columnCoordinates.size();
        if (count > 1) {
            float[] xValues = columnCoordinates.getItemsArray();
            // Here the gap is taken directly and may exceed the viewport width. For example,
            // centres -100 and 500 with width 300 give a gap of 600, or columns 480 wide at 0.8.
            if (count <= 3) {
                float minValue = xValues[0];
                float maxValue = xValues[count - 1];
                // a few columns reaching past both viewport edges: use the gap between them
                if (minValue < 0.0F && maxValue > width) {
                    if (count == 2) {
                        width = Math.abs(maxValue - minValue);
                    } else {
                        float value2 = xValues[1];
                        // Three columns use the smaller of their two gaps: centres -20, 50 and 400
                        // give 70.
                        width = Math.min(Math.abs(value2 - minValue), Math.abs(maxValue - value2));
                    }
                    model.width = (float) (width * barWidthFraction.value);
                    model.height = model.yRange.transformValue(dataPadding.value);
                    return;
                }
            }

            // narrowest gap between neighbouring columns
            float previous = xValues[0];
            // For example, centres 10, 40 and 55 with width 300 give gaps of 30 and 15. The width
            // becomes 15, so columns are 12 wide at a fraction of 0.8.
            for (int i = 1; i < count; i++) {
                float current = xValues[i];
                float distance = Math.abs(current - previous);
                if (distance < width) {
                    width = distance;
                }
                previous = current;
            }
        }
        // With zero or one column the width stays the full starting width. The height is the pixel
        // position of dataPadding, the edge every column reaches in drawSeries.
        model.width = (float) (width * barWidthFraction.value);
        model.height = model.yRange.transformValue(dataPadding.value);
    }

    @Override
    public void resampleAndRender(RenderableSeriesModel model, DataSeries<?, ?> series, AxisAlignment mode, RenderMarker marker) {
        ExtendedSeriesModel extendedSeriesModel = (ExtendedSeriesModel) model;
        ValuesDataSeries<?, ?> dataSeries = (ValuesDataSeries<?, ?>) series;
        double[] x = ((DoubleList) (Object) dataSeries.getXValues()).getArray();
        double[] y = ((DoubleList) dataSeries.getYValues()).getArray();

        int i = extendedSeriesModel.pointState.min;
        for(int count = extendedSeriesModel.pointState.max; i <= count; ++i) {
            extendedSeriesModel.xValues.add(x[i]);
            extendedSeriesModel.auxXValues.add(y[i]);
            extendedSeriesModel.indexValues.add(i);
        }
    }

    @Override
    public void drawSeries(RenderContext renderContext, RenderFactory factory, RenderableSeriesModel seriesModel) {
        // The pen and the fill are built once and shared by every column; the fill also depends on
        // pointMode.
        StrokeBrush strokeBrush = this.markerStyle.value;
        AbstractFill loneFill = this.markerSize.value;
        BandSeriesModel data = (BandSeriesModel) seriesModel;
        PenBrush pen = factory.getPen(strokeBrush);
        PrimitiveBrush fillBrush = factory.getFillFor(loneFill, this.pointMode.value);
        int countPoints = data.yValues.size();
        for(int i = 0; i < countPoints; ++i) {
            float y = data.auxYValues.get(i);
            float halfWidth = data.width / 2.0F;
            float centre = data.yValues.get(i);
            // With width 12 and centre 100, the column spans 94 to 106 and runs from its y pixel
            // to data.height.
            float left = centre - halfWidth;
            float right = centre + halfWidth;
            // The fill is drawn before the outline, so the border stays visible on top.
            renderContext.drawRect(left, y, right, data.height, fillBrush);
            renderContext.drawQuad(left, y, right, data.height, pen);
        }
    }

    /**
     * Holds pixel positions: yValues gets transformed x and auxYValues gets transformed y. The
     * private constructor means only ColumnSeries creates it.
     */
    public static class ColumnData extends BandSeriesModel {

        private ColumnData() {
        }

        @Override
        public void updateValues(int size) {
            this.yValues.setSize(size);
            this.auxYValues.setSize(size);
            for(int i = 0; i < size; ++i) {
                float xTransform = this.xRange.transformValue(this.xValues.get(i));
                this.yValues.set(i, xTransform);
                float yTransform = this.yRange.transformValue(this.auxXValues.get(i));
                this.auxYValues.set(i, yTransform);
            }
        }
    }
}
