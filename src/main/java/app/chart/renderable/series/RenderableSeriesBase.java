/*
 * Shared engine for drawable series. It owns a render model guarded by a read-write lock, the data
 * series it observes, two hit testers and an info renderer. A data change sets needsRedraw and
 * requests a refresh; onAxesChanged then, under the model's write lock, either resamples the data
 * into the model or clears it. setup draws the model under the read lock, optionally clipped to
 * the axes' pixel area, and hitTest reads it under both the data read lock and the model read
 * lock. Binding a service locator attaches the helpers and rechecks the license, and nothing is
 * drawn while unlicensed.
 */
package app.chart.renderable.series;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;
import com.ixvevio.data.numerics.pointresamplers.NativePointResamplerFactory;

import java.util.Objects;

import app.chart.ChartSurface;
import app.chart.axis.Axis;
import app.chart.behavior.HitTestBase;
import app.chart.behavior.HitTestInfo;
import app.chart.behavior.HitTester;
import app.chart.behavior.SeriesInfoProviderBase;
import app.chart.errors.RenderErrorLog;
import app.chart.model.RenderableSeriesModel;
import app.chart.renderable.contract.RenderableSeriesContract;
import chart.style.ChartStyle;
import chart.style.ChartStyleCache;
import app.core.functional.Size;
import o.i.c.licensing.LicenseFeatures;
import app.core.lifecycle.ObservableBoolean;
import app.core.lifecycle.ObservableDouble;
import app.core.lifecycle.ObservableValue;
import app.core.lifecycle.RefCountedDisposable;
import app.core.services.ServiceLocator;
import app.display.RwLockOps;
import app.fifo.Range;
import app.render.brush.ColorFill;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.StrokeBrush;
import app.series.DataSeries;
import app.series.ObservableSeries;
import app.series.SeriesObserver;
import app.util.Preconditions;
import chart.axis.mapping.AxisMapper;
import chart.axis.render.RenderMarker;
import chart.axis2.AxisAlignment;

/**
 * Subclasses supply drawSeries, resampleAndRender and isValidDataSeries. The data series calls
 * back through onObservableChanged once setDataSeries registers this object as its observer.
 */
public abstract class RenderableSeriesBase extends RenderableSeriesCore implements SeriesObserver, IRenderableSeries {
    /**
     * Reused by every clipped draw; updateClipRect overwrites all four sides before each use.
     */
    public final Rect clipRect = new Rect();
    /**
     * Filled by onAxesChanged and read by setup and hitTest. The lock returned by its
     * getCalculator() guards every access in this class.
     */
    public final RenderableSeriesModel renderContext;
    public final HitTester strokeRenderer;
    public final HitTestBase pointSeriesRenderer;
    /**
     * Passed unchanged to resampleAndRender on each resample.
     */
    public final ObservableValue<AxisAlignment> resamplingMode = new ObservableValue<>(propertyHost, AxisAlignment.Auto);
    public final ObservableValue<SeriesGapMode> seriesGapMode = new ObservableValue<>(propertyHost, SeriesGapMode.Gaps);
    /**
     * ColumnSeriesBase.getDataView folds this value into the vertical range; this class does not
     * read it.
     */
    public final ObservableDouble dataPadding = new ObservableDouble(propertyHost, 0.0);
    /**
     * Read by getZIndex and by LineSeries to build its pen. When it is null, getZIndex falls back
     * to white.
     */
    public final ObservableValue<StrokeBrush> markerStyle = new ObservableValue<>(propertyHost, ColorFill.BLACK);
    /**
     * getXAxisId and getYAxisId return these values, and both default to the same string.
     */
    public final ObservableValue<String> defaultXAxisId = new ObservableValue<>(propertyHost, "DefaultAxisId");
    public final ObservableValue<String> defaultYAxisId = new ObservableValue<>(propertyHost, "DefaultAxisId");
    /**
     * When true, setup clips drawing to the rectangle built by updateClipRect.
     */
    public final ObservableBoolean clipEnabled = new ObservableBoolean(propertyHost, false);
    /**
     * Holds the y-axis given to the last onAxesChanged; selectedStyle holds the x-axis in the same
     * way.
     */
    public Axis hoveredStyle;
    public DataSeries dataSeries;
    public ChartSurface chartSurface;
    /**
     * Replaced in subclass constructors, and attached and detached together with the hit testers
     * when the service locator changes.
     */
    public SeriesInfoProviderBase renderer;
    /**
     * Written only by LicenseChecker; setup draws nothing while it is false.
     */
    public boolean licensed;
    public Axis selectedStyle;
    /**
     * Set by a data change and by setDataSeries, and cleared by onAxesChanged. It is volatile so
     * that a write made on one thread is visible to the next onAxesChanged running on another.
     */
    public volatile boolean needsRedraw;

