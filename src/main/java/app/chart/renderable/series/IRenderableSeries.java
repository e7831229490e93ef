/*
 * The contract the chart uses to drive one series. It covers access to the data series, the render
 * model and two read-write locks, axis ids and ranges, hit testing, axis-change handling, and
 * drawing through the inherited render interfaces. RenderableSeriesBase implements it over one
 * data series and one render model.
 */
package app.chart.renderable.series;

import app.chart.axis.Axis;
import app.chart.behavior.HitTestInfo;
import app.chart.behavior.SeriesInfoProviderBase;
import app.chart.errors.RenderErrorLog;
import app.chart.errors.RenderListener;
import app.chart.errors.RenderPhase;
import app.chart.model.RenderableSeriesModel;
import app.chart.renderable.contract.RenderableSeriesContract;
import chart.style.StyleConsumer;
import app.display.RwLockOps;
import app.fifo.Range;
import app.render.brush.RenderSetup;
import app.series.DataSeries;
import chart.axis.mapping.AxisMapper;

public interface IRenderableSeries extends StyleConsumer, IRenderableSeriesCore, RenderPhase, RenderListener, RenderSetup {

    DataSeries getDataSeries();

    int getZIndex();

    void hitTest(HitTestInfo hitTestResult, float x, float y);

    /**
     * Called with the current axes and an error log. RenderableSeriesBase resamples here and
     * registers changed axes with the log.
     */
    void onAxesChanged(Axis xAxisInfo, Axis yAxisInfo, RenderErrorLog resampler);

    RwLockOps getRenderLock();

    Range getDataView(AxisMapper range, boolean includeAux);

    RwLockOps getDataLock();

    Axis getHoveredStyle();

    String getXAxisId();

    String getYAxisId();

    RenderableSeriesContract getSeriesOverlay();

    Range getDataRange();

    boolean hasDataSeries();

    Axis getSelectedStyle();

    RenderableSeriesModel getSeriesContext();

    SeriesInfoProviderBase getRenderer();

    /** A deferred series is drawn after all the others. */
    default boolean isDeferred() {
        return false;
    }
}
