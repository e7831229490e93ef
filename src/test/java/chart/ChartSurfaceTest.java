/*
 * Builds a numeric x axis, a named y axis and a line series the way ChartBuilder hands them out.
 * It attaches them, with three points, to a surface set up with the placeholder licence key and
 * draws one 400×300 frame into a bitmap. It then checks that the series, its axes and its data all
 * reached the surface. The surface, both axes and the series must still report licensed as false,
 * and no sampled pixel may be painted.
 */
package chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ixvevio.charting.visuals.IxveVioSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import app.chart.axis.AxisAlignment;
import app.chart.axis.NumericAxis;
import app.chart.builder.ChartBuilder;
import app.chart.builder.DataSeriesBuilder;
import app.chart.renderable.series.LineSeries;
import app.series.XyDataSeries;

/** The chart surface as the trend screen builds it: axes, a line series on "yAxis1", data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartSurfaceTest {
    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void licenceCoreRefusalLeavesTheChartBlank() {
        Context context = RuntimeEnvironment.getApplication();
        // the placeholder key MyApplication sets
        IxveVioSurface.setRuntimeLicenseKey("YOUR_IXVEVIO_LICENSE_KEY");
        IxveVioSurface surface = new IxveVioSurface(context, null);
        ChartBuilder builder = new ChartBuilder(context);
        // Builder setters return base builder types, so casts are needed to chain further and to
        // read the core object each builder wraps.
        NumericAxis xAxis = (NumericAxis) ((app.chart.builder.AxisBuilder.AxisBaseBuilder) builder.newAxisBuilder()
                .setVisibleRange(0.0, 120.0)).core;
        // The name "yAxis1" becomes the axis id that getAxisById finds further down.
        app.chart.builder.AxisBuilder.AxisBaseBuilder yBuilder = (app.chart.builder.AxisBuilder.AxisBaseBuilder) builder.newAxisBuilder().setName("yAxis1");
        NumericAxis yAxis = (NumericAxis) ((app.chart.builder.AxisBuilder) yBuilder.setVisibleRange(0.0, 300.0))
                .setPosition(AxisAlignment.Left).core;
        XyDataSeries<Double, Double> data = (XyDataSeries<Double, Double>) new DataSeriesBuilder.XyDataSeriesBuilder(Double.class, Double.class).dataSeries;
        app.chart.builder.RenderableSeriesBuilder seriesBuilder = builder.newRenderableSeriesBuilder();
        LineSeries series = (LineSeries) ((app.chart.builder.RenderableSeriesBuilder) ((app.chart.builder.RenderableSeriesBuilder) seriesBuilder
                .setDataSeries(data)).setSeriesName("yAxis1")).addPointMarker(Color.RED, 2f, true).renderableSeriesCore;

        Collections.addAll(surface.getXAxes(), xAxis);
        Collections.addAll(surface.getYAxes(), yAxis);
        surface.getRenderableSeries().add(series);
        // Points are appended after the series is on the surface; the count check still sees all
        // three.
        data.appendPoint(0.0, 10.0);
        data.appendPoint(60.0, 150.0);
        data.appendPoint(120.0, 290.0);

        // Exact measure specs give the surface a fixed 400×300 size, so layout and the draw into
        // the same-sized bitmap cover the whole frame.
        surface.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 400, 300);
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // renderSurface is drawn directly, not through the surface view itself.
        surface.renderSurface.draw(new Canvas(frame));

        // the data and the axes reached the surface ...
        assertSame(yAxis, surface.getYAxes().getAxisById("yAxis1"));
        assertSame(xAxis, surface.getXAxes().getAxisById(series.getXAxisId())); // the axes the series binds to
        assertSame(yAxis, surface.getYAxes().getAxisById(series.getYAxisId()));
        assertEquals(3, surface.getRenderableSeries().get(0).getDataSeries().getCount());
        // ... but every licence check refused: no grid, labels, lines or background were painted
        assertFalse(surface.renderSurface.licensed);
        assertFalse(xAxis.licensed);
        assertFalse(yAxis.licensed);
        assertFalse(series.licensed);
        // A 7-pixel grid samples 58 columns by 43 rows, 2494 pixels, and each must stay 0, fully
        // transparent, as the bitmap was created.
        for (int x = 0; x < 400; x += 7) {
            for (int y = 0; y < 300; y += 7) {
                assertEquals(0, frame.getPixel(x, y));
            }
        }
    }
}
