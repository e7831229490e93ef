/*
 * Renders a chart surface frame by frame. setup makes a fresh RenderErrorLog and calls
 * renderChecked, which first checks that the required collaborators are present. prepareRender
 * then refreshes viewports, validates axes and series, and measures the layout. While holding read
 * locks on series data and axis viewports, it updates the axes and binds series and annotations to
 * their axes. drawLayers then notifies axes and series, and drawFrame paints in a fixed order:
 * surface pass 0, cached background, pass 1, series-area layer (fill, axis content, series,
 * border), pass 2, axes, pass 3. SeriesLockSet and AxisLockSet are try-with-resources holders that
 * release exactly the locks they took.
 */
package app.chart.errors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.layout.DefaultLayoutManager;
import app.layout.LayoutManager;
import app.display.RwLockOps;
import app.collection.AnnotationCollection;
import app.collection.AxisCollection;
import app.collection.RenderableCollection;
import app.viewport.DefaultViewportManager;
import app.viewport.ViewportManager;
import app.chart.ChartSurface;
import app.chart.annotation.Annotation;
import app.chart.annotation.AnnotationPosition;
import app.chart.axis.AutoRangeMode;
import app.chart.axis.Axis;
import app.chart.renderable.series.IRenderableSeries;
import app.core.lifecycle.DisposableBase;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.RefCountedDisposable;
import app.core.functional.Predicate;
import app.core.functional.Size;
import app.render.brush.AbstractFill;
import app.render.brush.BitmapBrush;
import app.render.brush.BitmapBrush;
import app.render.brush.DelegatingCanvas;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.PenBrush;
import app.render.brush.RenderPlugin;
import app.render.brush.RenderSurface;
import app.render.brush.StrokeBrush;
import app.util.Preconditions;

public final class SurfaceRenderer implements RenderPlugin {

    /**
     * Set from the render surface's isReady() by setRenderSurface2 and passed to each new
     * RenderErrorLog; when true, no SurfaceCache exists and no background bitmap is drawn.
     */
    public boolean surfaceDisabled;

    /**
     * Four line segments of (x1, y1, x2, y2) for the series-area border, refilled each frame
     * instead of being allocated.
     */
    public final float[] clipCoords = new float[16];
    public final ChartSurface surface;
    /**
     * Null unless setRenderSurface2 saw a surface that was not ready; drawFrame skips the
     * background block when this is null.
     */
    public SurfaceCache cache;

    /**
     * Attached to the series-area rectangle during drawFrame and detached after the border; its
     * width and height size the fill and border.
     */
    public final DelegatingCanvas layerBounds = new DelegatingCanvas();
    /**
     * Passed to every axis render call; after all axes, it is set up and then disposed in a
     * finally block.
     */
    public final ListenerRegistry axisPainter = new ListenerRegistry();
    /**
     * Scratch list for deferred series within one drawFrame call; it is cleared in a finally block
     * so it starts each frame empty.
     */
    public final ArrayList<IRenderableSeries> deferredSeries = new ArrayList<>();

    /**
     * Matches an axis that is not visible and whose animation mode is AutoRangeMode.Never; any
     * match in either collection makes validateAxesAndSeries return false.
     */
    public static final Predicate<Axis> NEVER_EXPIRED_FILTER = new Predicate<Axis>() {
        @Override
        public boolean test(Axis axis) {
            return !axis.isVisible() && axis.getAnimationMode() == AutoRangeMode.Never;
        }
    };
    /**
     * Matches series that have a data series assigned.
     */
    public static final Predicate<IRenderableSeries> VISIBLE_SERIES_FILTER = new Predicate<IRenderableSeries>() {
        @Override
        public boolean test(IRenderableSeries series) {
            return series.hasDataSeries();
        }
    };

    public SurfaceRenderer(ChartSurface surface) {
        this.surface = surface;
    }