    /**
     * Registers this series in its own service container under IRenderableSeries; the core
     * constructor has already registered it under IRenderableSeriesCore. It then sets licensed,
     * which setServiceLocator checks again.
     */
    public RenderableSeriesBase(RenderableSeriesModel renderContext, HitTester strokeRenderer, HitTestBase pointSeriesRenderer) {
        this.renderContext = renderContext;
        this.strokeRenderer = strokeRenderer;
        this.pointSeriesRenderer = pointSeriesRenderer;
        this.services.services.put(IRenderableSeries.class, this);
        new LicenseChecker().checkLicense(this);
    }

    /**
     * The result is cleared first, so a missing data series or an invalid model leaves an empty
     * result. The locks are taken data first, then model, and released in reverse order.
     */
    @Override
    public final void hitTest(HitTestInfo hitTestResult, float x, float y) {
        Preconditions.checkNotNull(hitTestResult, "hitTestResult");
        hitTestResult.clear();
        DataSeries dataSeries = this.dataSeries;
        if (dataSeries == null) {
            return;
        }
        RwLockOps dataLock = dataSeries.getUpdateGuard();
        RwLockOps seriesLock = this.renderContext.getCalculator();
        dataLock.lockRead();
        seriesLock.lockRead();
        try {
            if (!this.renderContext.isValid()) {
                return;
            }
            // When the model's isEmpty() returns true, x and y are passed in swapped order, the
            // same swap that updateClipRect applies.
            if (this.renderContext.isEmpty()) {
                this.pointSeriesRenderer.findNearestHit(hitTestResult, y, x);
            } else {
                this.pointSeriesRenderer.findNearestHit(hitTestResult, x, y);
            }
            // The stroke tester only refines a result that the point tester has already filled.
            if (!hitTestResult.isEmpty) {
                this.strokeRenderer.hitTest(hitTestResult);
            }
            boolean resultIsHit = hitTestResult.isHit;
        } finally {
            seriesLock.unlockRead();
            dataLock.unlockRead();
        }
    }

    /**
     * Needs a data series that has data, and xAxisChangedNotifier set to true, which is its
     * starting value.
     */
    @Override
    public boolean isReadyToRender() {
        ObservableSeries dataSeries = this.dataSeries;
        return dataSeries != null && dataSeries.hasData() && xAxisChangedNotifier.value;
    }

    @Override
    public final String getXAxisId() {
        return defaultXAxisId.value;
    }

    @Override
    public final String getYAxisId() {
        return defaultYAxisId.value;
    }

    /**
     * Requires a data series to be set. ColumnSeriesBase widens this range by half a column on
     * each side.
     */
    @Override
    public Range getDataRange(){
        return dataSeries.refreshXData();
    }

