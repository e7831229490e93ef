/*
 * Static helpers used across the chart: null and argument checks that throw with the given name,
 * service wiring between owners and components, and casts that either throw or return null. They
 * also cover small collection queries, fan-out of series and axis collection changes to chart
 * modifiers, number and date-span conversions, tick generation, ARGB colour arithmetic, view
 * hit-testing and a size-checked render cache. The class keeps no state beyond two constants. Many
 * methods forward to another, so changing the base method changes every method that forwards to
 * it.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import app.chart.SeriesObserver;
import app.chart.axis.Axis;
import app.chart.gesture.ModifierHost;
import app.chart.model.BaseSeriesModel;
import app.chart.model.ExtendedSeriesModel;
import app.chart.model.RenderableSeriesModel;
import app.chart.renderable.series.IRenderableSeries;
import app.chart.renderable.series.IRenderableSeriesCore;
import app.core.functional.Function;
import app.core.functional.Predicate;
import app.core.lifecycle.ServiceBinder;
import app.core.lifecycle.ViewComponent;
import app.core.services.HasServices;
import app.core.services.ServiceLocator;
import app.render.brush.BitmapSource;
import app.render.brush.BrushUtils;
import app.render.brush.RenderFactory;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import o.i.c.observable.CollectionChangedEventArgs;

/**
 * The chart's shared helpers: argument checks, component attach/detach, collection, number,
 * colour, hit-test and cast helpers (one class; the chart once named it in several packages).
 */
public final class Preconditions {
    /**
     * 24 × 60 × 60 × 1000 milliseconds, held as a double so fractional days multiply without
     * integer truncation.
     */
    private static final double MILLISECONDS_PER_DAY = 86400000.0;
    /**
     * Per-axis tolerance for checkHit: a point counts as hit within 30 units in both x and y,
     * which makes a square region rather than a circle.
     */
    private static final float HIT_RADIUS = 30f;

    private Preconditions() {
    }

    // ---- checks

    public static <T> T checkNotNull(T value, String name) {
        // The message names the argument: checkNotNull(null, "axis") throws "axis must not be
        // null".
        if (value == null) throw new NullPointerException(name + " must not be null");
        return value;
    }