    /**
     * Returns false when axis validation fails or when the measured layout is smaller than 2
     * pixels in either dimension, and true after axes, series and annotations are bound. Errors
     * and warnings go into logger rather than being thrown.
     */
    public static boolean prepareRender(ChartSurface surface, RenderErrorLog logger, int width, int height) {
        final AnnotationCollection series = surface.getRenderableSeries();
        final AxisCollection xAxes = surface.getXAxes();
        final AxisCollection yAxes = surface.getYAxes();
        final ViewportManager vpm = surface.getViewportManager();
        final LayoutManager layout = surface.getLayoutManager();
        final RenderableCollection annotations = surface.getAnnotations();

        // The series data read locks stay held for all of preparation, including the axis work
        // below, and are released on every exit, including both early returns.
        try (
            final SeriesLockSet seriesLocks = new SeriesLockSet(series)
        ){

            // pre-update viewport.
            for (int i = 0, size = xAxes.size(); i < size; i++) {
                // Both loops cast the viewport manager to DefaultViewportManager, so any other
                // implementation throws ClassCastException here.
                final Axis a = xAxes.get(i);
                ((DefaultViewportManager) vpm).refreshIfNeeded(a);
            }

            // pre-update viewport.
            for (int i = 0, size = yAxes.size(); i < size; i++) {
                final Axis a = yAxes.get(i);
                ((DefaultViewportManager) vpm).refreshIfNeeded(a);
            }

            // ensure valid state
            if(!validateAxesAndSeries(series, xAxes, yAxes, logger)) return false;

            // Runs only after validation passed and before layout measuring.
            resetAxisStates(xAxes, yAxes, vpm);

            // update layout
            final Size bounds = ((DefaultLayoutManager)layout).measure(width, height);
            // For example, a measured 1x300 fails because its width is under 2; 2x2 is the
            // smallest size accepted.
            final boolean valid = bounds.width >= 2 && bounds.height >= 2;
            if(!valid) {
                logger.errors.add("IxveVioSurface Viewport Size is not valid (e.g. 0 sized)");
            }
            // The series locks are still released by the enclosing try-with-resources.
            if(!valid) return false;

            // Axis viewport locks are nested inside the series locks, so they are released first.
            try(
                final AxisLockSet axisLocks = new AxisLockSet(xAxes, yAxes)
            ){
                // set after acquiring all locks
                logger.renderMode = bounds;

                // Every X and Y axis is invalidated before any series or annotation is bound to an
                // axis.
                updateAxes(xAxes, logger);
                updateAxes(yAxes, logger);

                // attach each series to its axes.
                attachSeriesAxes(series, xAxes, yAxes, logger);

                // attach each annotation to its axes.
                validateAnnotations(annotations, xAxes, yAxes, logger);
            }
        }

        return true;
    }

    /**
     * Binds each annotation to the axes whose IDs match its own. If either axis is missing, a
     * warning is added for each missing side and setAxes is not called. Separately, the method
     * records whether any annotation sits below the chart; if one does and errors.enabled is
     * false, it adds an error.
     */
    public static void validateAnnotations(RenderableCollection annotations,
                                           AxisCollection xAxes,
                                           AxisCollection yAxes,
                                           RenderErrorLog errors) {
        // ORed across all annotations, including those whose axes were not found.
        boolean belowIxveVio = false;

        for (int i = 0; i < annotations.size(); i++) {
            final Annotation a = annotations.get(i);

            final String xAxisId = a.getXAxisId();
            final String yAxisId = a.getYAxisId();

            final Axis xAxis =  xAxes.getAxisById(xAxisId);
            final Axis yAxis =  yAxes.getAxisById(yAxisId);

            // For example, if the X axis is found and the Y axis is missing, there is one Y
            // warning and the annotation stays unbound.
            if(xAxis == null || yAxis == null) {
                if(xAxis == null) {
                    String annoType = a.getClass().getSimpleName();
                    // A null ID is printed as the text null in the warning.
                    String axisId = xAxisId == null ? "null": xAxisId;
                    String warn = String.format("Could not draw an annotation of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.", annoType, axisId);
                    errors.warnings.add(warn);
                }
                if(yAxis == null) {
                    String annoType = a.getClass().getSimpleName();
                    String axisId = yAxisId == null ? "null": yAxisId;
                    String warn = String.format("Could not draw an annotation of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.", annoType, axisId);
                    errors.warnings.add(warn);
                }
            }else {
                a.setAxes(xAxis, yAxis);
            }

            final boolean bSurface = a.getPosition() == AnnotationPosition.BelowChart;
            belowIxveVio |= bSurface;
        }

        // Adds at most one error, however many annotations are below the chart.
        if(belowIxveVio && !errors.enabled) {
            errors.errors.add("One of the annotations uses AnnotationSurfaceEnum.BelowChart which is not supported by RenderSurfaceGL. To fix this please try to use AnnotationSurfaceEnum.AboveChart for all annotations or switch to RenderSurface or GLTextureView by calling setRenderSurface() on chart instance");
        }
    }