    /**
     * Runs the resampling pass for new axes. The pass is skipped when nothing has changed: no
     * pending redraw, an equal render size (compared with equals), and the same axis mapper
     * instances (compared by identity).
     */
    @Override
    public final void onAxesChanged(Axis xAxisInfo, Axis yAxisInfo, RenderErrorLog errorLog) {
        Size dataPoints = errorLog.renderMode;
        AxisMapper xAxis = xAxisInfo.getCoordinateCalculator();
        AxisMapper yAxis = yAxisInfo.getCoordinateCalculator();
        boolean updateRequired = this.needsRedraw
                || !Objects.equals(this.renderContext.getYCalculator(), dataPoints)
                || this.renderContext.getXRange() != xAxis
                || this.renderContext.getYRange() != yAxis;
        if (!updateRequired) {
            return;
        }
        // Cleared before resampling, so a data change arriving meanwhile keeps its redraw.
        boolean redraw = this.needsRedraw;
        this.needsRedraw = false;
        DataSeries dataSeries = this.dataSeries;
        RwLockOps update = this.renderContext.getCalculator();
        update.lockWrite();
        try {
            // Resamples only when the series is ready, both mappers report getIndex() above 1, the
            // size is neither 0x0 nor 1x1, and the model reports data in range. Otherwise the
            // model is cleared.
            if (isReadyToRender()
                    && xAxis != null && xAxis.getIndex() > 1 && yAxis != null && yAxis.getIndex()> 1
                    && !(dataPoints.width == 0 && dataPoints.height == 0)
                    && !(dataPoints.width == 1 && dataPoints.height == 1)
                    && this.renderContext.hasDataInRange(dataSeries, xAxis, yAxis)) {
                try {
                    this.renderContext.setRanges(xAxis, yAxis, dataPoints);
                    // Shared resampler factory, created on first use
                    NativePointResamplerFactory resamplerFactory = NativePointResamplerFactory.a_4;
                    if (resamplerFactory == null) {
                        resamplerFactory = new NativePointResamplerFactory();
                        NativePointResamplerFactory.a_4 = resamplerFactory;
                    }
                    resampleAndRender(this.renderContext, dataSeries, this.resamplingMode.value, resamplerFactory);
                    // The sorted and fixed-size flags are copied only after resampling returns
                    // without an exception.
                    this.renderContext.updateState(dataSeries.isSorted(), dataSeries.isFixedSize());
                } catch (Exception e) {
                    Log.e("Exception", (String) null, e);
                    this.renderContext.clear();
                }
            } else {
                this.renderContext.clear();
            }
        } finally {
            // The lock is released before the axis bookkeeping below, which touches only this
            // series' fields and the error log.
            update.unlockWrite();
        }
        // When an axis instance changes, both the previous axis and the new one go to
        // errorLog.register; on the first pass the previous axis is null.
        Axis prevSelected = this.selectedStyle;
        if (xAxisInfo != prevSelected) {
            errorLog.register(prevSelected);
            this.selectedStyle = xAxisInfo;
            errorLog.register(xAxisInfo);
        }
        Axis prevHovered = this.hoveredStyle;
        if (yAxisInfo != prevHovered) {
            errorLog.register(prevHovered);
            this.hoveredStyle = yAxisInfo;
            errorLog.register(yAxisInfo);
        }
        // A pass triggered by a data change also registers the current axes, even when they did
        // not change.
        if(redraw) {
            errorLog.register(this.selectedStyle);
            errorLog.register(this.hoveredStyle);
        }

    }

    /**
     * Does nothing while RefCountedDisposable reports this series as referenced, or before a chart
     * surface is bound. Otherwise it asks the surface to refresh.
     */
    @Override
    public void refresh() {
        if(RefCountedDisposable.isReferenced(this)) return;
        final ChartSurface chartSurface = this.chartSurface;
        if(chartSurface != null) {
            chartSurface.refresh();
        }
    }

    /**
     * Returns the data series' y range for the given axis mapping, passing includeAux through;
     * requires a data series to be set.
     */
    @Override
    public Range getDataView(AxisMapper range, boolean includeAux) {
        return this.dataSeries.getYValuesAt(range, includeAux);
    }

