package com.ixvevio.charting.visuals;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;

import app.chart.BaseChartView;
import app.chart.ChartListenerManager;
import app.chart.ChartSurface;
import app.chart.FullModifierSurface;
import app.chart.ModifierSurface;
import app.chart.annotation.AnnotationOptions;
import app.chart.axis.Axis;
import app.chart.axis.SelectableSeries;
import app.chart.errors.SurfaceRenderer;
import app.chart.renderable.series.DefaultLineDrawer;
import app.chart.renderable.series.ILineDrawer;
import app.collection.AnnotationCollection;
import app.collection.AxisCollection;
import app.collection.RenderableCollection;
import app.collection.SeriesCollection;
import app.core.services.ServiceMap;
import app.display.modifier.AnimatedAttacher;
import app.display.modifier.SeriesAttacher;
import app.fifo.Range;
import app.layout.DefaultLayoutManager;
import app.layout.LayoutAware;
import app.layout.LayoutManager;
import app.render.brush.AbstractFill;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.RenderSurface;
import app.render.brush.StrokeBrush;
import app.util.Preconditions;
import app.viewport.DefaultViewportManager;
import app.viewport.ViewportManager;
import chart.android.AndroidCanvasSurface;
import chart.layout.GravityLayout.GravityLayoutParams;
import chart.layout.TouchLayout;
import chart.listeners.ItemCollectionListener;
import chart.style.ChartStyle;
import chart.style.ChartStyleCache;

/**
 * The 2D chart view: owns the x and y axes, the renderable series, the annotations and the chart
 * modifiers, registers the services they look up, and draws through an AndroidCanvasSurface whose
 * SurfaceRenderer paints one frame per refresh. The axes are placed around the series area by the
 * DefaultLayoutManager. Drawing stays subject to the licence check of the canvas surface, the axes
 * and the series (the key comes from setRuntimeLicenseKey).
 */
public class IxveVioSurface extends BaseChartView implements ChartSurface {
    public final AxisCollection xAxes = new AxisCollection();
    public final AxisCollection yAxes = new AxisCollection();
    public final AnnotationCollection renderableSeries = new AnnotationCollection();
    public final RenderableCollection annotations = new RenderableCollection();
    public final SeriesCollection chartModifiers = new SeriesCollection();

    public final DefaultViewportManager viewportManager = new DefaultViewportManager();
    public final DefaultLayoutManager layoutManager;
    public final ChartListenerManager listenerManager = new ChartListenerManager();
    public final ILineDrawer lineDrawer = new DefaultLineDrawer();

    public final AndroidCanvasSurface renderSurface;
    public final SurfaceRenderer surfaceRenderer;
    public final SurfaceLayer seriesArea;
    public final SurfaceLayer annotationUnderlay;
    public final SurfaceLayer annotationOverlay;
    public final SurfaceLayer modifierSurface;

    public IxveVioSurface(Context context) {
        this(context, null);
    }

    public IxveVioSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new DefaultLayoutManager(this);

        ServiceMap serviceMap = (ServiceMap) services;
        serviceMap.services.put(ChartSurface.class, this);
        serviceMap.services.put(ViewportManager.class, viewportManager);
        serviceMap.services.put(LayoutManager.class, layoutManager);
        serviceMap.services.put(ILineDrawer.class, lineDrawer);
        serviceMap.services.put(ItemCollectionListener.class, listenerManager);

        // bottom to top: the drawn frame, the series area, annotations below, axis views (added by
        // the axes through addSeriesLayer), annotations above, the modifiers' overlays
        renderSurface = new AndroidCanvasSurface(context);
        seriesArea = new SurfaceLayer(context);
        annotationUnderlay = new SurfaceLayer(context);
        annotationOverlay = new SurfaceLayer(context);
        modifierSurface = new SurfaceLayer(context);
        addFullSize(renderSurface);
        addFullSize(seriesArea);
        addFullSize(annotationUnderlay);
        addFullSize(annotationOverlay);
        addFullSize(modifierSurface);
        serviceMap.services.put(RenderSurface.class, renderSurface);

        surfaceRenderer = new SurfaceRenderer(this);
        renderSurface.setRenderer(surfaceRenderer);

        ChartStyleCache.applyCachedStyle(this, themeResId, context);
        viewportManager.setServiceLocator(services);