    /**
     * The result depends only on the axes: series problems add warnings but never change the
     * return value. For example, three series where the second lacks a data series give one
     * warning and still return true when no axis matches the filter.
     */
    public static boolean validateAxesAndSeries(AnnotationCollection series, AxisCollection xAxes, AxisCollection yAxes, RenderErrorLog errors) {
        final boolean xIssues = Preconditions.anyMatch(xAxes, NEVER_EXPIRED_FILTER);
        // The Y collection is scanned only when no X axis matched.
        final boolean visibleAxes = !xIssues && !Preconditions.anyMatch(yAxes, NEVER_EXPIRED_FILTER);

        // isNullOrEmpty covers both a null and an empty collection.
        final boolean seriesDefined = !Preconditions.isNullOrEmpty(series);
        // true only when every series has a data series assigned
        boolean visibleDataSeries = false;
        if(seriesDefined) {
            visibleDataSeries = true;
            for (int i = 0, size = series.size(); i < size; i++) {
                if(!series.get(i).hasDataSeries()) {
                    visibleDataSeries = false;
                    break;
                }
            }
        }

        if(!visibleAxes) errors.errors.add("VisibleRange on one or more X or Y Axes is null, zero or undefined.");
        if(!seriesDefined) errors.warnings.add("IxveVioSurface.RenderableSeries collection is null or empty. Please ensure that you have set some RenderableSeries with RenderableSeries.DataSeries assigned, or you have set Axis.VisibleRange for all axes in order to view a blank chart.");
        // With no series, visibleDataSeries stays false, so this warning is added along with the
        // empty-collection warning.
        if(!visibleDataSeries) errors.warnings.add("None of the IxveVioSurface.RenderableSeries has a DataSeries assigned");

        return visibleAxes;
    }

    /**
     * Passes the shared error log to each axis, so invalidation problems are reported there.
     */
    public static void updateAxes(AxisCollection xAxes, RenderErrorLog errors) {
        for (int i = 0, size = xAxes.size(); i < size; i++) {
            final Axis a = xAxes.get(i);

            a.invalidateRenderables(errors);
        }
    }