    /**
     * Binds in this order: container locator, chart surface, license recheck, cached theme style
     * (skipped when the cache holds none), helper attachment, and finally a cleared model. The
     * locator must supply a ChartSurface, because its theme is read without a null check.
     */
    @Override
    public void setServiceLocator(ServiceLocator serviceLocator) {
        super.setServiceLocator(serviceLocator);
        chartSurface = serviceLocator.getService(ChartSurface.class);
        new LicenseChecker().checkLicense(this);
        ChartStyle style = ChartStyleCache.getCachedStyle(chartSurface.getTheme());
        if(style != null) this.applyStyle(style);
        Preconditions.attach(this, this.strokeRenderer);
        Preconditions.attach(this, this.pointSeriesRenderer);
        Preconditions.attach(this, null);
        Preconditions.attach(this, null);
        Preconditions.attach(this, this.renderer);
        this.renderContext.clear();
    }

    /**
     * Undoes setServiceLocator in reverse: the helpers are detached, the surface is dropped so
     * refresh and getContext stop using it, the container is cleared, and the model is cleared.
     */
    @Override
    public void clearServiceLocator() {
        Preconditions.detach(this, null);
        Preconditions.detach(this, null);
        Preconditions.detach(this, this.renderer);
        Preconditions.detach(this, this.pointSeriesRenderer);
        Preconditions.detach(this, this.strokeRenderer);
        this.chartSurface = null;
        super.clearServiceLocator();
        this.renderContext.clear();
    }

    /**
     * Draws under the model's read lock, so onAxesChanged cannot take the write lock and rewrite
     * the model during a draw.
     */
    @Override
    public final void setup(RenderContext canvas, RenderFactory renderFactory) {
        RwLockOps update = this.renderContext.getCalculator();
        update.lockRead();
        try {
            if (!this.renderContext.isValid() || !isReadyToRender()) {
                return;
            }
            // Checked after validity: a referenced or unlicensed series draws nothing.
            if(RefCountedDisposable.isReferenced(this) || !licensed) return;
            if (clipEnabled.value) {
                // save and restore limit the clip to this draw, and restore runs in finally even
                // if drawSeries throws.
                canvas.save();
                try {
                    updateClipRect(clipRect);
                    Rect r = clipRect;
                    canvas.clipRect(r.left, r.top, r.right, r.bottom);
                    drawSeries(canvas, renderFactory, renderContext);
                } finally {
                    canvas.restore();
                }
            } else {
                drawSeries(canvas, renderFactory, renderContext);
            }
        } finally {
            update.unlockRead();
        }
    }

    /**
     * The preparation hook runs only when the model is valid; LineSeries uses it to copy its flags
     * into the model.
     */
    @Override
    public final void onRender(RenderFactory renderFactory, RenderErrorLog errorLog) {
        if (this.renderContext.isValid()) {
            onPrepareDrawing(renderFactory, errorLog);
        }
    }

    /**
     * Draws the model. setup calls it with the model's read lock held and, when clipping is
     * enabled, with the clip already applied.
     */
    public abstract void drawSeries(RenderContext canvas, RenderFactory renderSurface, RenderableSeriesModel renderContext);

    public void onPrepareDrawing(RenderFactory renderSurface, RenderErrorLog errorLog) {
    }

    /**
     * Called from setServiceLocator with the cached theme style; each subclass picks the values it
     * uses.
     */
    @Override
    public void applyStyle(ChartStyle style) {
    }

    public void onUpdate() {
    }

    public final StrokeBrush getMarkerStyle() {
        return this.markerStyle.value;
    }

    /**
     * Returns the colour value of the marker style, or Color.WHITE when no marker style is set.
     */
    @Override
    public int getZIndex() {
        StrokeBrush resolvedPointStyle = this.getMarkerStyle();
        return resolvedPointStyle != null ? resolvedPointStyle.getColor() : Color.WHITE;
    }

