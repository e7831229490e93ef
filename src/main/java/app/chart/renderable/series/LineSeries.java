/*
 * A line series over an interpolation model. Hit testing combines an indexed tester and a step
 * tester with a nearest-index point tester, and an InterpolatingProvider replaces the inherited
 * renderer. Before drawing, onPrepareDrawing copies lineOptions and the gap mode into the model.
 * drawSeries then hands the model's buffers and flags to the ILineDrawer registered in the series'
 * services.
 */
package app.chart.renderable.series;

import app.chart.behavior.CompositeHitTester;
import app.chart.behavior.IndexedHitTester;
import app.chart.behavior.InterpolatingProvider;
import app.chart.behavior.NearestIndexHitTester;
import app.chart.behavior.SeriesInfoProviderBase;
import app.chart.behavior.StepHitTester;
import app.chart.errors.RenderErrorLog;
import app.chart.model.InterpolationSeriesModel;
import app.chart.model.RenderableSeriesModel;
import chart.style.ChartStyle;
import app.core.lifecycle.ObservableBoolean;
import app.render.brush.PenBrush;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.StrokeBrush;
import app.render.brush.DrawOp;
import app.render.brush.DrawOperations;
import app.util.Preconditions;

public class LineSeries extends ResampledSeriesBase {
    /**
     * Copied into the model's isAreaFill on each prepare pass.
     */
    public final ObservableBoolean lineOptions = new ObservableBoolean(propertyHost);

    public LineSeries() {
        super(new InterpolationSeriesModel(), new CompositeHitTester(new IndexedHitTester(), new StepHitTester()), new NearestIndexHitTester());
        final InterpolatingProvider renderer = new InterpolatingProvider();
        // The provider installed by ResampledSeriesBase is detached before the new one is
        // attached, then a refresh is requested.
        final SeriesInfoProviderBase currentRenderer = this.renderer;
        if (currentRenderer != renderer) {
            Preconditions.detach(this, currentRenderer);
            this.renderer = renderer;
            Preconditions.attach(this, renderer);
            refresh();
        }
    }

    @Override
    public void onPrepareDrawing(RenderFactory renderSurface, RenderErrorLog errorLog) {
        final InterpolationSeriesModel model = (InterpolationSeriesModel) renderContext;
        model.isAreaFill = lineOptions.value;
        // isSorted is true only for ClosedLines, so the default Gaps leaves it false.
        model.isSorted = this.seriesGapMode.value == SeriesGapMode.ClosedLines;
    }

    @Override
    public void drawSeries(RenderContext canvas, RenderFactory renderSurface, RenderableSeriesModel renderContext) {
        // Nothing is drawn when the thickness is exactly zero, or when the marker style is missing
        // or not visible.
        final float strokeThickness = this.lineThickness.value;
        if (strokeThickness == 0.0f) return;
        final StrokeBrush markerStyle = this.getMarkerStyle();
        if (markerStyle != null && markerStyle.isVisible()) {
            InterpolationSeriesModel model = (InterpolationSeriesModel) renderContext;
            int defaultIndex = RenderConstants.DEFAULT_INDEX;
            final DrawOp lineDrawOp = DrawOperations.POLYLINE_OP;
            final PenBrush pen = renderSurface.getPenWithAlpha(markerStyle, strokeThickness);
            // The drawer must be registered in this series' services; beginDraw and endDraw
            // bracket the single drawLines call.
            final ILineDrawer lineDrawer = services.getService(ILineDrawer.class);
            lineDrawer.beginDraw(canvas, model);
            // The model's yValues and auxYValues are passed as the two coordinate buffers, and its
            // isAreaFill and isSorted flags fill the last two arguments, in that order.
            lineDrawer.drawLines(lineDrawOp, pen, model.yValues, model.auxYValues, model.isAreaFill, model.isSorted);
            lineDrawer.endDraw();
        }
    }

    @Override
    public void applyStyle(ChartStyle style) {
        // Only the stroke style is themed here, taken from the theme's bold text style through
        // setValueIfEnabled.
        this.markerStyle.setValueIfEnabled(style.getBoldTextStyle());
    }
}