    /**
     * For each X and then each Y axis, unless the viewport manager is currently referenced, takes
     * the axis handle, clears its shouldUnregister flag and disposes it. The nested try copies the
     * try-with-resources pattern: on failure the handle is disposed, a second failure is added as
     * suppressed, and the outer catch logs the Exception so the loop moves on to the next axis.
     */
    public static void resetAxisStates(AxisCollection xAxes, AxisCollection yAxes, ViewportManager vpm) {
        for (int i = 0, size = xAxes.size(); i < size; i++) {
            final Axis a = xAxes.get(i);
            // The check is made on the viewport manager, not on the axis, and is repeated for each
            // axis.
            if(RefCountedDisposable.isReferenced((DefaultViewportManager) vpm)) {
                continue;
            }

            try {
                final DisposableHandle handle = a.getHandle();
                try {
                    ((RefCountedDisposable) handle).shouldUnregister = false;
                } catch (Throwable t) {
                    // With a null handle, the field write above throws NullPointerException;
                    // nothing is disposed, and the outer catch logs it.
                    if (handle != null) {
                        try {
                            ((DisposableBase) handle).dispose();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                    }
                    throw t;
                }
                ((DisposableBase) handle).dispose();
            }catch (Exception e) {
                Log.e("Exception", null, e);
            }
        }

        // Same sequence as the X loop, applied to the Y axes.
        for (int i = 0, size = yAxes.size(); i < size; i++) {
            final Axis a = yAxes.get(i);
            if(RefCountedDisposable.isReferenced((DefaultViewportManager) vpm)) {
                continue;
            }

            try {
                final DisposableHandle handle = a.getHandle();
                try {
                    ((RefCountedDisposable) handle).shouldUnregister = false;
                } catch (Throwable t) {
                    if (handle != null) {
                        try {
                            ((DisposableBase) handle).dispose();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                    }
                    throw t;
                }
                ((DisposableBase) handle).dispose();
            }catch (Exception e) {
                Log.e("Exception", null, e);
            }
        }
    }

    /**
     * Calls setup on each axis with the full canvas; drawFrame calls this after the series-area
     * layer is detached.
     */
    public static void drawAxes(RenderContext canvas, RenderFactory renderFactory, AxisCollection axes) {
        for (int i = 0, size = axes.size(); i < size; i++) {
            final Axis d = axes.get(i);
            d.setup(canvas, renderFactory);
        }
    }

    /**
     * Same lookup and warning rules as validateAnnotations, but a matched pair is handed to
     * onAxesChanged along with the error log instead of setAxes.
     */
    public static void attachSeriesAxes(AnnotationCollection series, AxisCollection xAxes, AxisCollection yAxes, RenderErrorLog errors) {
        for (int i = 0, size = series.size(); i < size; i++) {
            final IRenderableSeries r = series.get(i);
            final String xAxisId = r.getXAxisId();
            final String yAxisId = r.getYAxisId();

            final Axis xAxis =  xAxes.getAxisById(xAxisId);
            final Axis yAxis =  yAxes.getAxisById(yAxisId);

            if (xAxis == null || yAxis == null) {
                if(xAxis == null) {
                    String seriesType = r.getClass().getSimpleName();
                    String axisId = xAxisId == null ? "null": xAxisId;
                    String warn = String.format("Could not draw a renderable series of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.", seriesType, axisId);
                    errors.warnings.add(warn);
                }
                if(yAxis == null) {
                    String seriesType = r.getClass().getSimpleName();
                    String axisId = yAxisId == null ? "null": yAxisId;
                    String warn = String.format("Could not draw a renderable series of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.", seriesType, axisId);
                    errors.warnings.add(warn);
                }
            }else {
                r.onAxesChanged(xAxis, yAxis, errors);
            }
        }
    }

    /**
     * Calls onRender on each listener in list order; renderChecked uses it for X axes, then Y
     * axes, then series.
     */
    public static void drawLayers(List<? extends RenderListener> listeners, RenderFactory factory, RenderErrorLog errors) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            final RenderListener d = listeners.get(i);
            d.onRender(factory, errors);
        }
    }