    /**
     * Any data change forces the next onAxesChanged to resample even when the axes are unchanged,
     * and then requests a redraw.
     */
    @Override
    public void onObservableChanged(ObservableSeries source, int key) {
        needsRedraw = true;
        refresh();
    }

    /**
     * Treats each mapper's getCount() as the start and getIndex() as the length: a count of 40 and
     * an index of 300 give 40 to 340. When isEmpty() is true, the x mapper sets the vertical sides
     * and the y mapper sets the horizontal ones.
     */
    public void updateClipRect(Rect rect) {
        AxisMapper xAxis = this.renderContext.getXRange();
        AxisMapper yAxis = this.renderContext.getYRange();
        if(this.renderContext.isEmpty()) {
            rect.left = yAxis.getCount();
            rect.right = yAxis.getIndex() + rect.left;
            rect.top = xAxis.getCount();
            rect.bottom = xAxis.getIndex() + rect.top;
        } else {
            rect.left = xAxis.getCount();
            rect.right = xAxis.getIndex() + rect.left;
            rect.top = yAxis.getCount();
            rect.bottom = yAxis.getIndex() + rect.top;
        }
    }

    /**
     * Fills the model from the series. onAxesChanged calls it under the model's write lock and
     * clears the model if it throws.
     */
    public abstract void resampleAndRender(RenderableSeriesModel model, DataSeries<?, ?> series, AxisAlignment resamplingMode, RenderMarker marker) throws Exception;

    @Override
    public final DataSeries getDataSeries() {
        return this.dataSeries;
    }

    /**
     * Passing the same instance does nothing. A type that isValidDataSeries rejects throws before
     * any state changes. Otherwise observation moves to the new series (null simply detaches), and
     * a redraw is forced.
     */
    public final void setDataSeries(DataSeries dataSeries) {
        if(this.dataSeries == dataSeries) return;
        if (dataSeries != null && !isValidDataSeries(dataSeries)) {
            throw new UnsupportedOperationException(String.format("%s is not valid DataSeries type", dataSeries.getClass().getSimpleName()));
        }
        if(this.dataSeries != null) this.dataSeries.removeObserver(this);
        this.dataSeries = dataSeries;
        this.needsRedraw = true;
        if(this.dataSeries != null) this.dataSeries.addObserver(this);
        refresh();
    }

    /**
     * Decides which data series types setDataSeries accepts.
     */
    public abstract boolean isValidDataSeries(DataSeries dataSeries);

    @Override
    public final SeriesInfoProviderBase getRenderer() {
        return this.renderer;
    }

    /**
     * Always returns null, and the method is final.
     */
    @Override
    public final RenderableSeriesContract getSeriesOverlay() {
        return null;
    }

    @Override
    public final Axis getSelectedStyle() {
        return this.selectedStyle;
    }

    @Override
    public final Axis getHoveredStyle() {
        return this.hoveredStyle;
    }

    @Override
    public final RenderableSeriesModel getSeriesContext() {
        return this.renderContext;
    }

    /**
     * Requires a data series to be set.
     */
    @Override
    public final RwLockOps getDataLock() {
        return this.dataSeries.getUpdateGuard();
    }
    @Override
    public final RwLockOps getRenderLock() {
        return this.renderContext.getCalculator();
    }
    /**
     * Returns null until setServiceLocator binds a chart surface.
     */
    @Override
    public final Context getContext() {
        ChartSurface chartSurface = this.chartSurface;
        return chartSurface != null ? chartSurface.getContext() : null;
    }

    @Override
    public final boolean hasDataSeries() {
        return this.dataSeries != null;
    }

    /**
     * Sets licensed only when the native credentials check passes and android2dFeature is held.
     * The host must be a RenderableSeriesBase.
     */
    public static final class LicenseChecker extends LicenseFeatures {
        public void checkLicense(Object host) {
            ((RenderableSeriesBase) host).licensed = IxveVioCoreNativeJNI.NativeCredentials_checkLicenseValid() && this.hasFeature(android2dFeature);
        }
    }
}