    public static <T> T requireNotNull(T value, String name) {
        return checkNotNull(value, name);
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void requireArgument(boolean condition, String message) {
        checkArgument(condition, message);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> value) {
        return value == null || value.isEmpty();
    }

    // ---- components

    /** Hands the owner's services to the component. */
    public static void attach(Object owner, Object component) {
        // Components that are not ServiceBinders are ignored. The owner supplies a locator either
        // through HasServices or by being a ServiceLocator itself; when neither holds, the
        // component is left unchanged.
        if (!(component instanceof ServiceBinder)) return;
        ServiceLocator locator = owner instanceof HasServices ? ((HasServices) owner).getServices()
                : owner instanceof ServiceLocator ? (ServiceLocator) owner : null;
        if (locator != null) ((ServiceBinder) component).setServiceLocator(locator);
    }

    /** Takes the services back from the component. */
    public static void detach(Object owner, Object component) {
        // Thanks to the hasServiceLocator check, detaching a component that was never attached, or
        // was already detached, does nothing.
        if (component instanceof ServiceBinder && ((ServiceBinder) component).hasServiceLocator()) {
            ((ServiceBinder) component).clearServiceLocator();
        }
    }

    // ---- casts

    public static <T> T requireInstance(Object value, Class<T> type, String format) {
        // format receives the type's simple name, so "Expected instance of %s" with String reads
        // "Expected instance of String". A null value fails isInstance and throws as well.
        if (!type.isInstance(value)) throw new IllegalArgumentException(String.format(format, type.getSimpleName()));
        return type.cast(value);
    }

    public static <T> T castOrNull(Object value, Class<T> type) {
        // A null value gives null, because isInstance is false for null.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T safeCast(Object value, Class<T> type) {
        return castOrNull(value, type);
    }

    public static <T> T findInstance(Object value, Class<T> type) {
        return castOrNull(value, type);
    }

    public static <T> T findOfType(Object value, Class<T> type) {
        return castOrNull(value, type);
    }

    public static <T> T cast(Object value, Class<T> type) {
        // Unlike castOrNull, a mismatched value throws ClassCastException here, while null passes
        // through as null.
        return type.cast(value);
    }

    public static <T> T castTo(Object value, Class<T> type) {
        return type.cast(value);
    }

    public static <T> T checkedCast(Object value, Class<T> type) {
        return requireInstance(value, type, "Expected instance of %s");
    }

    public static <T> T getSeriesModel(RenderableSeriesModel model, Class<T> type) {
        return requireInstance(model, type, "Expected series model of type %s");
    }

    public static <T> T findModel(RenderableSeriesModel model, Class<T> type) {
        return castOrNull(model, type);
    }

    // ---- collections

    public static <T> boolean anyMatch(Iterable<T> items, Predicate<T> predicate) {
        // Stops at the first match; an empty iterable gives false.
        for (T item : items) if (predicate.test(item)) return true;
        return false;
    }

    public static <T> boolean any(Iterable<T> items, Predicate<T> predicate) {
        return anyMatch(items, predicate);
    }

    public static <T> T firstOrNull(Iterable<T> items, Predicate<T> predicate) {
        for (T item : items) if (predicate.test(item)) return item;
        return null;
    }

    /** The one item that matches, or null when none or several match. */
    public static <T> T singleOrNull(Iterable<T> items, Predicate<T> predicate) {
        // With matching items a and b, the second match returns null at once; with only a
        // matching, a is returned after the full scan.
        T found = null;
        for (T item : items) {
            if (predicate.test(item)) {
                if (found != null) return null;
                found = item;
            }
        }
        return found;
    }

    public static <TSource, T> List<T> transform(Collection<TSource> source, Function<TSource, T> projection) {
        // The list is presized to the source's size, and its order follows the source's iteration
        // order.
        List<T> result = new ArrayList<>(source.size());
        for (TSource item : source) result.add(projection.apply(item));
        return result;
    }

    public static <T> void addItem(List<T> list, T item) {
        // contains compares with equals, so an equal item already present is not added again; the
        // check scans the whole list each time.
        if (!list.contains(item)) list.add(item);
    }

    public static <T> void addIfAbsent(List<T> list, T item) {
        addItem(list, item);
    }

    // ---- modifiers of a collection

    public static void startAll(Iterable<? extends SeriesObserver> items) {
        for (SeriesObserver item : items) item.onStart();
    }

    public static void stopAll(Iterable<? extends SeriesObserver> items) {
        for (SeriesObserver item : items) item.onStop();
    }

    /**
     * Resetting is the common reaction when a whole collection is replaced.
     */
    public static void resetAll(Iterable<ModifierHost> items) {
        for (ModifierHost item : items) item.reset();
    }

    public static void addItemsToAll(Iterable<ModifierHost> items, CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) {
        for (ModifierHost item : items) item.addItems(args);
    }

    public static void removeItemsFromAll(Iterable<ModifierHost> items, CollectionChangedEventArgs<? extends IRenderableSeriesCore> args) {
        for (ModifierHost item : items) item.removeItems(args);
    }

    public static void addSeriesToAll(Iterable<ModifierHost> items, CollectionChangedEventArgs<Axis> args) {
        for (ModifierHost item : items) item.addSeries(args);
    }

    public static void removeSeriesFromAll(Iterable<ModifierHost> items, CollectionChangedEventArgs<Axis> args) {
        for (ModifierHost item : items) item.removeSeries(args);
    }

    /** A new x-axis collection was set: the modifiers start over. */
    public static void notifyXAxesAdded(Iterable<ModifierHost> items) {
        resetAll(items);
    }

    public static void notifyYAxesAdded(Iterable<ModifierHost> items) {
        resetAll(items);
    }

    public static void notifySeriesAdded(Iterable<ModifierHost> items) {
        resetAll(items);
    }

    public static void notifyXAxesChanged(Iterable<ModifierHost> items, CollectionChangedEventArgs<Axis> args) {
        axesChanged(items, args);
    }

    public static void notifyYAxesChanged(Iterable<ModifierHost> items, CollectionChangedEventArgs<Axis> args) {
        axesChanged(items, args);
    }

    private static void axesChanged(Iterable<ModifierHost> items, CollectionChangedEventArgs<Axis> args) {
        // Removals go out before additions, so a replace event (both lists non-empty) leaves the
        // modifiers with only the new axes. An event with both lists empty reaches no modifier.
        if (!args.oldItems.isEmpty()) removeSeriesFromAll(items, args);
        if (!args.newItems.isEmpty()) addSeriesToAll(items, args);
    }

    public static void notifySeriesChanged(Iterable<ModifierHost> items, CollectionChangedEventArgs<IRenderableSeriesCore> args) {
        if (!args.oldItems.isEmpty()) removeItemsFromAll(items, args);
        if (!args.newItems.isEmpty()) addItemsToAll(items, args);
    }

    public static void notifySurfaceChanged(Iterable<ModifierHost> items, CollectionChangedEventArgs<?> args) {
        // args are not inspected: every modifier re-lays out on any surface collection change.
        for (ModifierHost item : items) item.onLayoutChanged();
    }

    // ---- numbers

    public static double toDouble(Comparable<?> value) {
        // A Date converts to epoch milliseconds, so date axes share the double range of numeric
        // ones. Any other Comparable, including null, throws.
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Date) return ((Date) value).getTime();
        throw new IllegalArgumentException("Cannot convert " + value + " to double");
    }