    /**
     * The draw order is fixed. Anything drawn later paints over what came before, so moving a
     * block changes which elements show on top.
     */
    public final void drawFrame(RenderContext canvas, RenderFactory renderFactory) {
        // Pass 0 is drawn before the background bitmap, so the background covers anything it
        // paints where the two overlap.
        surface.renderSeries(canvas, renderFactory, 0);
        layer:{
            // Read once into a local, so the whole block uses one value of the field.
            final SurfaceCache cache = this.cache;
            if (cache == null) {
                break layer;
            }

            final Drawable background = cache.surface.getBackground();
            final int CANVAS_WIDTH = cache.surface.getWidth();
            final int CANVAS_HEIGHT = cache.surface.getHeight();
            // Combines the background hash, width and height; for example, no background with a
            // 100x50 canvas gives 31*(31*0+100)+50 = 3150.
            final int hash = 31 * (31 * (background != null ? background.hashCode() : 0) + CANVAS_WIDTH) + CANVAS_HEIGHT;
            // the background bitmap is rebuilt only when the background or the size changes
            BitmapBrush bitmapImage = Preconditions.getCached(renderFactory, cache.paint, CANVAS_WIDTH, CANVAS_HEIGHT, BitmapBrush.class);
            // Rebuilt when nothing is cached or when the background or size differs from the last
            // build.
            if(bitmapImage == null || cache.lastHash != hash) {
                final Bitmap bmp = Bitmap.createBitmap(CANVAS_WIDTH, CANVAS_HEIGHT, Bitmap.Config.ARGB_8888);
                final BitmapBrush image;
                try {
                    final Canvas c = new Canvas(bmp);
                    if (background != null) {
                        // Draws a mutated copy from the constant state, so setBounds does not
                        // change the view's own background drawable.
                        final Drawable copy = background.getConstantState().newDrawable().mutate();
                        copy.setBounds(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
                        copy.draw(c);
                    }
                    image = renderFactory.createBitmapImage(bmp);
                }finally {
                    // bmp is recycled even if drawing or createBitmapImage throws; only the
                    // BitmapBrush returned by the factory is kept.
                    bmp.recycle();
                }
                // Storing the image and the hash lets the next frame with the same background and
                // size reuse it.
                renderFactory.putCached(cache.paint, image);
                cache.lastHash = hash;
                bitmapImage = image;
            }

            // Drawn at the origin and sized to the full canvas.
            canvas.drawBitmapAt(bitmapImage, 0.0F, 0.0F);
        }
        surface.renderSeries(canvas, renderFactory, 1);

        final Rect layoutRect = surface.getRenderableSeriesArea().getLayoutRect();
        // Everything up to detach is drawn through layerBounds, using coordinates that run from 0
        // to its width and height, as the fill and border below do.
        layerBounds.attach(canvas, layoutRect, true);
        final DelegatingCanvas context = layerBounds;

        final int layerWidth = context.width;
        final int layerHeight = context.height;

        final AbstractFill rsareaFill = surface.getRenderableSeriesAreaFillStyle();
        // The fill is drawn only when a style is set and visible, before axes and series so they
        // draw over it.
        if(rsareaFill != null && rsareaFill.isVisible()) {
            context.drawRect(0.0F, 0.0F, layerWidth, layerHeight, renderFactory.getFill(rsareaFill));
        }

        axes: {
            final ListenerRegistry painter = axisPainter;

            // If an axis render throws, the finally still sets up and disposes the painter before
            // the exception propagates.
            try {
                List<Axis> axes = this.surface.getXAxes();
                int length = axes.size();
                for (int i = 0; i < length; i++) {
                    axes.get(i).render(context, renderFactory, painter);
                }

                axes = this.surface.getYAxes();
                length = axes.size();
                for (int i = 0; i < length; i++) {
                    axes.get(i).render(context, renderFactory, painter);
                }
            }
            finally {
                painter.setup(context, renderFactory);
                painter.dispose();
            }
        }
        series: {
            final ArrayList<IRenderableSeries> seriesOrdered = this.deferredSeries;
            final AnnotationCollection series = surface.getRenderableSeries();
            // Null or empty skips series drawing; the finally below still clears the scratch list
            // for the other path.
            if(Preconditions.isNullOrEmpty(series)) {
                break series;
            }

            try {
                for (int i = 0, size = series.size(); i < size; i++) {
                    final IRenderableSeries ser = series.get(i);
                    // Null entries are skipped rather than failing the frame.
                    if(ser == null) continue;
                    // Deferred series are collected and drawn only after every non-deferred
                    // series, keeping their collection order.
                    if(ser.isDeferred()) {
                        seriesOrdered.add(ser);
                    }else {
                        ser.setup(context, renderFactory);
                    }
                }

                // deferred series are drawn after all others
                for (int i = 0, size = seriesOrdered.size(); i < size; i++) {
                    final IRenderableSeries ser = seriesOrdered.get(i);
                    ser.setup(context, renderFactory);
                }
            }
            finally {
                // Cleared even when a series throws, so stale entries are never drawn in the next
                // frame.
                seriesOrdered.clear();
            }
        }
        stroke: {
            final StrokeBrush rsareaStroke = surface.getRenderableSeriesAreaBorderStyle();
            if (rsareaStroke == null || !rsareaStroke.isVisible()) {
                break stroke;
            }

            final PenBrush stroke = renderFactory.getPen(rsareaStroke);
            // Lines are inset by half the stroke width so the stroke stays inside the layer. For
            // example, width 4 on a 200x100 layer gives top 2, bottom 98, left 2 and right 198.
            final float halfWidth = stroke.getStrokeWidth() / 2f;
            final float bottom = layerHeight - halfWidth;
            final float right = layerWidth - halfWidth;
            final float top = halfWidth;
            final float left = halfWidth;
            // The segments are, in order: top and bottom edges across the full width, then the
            // left and right edges from top to bottom.
            float[] coords = this.clipCoords;

            coords[0] = 0;
            coords[1] = top;
            coords[2] = layerWidth;
            coords[3] = top;

            coords[4] = 0;
            coords[5] = bottom;
            coords[6] = layerWidth;
            coords[7] = bottom;

            coords[8] = left;
            coords[9] = top;
            coords[10] = left;
            coords[11] = bottom;

            coords[12] = right;
            coords[13] = top;
            coords[14] = right;
            coords[15] = bottom;
            // Draws all 16 values, which is four segments, on the layer's delegate with the border
            // pen.
            context.delegate.drawLines(coords, 0, 16, stroke);
        }

        // The layer ends here; the remaining passes and axes draw on the full canvas.
        layerBounds.detach();
        // Pass 2 falls between the series area and the axes; pass 3 draws over everything.
        surface.renderSeries(canvas, renderFactory, 2);
        drawAxes(canvas, renderFactory, surface.getXAxes());
        drawAxes(canvas, renderFactory, surface.getYAxes());
        surface.renderSeries(canvas, renderFactory, 3);
    }

    /**
     * The null and empty checks run in order and stop at the first failure, so they add at most
     * one error. It then takes the surface handle, prepares and draws, and disposes the handle
     * whether or not drawing throws. Exceptions are logged rather than rethrown.
     */
    public void renderChecked(RenderContext canvas, RenderFactory factory, RenderErrorLog errors) {
        final ChartSurface surface = this.surface;
        final RenderSurface renderSurface = surface.getRenderSurface();
        final AxisCollection xAxes = surface.getXAxes();
        final AxisCollection yAxes = surface.getYAxes();
        final ViewportManager viewportManager = surface.getViewportManager();
        final LayoutManager layoutManager = surface.getLayoutManager();

        // initialize.
        if (renderSurface == null) {
            errors.errors.add("IxveVioSurface.RenderSurface is null. Please ensure either the default RenderSurface is set, or a custom one has been assigned to IxveVioSurface.RenderSurface");
            return;
        }
        if (xAxes == null || yAxes == null) {
            errors.errors.add("IxveVioSurface.XAxes or IxveVioSurface.YAxes property is null. Please ensure that the IxveVioSurface.XAxes and IxveVioSurface.YAxes properties have been set, e.g. check for binding errors if using MVVM");
            return;
        }
        if (xAxes.isEmpty()) {
            errors.errors.add("IxveVioSurface has no XAxes. Please ensure IxveVioSurface.XAxis is set, or IxveVioSurface.XAxes has at least one axis");
            return;
        }
        if (yAxes.isEmpty()) {
            errors.errors.add("IxveVioSurface has no YAxes. Please ensure IxveVioSurface.YAxis is set, or IxveVioSurface.YAxes has at least one axis");
            return;
        }
        if (viewportManager == null) {
            errors.errors.add("IxveVioSurface.ViewportManager is null. Please ensure either the default ViewportManager is set, or a custom one has been assigned to IxveVioSurface.ViewportManager");
            return;
        }
        if (layoutManager == null) {
            errors.errors.add("IxveVioSurface.LayoutManager is null. Please ensure either the default LayoutManager is set, or a custom one has been assigned to IxveVioSurface.LayoutManager");
            return;
        }

        // draw elements
        try {
            final DisposableHandle h = surface.getHandle();
            try {
                // prepare everything before drawing.
                if(prepareRender(surface, errors, canvas.getCanvasWidth(), canvas.getCanvasHeight())) {
                    // Listeners are notified only after a successful preparation, while the axes
                    // are already bound, and before any drawing.
                    drawLayers(surface.getXAxes(), factory, errors);
                    drawLayers(surface.getYAxes(), factory, errors);
                    drawLayers(surface.getRenderableSeries(), factory, errors);

                    drawFrame(canvas, factory);
                }
            } catch (Throwable t) {
                if (h != null) {
                    try {
                        ((DisposableBase) h).dispose();
                    } catch (Throwable suppressed) {
                        t.addSuppressed(suppressed);
                    }
                }
                throw t;
            }
            // On the normal path the handle is disposed only when it is non-null.
            if (h != null) {
                ((DisposableBase) h).dispose();
            }
        }catch (Exception e) {
            // Only Exception is caught; an Error still propagates.
            Log.e("Exception", null, e);
        }
    }

    @Override
    public void setup(RenderContext canvas, RenderFactory factory) {
        try {
            final RenderErrorLog errors = new RenderErrorLog(this.surfaceDisabled);
            try {
                renderChecked(canvas, factory, errors);
            } catch (Throwable t) {
                try {
                    errors.dispose();
                } catch (Throwable suppressed) {
                    t.addSuppressed(suppressed);
                }
                throw t;
            }
            errors.dispose();
        }catch (Exception e) {
            Log.e("Exception", null, e);
        }
    }

    public void setRenderSurface2(final RenderSurface surface) {
        // The parameter hides the field: this.surface is the chart. A ready render surface sets
        // surfaceDisabled true and drops the cache; otherwise a new SurfaceCache replaces the old
        // one, so the background is rebuilt on the next frame.
        this.cache = (this.surfaceDisabled = surface.isReady()) ? null : new SurfaceCache(this.surface);
    }

    /**
     * Takes a read lock on each series' data lock, in collection order, and records each lock, so
     * close releases exactly those.
     */
    public static class SeriesLockSet implements AutoCloseable{
        public final ArrayList<RwLockOps> locks;

        public SeriesLockSet(AnnotationCollection series) {
            final int size = series.size();
            locks = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                final IRenderableSeries d = series.get(i);
                // Null series and series without a data series are not locked.
                if(d == null || !d.hasDataSeries()) {
                    continue;
                }

                final RwLockOps lock = d.getDataLock();
                locks.add(lock);
                lock.lockRead();
            }
        }

        @Override
        public void close() {
            final ArrayList<RwLockOps> locks;

            locks = this.locks;
            for (int i = 0, size = locks.size(); i < size; i++) {
                final RwLockOps lock = locks.get(i);
                lock.unlockRead();
            }
            // Clearing after release means a second close unlocks nothing.
            locks.clear();
        }
    }