        // Every item of the collections, now and later, gets this surface's services; the axes
        // also join the layout manager's groups.
        new SeriesAttacher(this, 0).applyChanges(null, xAxes);
        new AnimatedAttacher(this, 0, true).applyChanges(null, xAxes);
        new SeriesAttacher(this, 1).applyChanges(null, yAxes);
        new AnimatedAttacher(this, 1, true).applyChanges(null, yAxes);
        new SeriesAttacher(this, 2).applyChanges(null, renderableSeries);
        new SeriesAttacher(this, 3).applyChanges(null, annotations);
        chartModifiers.attach(services, true);
    }

    /** MyApplication hands the runtime licence key to the licence core here. */
    public static void setRuntimeLicenseKey(String key) {
        IxveVioCoreNativeJNI.NativeCredentials_mergeRuntimeLicenseKeyW(key);
    }

    public final void addFullSize(View view) {
        addView(view, new GravityLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    //region the surface's parts
    @Override
    public AxisCollection getXAxes() {
        return xAxes;
    }

    @Override
    public AxisCollection getYAxes() {
        return yAxes;
    }

    @Override
    public AnnotationCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public RenderableCollection getAnnotations() {
        return annotations;
    }

    public SeriesCollection getChartModifiers() {
        return chartModifiers;
    }

    @Override
    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public ViewportManager getViewportManager() {
        return viewportManager;
    }

    @Override
    public RenderSurface getRenderSurface() {
        return renderSurface;
    }

    @Override
    public FullModifierSurface getRenderableSeriesArea() {
        return seriesArea;
    }

    @Override
    public ModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public AnnotationOptions getAnnotationOverlaySurface() {
        return annotationOverlay;
    }

    @Override
    public AnnotationOptions getAnnotationUnderlaySurface() {
        return annotationUnderlay;
    }

    @Override
    public StrokeBrush getRenderableSeriesAreaBorderStyle() {
        ChartStyle style = ChartStyleCache.getCachedStyle(getTheme());
        return style != null ? style.getRenderableSeriesAreaBorderStyle() : null;
    }

    @Override
    public AbstractFill getRenderableSeriesAreaFillStyle() {
        ChartStyle style = ChartStyleCache.getCachedStyle(getTheme());
        return style != null ? style.getRenderableSeriesAreaFillStyle() : null;
    }
    //endregion

    /** An axis view joins the surface below the annotation overlay and the modifiers. */
    @Override
    public void addSeriesLayer(SelectableSeries layer) {
        View view = layer.getView();
        if (view.getParent() == null) {
            addView(view, indexOfChild(annotationOverlay));
        }
    }

    @Override
    public void removeSeriesLayer(SelectableSeries layer) {
        removeView(layer.getView());
    }

    /**
     * The frame's passes (0 before the background, 1 after it, 2 after the series area, 3 after the
     * axes) are where annotations drawn into the frame would go; this surface hosts its
     * annotations as views on the underlay and overlay layers, so no pass paints anything.
     */
    @Override
    public void renderSeries(RenderContext renderContext, RenderFactory renderFactory, int pass) {
    }

    @Override
    public void applyStyle(ChartStyle style) {
        super.applyStyle(style);
        for (Axis axis : xAxes) axis.applyStyle(style);
        for (Axis axis : yAxes) axis.applyStyle(style);
    }

    /** A new frame is painted by the render surface. */
    @Override
    public void performUpdate() {
        renderSurface.refresh();
    }

    /** Moves point from this surface's coordinates into dest's; true when it lands inside dest. */
    @Override
    public boolean translatePoint(PointF point, app.core.lifecycle.ViewComponent dest) {
        Preconditions.translatePoint(this, point, dest);
        return dest.containsPoint(point.x, point.y);
    }

    /** Writes this surface's bounds, in dest's coordinates, into rect. */
    @Override
    public boolean intersects(android.graphics.RectF rect, app.core.lifecycle.ViewComponent dest) {
        PointF origin = new PointF(0f, 0f);
        Preconditions.translatePoint(this, origin, dest);
        rect.set(origin.x, origin.y, origin.x + getWidth(), origin.y + getHeight());
        return true;
    }

    //region zoom to extents (ZoomScrollable: the tap-zoom and scroll modifiers call these)
    /** Every axis takes its data range, animated over duration ms (0: at once). */
    public void zoomExtents(long duration) {
        zoomExtents(xAxes, duration);
        zoomExtents(yAxes, duration);
    }

    public void zoomExtentsX(long duration) {
        zoomExtents(xAxes, duration);
    }

    public void zoomExtentsY(long duration) {
        zoomExtents(yAxes, duration);
    }

    public final void zoomExtents(AxisCollection axes, long duration) {
        for (Axis axis : axes) {
            Range range = axis.getRangeForAxis(true);
            // isDefined() is true for a range whose bounds are both defined
            if (range != null && range.isDefined()) {
                axis.animateRange(range, duration);
            }
        }
        refresh();
    }

    @Override
    public void zoomBy(long duration) {
        zoomExtents(duration);
    }

    @Override
    public void panBy(long duration) {
        zoomExtentsX(duration);
    }

    @Override
    public void scrollBy(long duration) {
        zoomExtentsY(duration);
    }

    /** Refits the y axes to their data at once (the scroll modifier's auto-fit). */
    @Override
    public void resetView() {
        zoomExtentsY(0);
    }
    //endregion

    /**
     * The layout manager places the axes and the series area; every other child covers the
     * surface.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int width = right - left;
        final int height = bottom - top;
        layoutManager.measure(width, height);
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child == seriesArea || (child instanceof LayoutAware && !(child instanceof SurfaceLayer))) {
                Rect rect = ((LayoutAware) child).getLayoutRect();
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            } else {
                if (child instanceof SurfaceLayer) ((SurfaceLayer) child).setLayoutBounds(0, 0, width, height);
                child.layout(0, 0, width, height);
            }
        }
    }

    /**
     * A layer of the surface (series area, annotation layers, modifier surface): a view that
     * holds child views and keeps the bounds the layout gives it.
     */
    public static class SurfaceLayer extends TouchLayout implements FullModifierSurface, ModifierSurface, AnnotationOptions, SelectableSeries {
        public final Rect layoutRect = new Rect();

        public SurfaceLayer(Context context) {
            super(context);
        }

        @Override
        public void setLayoutBounds(int left, int top, int right, int bottom) {
            layoutRect.set(left, top, right, bottom);
        }

        @Override
        public int getLayoutWidth() {
            return layoutRect.width();
        }

        @Override
        public int getLayoutHeight() {
            return layoutRect.height();
        }

        @Override
        public Rect getLayoutRect() {
            return layoutRect;
        }

        @Override
        public boolean intersects(android.graphics.RectF rect, app.core.lifecycle.ViewComponent exceptMe) {
            return getChildBounds(rect, exceptMe);
        }
    }
}