    public static boolean isFinite(double value) {
        // Rejects NaN and both infinities, so validateValue(1.0 / 0) throws.
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public static boolean isValidNumber(double value) {
        return isFinite(value);
    }

    public static boolean isRealNumber(float value) {
        return !Float.isNaN(value) && !Float.isInfinite(value);
    }

    public static boolean isDefined(Object value) {
        // A non-null value that is not a Number is always defined; a Number must be finite.
        return value != null && (!(value instanceof Number) || isFinite(((Number) value).doubleValue()));
    }

    public static void validateValue(double value) {
        checkArgument(isFinite(value), "value must be a finite number: " + value);
    }

    public static long daysToMilliseconds(double days) {
        // The cast truncates toward zero: 1.5 days gives 129600000 ms.
        return (long) (days * MILLISECONDS_PER_DAY);
    }

    public static long monthsToMilliseconds(double months) {
        // A month is taken as 365.2425 / 12 = 30.436875 days, so 1 month gives 2629746000 ms.
        return daysToMilliseconds(months * 365.2425 / 12.0);
    }

    public static double dateHalfWidth(double days) {
        // Half of a span of days in milliseconds: 1 day gives 43200000.0.
        return days * MILLISECONDS_PER_DAY / 2.0;
    }

    /** Adds min..max in steps of delta, starting at the first multiple of delta. */
    public static void fillTicks(DoubleValues ticks, double min, double max, double delta, double majorDelta) {
        // A zero, negative or NaN delta, or a non-finite bound, adds nothing; this also keeps the
        // loop from stepping by zero.
        if (!(delta > 0) || !isFinite(min) || !isFinite(max)) return;
        // The first tick is the smallest multiple of delta not below min: min 3 with delta 2 gives
        // 4.
        double first = Math.ceil(min / delta) * delta;
        // The 1e-9 slack stops rounding from dropping a max that sits exactly on a multiple. Min
        // 3, max 10 and delta 2 give first = 4 and count = 4, so the ticks are 4, 6, 8 and 10.
        long count = (long) Math.floor((max - first) / delta + 1e-9) + 1;
        // Each call adds at most 10000 ticks.
        for (long i = 0; i < count && i < 10000; i++) ticks.add(first + i * delta);
    }

    // ---- colours

    public static int toAlpha(float opacity) {
        // Opacity is clamped to 0..1 and then scaled: 0.5 gives 128, since 127.5 rounds up, and 2
        // gives 255.
        return Math.round(Math.max(0f, Math.min(1f, opacity)) * 255f);
    }

    public static int alphaToInt(float opacity) {
        return toAlpha(opacity);
    }

    public static int withOpacity(int color, float opacity) {
        // Replaces the colour's alpha outright, whereas applyAlpha scales the existing alpha.
        return (color & 0x00FFFFFF) | (toAlpha(opacity) << 24);
    }

    /** The colour with its own alpha scaled by opacity. */
    public static int applyAlpha(int color, float opacity) {
        // Scales the existing alpha: alpha 200 at opacity 0.5 gives 100, and opacity above 1 is
        // clamped, so alpha is never raised.
        return (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, opacity))) << 24);
    }

    /** Black or white, whichever reads better on the colour. */
    public static int contrastColor(int color) {
        // A weighted sum of the channels on a 0..255 scale. Yellow (255, 255, 0) gives about 225.9
        // and returns black; blue (0, 0, 255) gives about 29.1 and returns white.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 150 ? Color.BLACK : Color.WHITE;
    }

    /** The colour with its red, green and blue scaled by factor. */
    public static int adjustColor(int color, float factor) {
        // A factor above 1 lightens, with each channel capped at 255, and a factor below 1
        // darkens; alpha is kept. Red 200 with factor 1.5 gives 255.
        return Color.argb(Color.alpha(color), Math.min(255, Math.round(Color.red(color) * factor)),
                Math.min(255, Math.round(Color.green(color) * factor)), Math.min(255, Math.round(Color.blue(color) * factor)));
    }

    // ---- geometry

    public static boolean containsPoint(View view, float x, float y) {
        // x and y are relative to the view, and the edges are inclusive, so x equal to the width
        // still counts.
        return x >= 0 && y >= 0 && x <= view.getWidth() && y <= view.getHeight();
    }

    public static boolean isPointInside(View view, float x, float y) {
        return containsPoint(view, x, y);
    }

    public static boolean isInRect(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /** Moves point from view's coordinates into target's. */
    public static void translatePoint(View view, PointF point, ViewComponent target) {
        View other = target.getView();
        // When target has no view, or the view is the same one, the point is already in target's
        // coordinates.
        if (other == null || other == view) return;
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationInWindow(from);
        other.getLocationInWindow(to);
        // Both origins are positions in the window, so the difference shifts the point by the
        // distance between the two views.
        point.offset(from[0] - to[0], from[1] - to[1]);
    }

    /** Whether a drawn point of the model lies near the touch point (yValues and auxYValues hold screen x and y). */
    public static boolean checkHit(PointF point, IRenderableSeries series, BaseSeriesModel model) {
        // Only an extended model carries the second coordinate array; any other model never counts
        // as a hit.
        if (!(model instanceof ExtendedSeriesModel)) return false;
        FloatValues xs = model.yValues;
        FloatValues ys = ((ExtendedSeriesModel) model).auxYValues;
        // Only indices present in both arrays are tested.
        int count = Math.min(xs.size(), ys.size());
        for (int i = 0; i < count; i++) {
            if (Math.abs(xs.get(i) - point.x) <= HIT_RADIUS && Math.abs(ys.get(i) - point.y) <= HIT_RADIUS) return true;
        }
        return false;
    }

    // ---- rendering

    /** The factory's cached bitmap for key if it has that size, else a new one put in the cache. */
    public static <T> T getCached(RenderFactory factory, BrushUtils key, int width, int height, Class<T> type) {
        // A cached object is reused only when it has the requested type and the exact requested
        // size; otherwise a new one replaces it under the same key.
        Object cached = factory.getCached(key);
        if (type.isInstance(cached) && ((app.render.brush.Dimensioned) cached).getWidth() == width
                && ((app.render.brush.Dimensioned) cached).getHeight() == height) {
            return type.cast(cached);
        }
        // A BitmapSource request gets a render surface; anything else gets a region covering a
        // fresh ARGB bitmap of the full size.
        app.render.brush.Dimensioned created = BitmapSource.class.isAssignableFrom(type)
                ? factory.createSurface(width, height)
                : factory.createBitmapRegion(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), new RectF(0, 0, width, height));
        factory.putCached(key, created);
        // The cast throws if what the factory created is not of type.
        return type.cast(created);
    }

    public static void checkGlError(String operation) {
        // Reads and clears one pending GL error, which may come from any earlier GL call, not only
        // from operation.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) throw new RuntimeException(operation + ": glError " + error);
    }
}