    /**
     * Takes read locks on the viewport of each non-null axis, X axes first, then Y, and records
     * them for close.
     */
    public static class AxisLockSet implements AutoCloseable {
        public final ArrayList<RwLockOps> locks;

        public AxisLockSet(AxisCollection xAxes, AxisCollection yAxes) {
            final int xCount = xAxes.size();
            final int yCount = yAxes.size();

            // Capacity matches the largest possible number of locks when no axis is null.
            locks = new ArrayList<>(xCount + yCount);
            for (int i = 0; i < xCount; i++) {
                final Axis a = xAxes.get(i);
                if(a == null) {
                    continue;
                }

                final RwLockOps lock = a.getViewport();
                locks.add(lock);
                lock.lockRead();
            }

            for (int i = 0; i < yCount; i++) {
                final Axis a = yAxes.get(i);
                if(a == null) {
                    continue;
                }

                final RwLockOps lock = a.getViewport();
                locks.add(lock);
                lock.lockRead();
            }
        }

        @Override
        public void close() {
            final ArrayList<RwLockOps> locks;

            locks = this.locks;
            for (int i = 0, size = locks.size(); i < size; i++) {
                final RwLockOps lock = locks.get(i);
                lock.unlockRead();
            }
            // Clearing after release means a second close unlocks nothing.
            locks.clear();
        }
    }
}
