/*
 * Keeps the state of a chart axis: observable display and interaction settings, three ranges
 * (minRange, maxRange, visibleRange), a tick provider, a label formatter and a service container
 * that maps RenderableSeries to this axis. Each observable setting reports changes through
 * ChangeListener, which calls invalidate(true), or RefreshListener, which calls invalidate(false);
 * rangeFixed instead invalidates both layout and axis. The visible range carries
 * visibleRangeValidator as a visitor, which copies accepted bounds into maxRange and writes
 * rejected ones back. Subclasses supply the range class, coordinate conversion, invalidation and
 * getRangeForAxis, and several methods cast this to ChartAxis, so those casts only succeed for
 * ChartAxis subclasses.
 */
package app.chart.axis;

import android.util.Log;

import java.util.Objects;

import app.chart.ChartSurface;
import chart.animation.Animatable;
import chart.animation.SeriesAnimator;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.ObservableBoolean;
import app.core.lifecycle.ObservableDouble;
import app.core.lifecycle.ObservableFloat;
import app.core.lifecycle.ObservableInt;
import app.core.lifecycle.ObservableValue;
import app.core.lifecycle.RefCountedDisposable;
import app.core.services.ServiceContainer;
import app.core.services.ServiceLocator;
import app.display.RwLock;
import app.display.RwLockOps;
import app.fifo.Interpolator;
import app.fifo.Range;
import app.fifo.RangeFactory;
import app.fifo.RangeUpdateMode;
import app.render.brush.AbstractFill;
import app.render.brush.StrokeBrush;
import app.util.Preconditions;
import chart.axis.label.DefaultLabelledAxis;
import chart.axis.label.LabelledAxis;
import chart.axis.ticks.TickCalculator;
import chart.axis.values.ChartUpdatable;
import chart.axis.values.ConvertingValueAxis;

public abstract class AxisCore<T extends Comparable<T>> implements RenderableSeries {

    private static final int DefaultMaxTickCount = 10;

    private static final int DefaultMinTickCount = 5;

    //region Properties

    public final AxisCore<T>.ChangeListener changeListener = new ChangeListener();
    /**
     * Settings wired to this listener only call invalidate(false), while those on changeListener
     * pass true.
     */
    public final AxisCore<T>.RefreshListener refreshListener = new RefreshListener();

    public final ObservableValue<CharSequence> labelText = new ObservableValue<>(changeListener);
    public final ObservableValue<String> titleText = new ObservableValue<>(changeListener);
    public final ObservableValue<String> axisIdText = new ObservableValue<>(changeListener);
    /** Label and cursor text patterns (DecimalFormat), read by the label formatter as getSeriesName/getSeriesId. */
    public final ObservableValue<String> labelFormat = new ObservableValue<>(changeListener);
    public final ObservableValue<String> cursorFormat = new ObservableValue<>(changeListener);
    public final ObservableBoolean panEnabled = new ObservableBoolean(changeListener, true);
    public final ObservableBoolean labelVisible = new ObservableBoolean(refreshListener, true);
    public final ObservableBoolean minorGridVisible = new ObservableBoolean(refreshListener, false);
    public final ObservableBoolean zoomable = new ObservableBoolean(changeListener, true);
    public final ObservableBoolean gridVisible = new ObservableBoolean(refreshListener, true);
    public final ObservableBoolean tickLabelVisible = new ObservableBoolean(changeListener, true);
    public final ObservableValue<StrokeBrush> tickBrush = new ObservableValue<>(refreshListener);
    public final ObservableValue<StrokeBrush> labelTickBrush = new ObservableValue<>(refreshListener);
    public final ObservableValue<StrokeBrush> tickRange2Brush = new ObservableValue<>(changeListener);
    public final ObservableValue<StrokeBrush> previousRangeBrush = new ObservableValue<>(changeListener);
    public final ObservableValue<AbstractFill> tickStyle = new ObservableValue<>(refreshListener);
    // Changing this flag invalidates the layout as well as the axis
    public final ObservableBoolean rangeFixed = new ObservableBoolean(new ObservableBoolean.BooleanListener() {
        @Override
        public void onChanged(boolean oldValue, boolean newValue) {
            invalidateLayout();
            invalidate(true);
        }
    });
    public final ObservableFloat panSpeed = new ObservableFloat(changeListener, 10);
    public final ObservableFloat zoomSpeed = new ObservableFloat(changeListener, 20);
    public final ObservableValue<Comparable> minValue = new ObservableValue<>(changeListener);
    public final ObservableValue<Comparable> maxDelta = new ObservableValue<>(changeListener);
    public final ObservableBoolean animated = new ObservableBoolean(changeListener, true);
    public final ObservableInt minTickCount = new ObservableInt(changeListener, AxisCore.DefaultMinTickCount);
    public final ObservableInt maxTickCount = new ObservableInt(changeListener, AxisCore.DefaultMaxTickCount);
    /**
     * Defaults to AutoRangeMode.Once until the observable is changed.
     */
    public final ObservableValue<AutoRangeMode> animationMode = new ObservableValue<>(changeListener,
            AutoRangeMode.Once);
    /**
     * Holds the constructor's range object itself, and isRangeSynced compares it by equals with
     * maxRange and visibleRange.
     */
    public final Range<T> minRange;
    /**
     * Overwritten by visibleRangeValidator each time the visible range passes both the validity
     * and minimal-zoom checks.
     */
    public final Range<T> maxRange;
    public String axisId = "DefaultAxisId";
    public LabelledAxis labelFormatter;
    public TickCalculator labelStyle;
    public ChartUpdatable tickProvider;
    public int visibility;
    /**
     * Null turns the minimal-zoom check in isRangeAboveMinimal off, so any valid span is accepted.
     */
    public Comparable minimalZoom;
    public Range<Double> defaultRange;
    /**
     * Starts null, and while it stays null applyLastRange and rangeRestorer leave the range they
     * get unchanged.
     */
    public Range<T> lastRange = null;
    public final LayoutFlags layoutFlags = new LayoutFlags();
    public final RwLockOps rwLock = new RwLock();
    public final ServiceContainer services = new ServiceContainer();
    public Range<T> visibleRange;
    /**
     * The constructor installs a SeriesAnimator here, and animateRange casts back to that type.
     */
    public Animatable visibleRangeAnimator;
    // Validates the current visible range to fit all conditions
    public final Interpolator<T> visibleRangeValidator = new Interpolator<T>() {
        @Override
        public void interpolate(T startX, T endX, T startY, T endY, int step) {
            Range<T> viewportRange = visibleRange;
            final Range<T> maxRange = AxisCore.this.maxRange;
            // A range passes only if it has the subclass range class, is defined, ordered and
            // non-zero in span, and is not narrower than minimalZoom.
            if (isRangeValid(viewportRange) && isRangeAboveMinimal(viewportRange)) {
                // Accepted bounds go into maxRange, then layout and rendering are invalidated
                // through the ChartAxis cast.
                maxRange.setBounds(startX, endX);
                final ChartAxis axis = (ChartAxis) AxisCore.this;
                axis.invalidateLayout();
                axis.invalidate(true);
                final ChartSurface surface = axis.chartSurface;
                if (surface != null) {
                    surface.getViewportManager();
                }
            } else {
                // This validator is off the range only for the restoring write.
                viewportRange.removeVisitor(this);
                // Writes the bounds handed to the validator back into the visible range, which the
                // log below reports as restoring its last valid value.
                viewportRange.setBounds(startX, endX);
                viewportRange.addVisitor(this);
                Log.e("Axis", String.format(
                        "VisibleRange was restored to its last valid value. The range %s either is not valid or it doesn't satisfy MinimalZoomConstrain or MaximumZoomConstrain. To provide fallback value please override AxisCore#coerceVisibleRange(IRange) method",
                        Objects.toString(viewportRange)));
            }
        }
    };
    // Applies the last range to the visible range
    public final Interpolator<T> rangeRestorer = new Interpolator<T>() {
        @Override
        public void interpolate(T startX, T endX, T startY, T endY, int step) {
            final Range<T> viewportRange = AxisCore.this.visibleRange;
            AxisCore.this.applyLastRange(viewportRange);
        }
    };

    //endregion

    //region Constructors

    public AxisCore(Range<T> range) {
        // visibleRangeAnimator is still null here, so the inequality always holds, the detach gets
        // null and the new animator is attached.
        final SeriesAnimator newAnimator = new SeriesAnimator();
        Preconditions.checkNotNull(newAnimator, "VisibleRangeAnimator should not be null.");
        final Animatable oldAnimator = visibleRangeAnimator;
        if (oldAnimator != newAnimator) {
            Preconditions.detach(this, oldAnimator);
            visibleRangeAnimator = newAnimator;
            Preconditions.attach(this, newAnimator);
            // invalidate and setTickProvider call abstract or overridable code before the subclass
            // constructor body runs, so overrides must cope with unset subclass fields.
            invalidate(true);
        }
        this.setTickProvider(new ConvertingValueAxis());

        // Lets components that look up RenderableSeries in this axis's own services find the axis.
        this.services.services.put(RenderableSeries.class, this);

        this.minRange = range;

        // maxRange and visibleRange come from RangeFactory.copyRange rather than sharing the
        // caller's object with minRange.
        this.maxRange = RangeFactory.copyRange(range);
        final Range<T> visibleRange = this.visibleRange = RangeFactory.copyRange(range);
        // The validator is added only to visibleRange, so changes to minRange or maxRange are not
        // checked.
        visibleRange.addVisitor(visibleRangeValidator);
    }

    //endregion

    //region Public methods

    @Override
    public CharSequence formatTick(Comparable tickValue) {
        // Requires labelFormatter to be a non-null DefaultLabelledAxis; the read lock is released
        // in finally even when formatLabel throws.
        final DefaultLabelledAxis labelAxis = (DefaultLabelledAxis) this.labelFormatter;
        final double value = Preconditions.toDouble(tickValue);
        labelAxis.lock.readLock().lock();
        try {
            return labelAxis.formatLabel(value);
        } finally {
            labelAxis.lock.readLock().unlock();
        }
    }

    @Override
    public final boolean isAnimated() {
        return animated.value;
    }

    @Override
    public final boolean isTickLabelVisible() {
        return tickLabelVisible.value;
    }

    @Override
    public final boolean isGridVisible() {
        return gridVisible.value;
    }

    @Override
    public final String getSeriesName() {
        return labelFormat.value;
    }

    @Override
    public final String getSeriesId() {
        return cursorFormat.value;
    }

    @Override
    public final String getTitleText() {
        return titleText.value;
    }

    /**
     * The handle is not stored; adding one only triggers a full invalidate.
     */
    @Override
    public void addHandle(DisposableHandle disposable) {
        this.invalidate(true);
    }

    @Override
    public final Comparable getMaxDelta() {
        return maxDelta.value;
    }

    @Override
    public final CharSequence getLabelText() {
        return labelText.value;
    }

    @Override
    public final int getMinTickCount() {
        return minTickCount.value;
    }

    @Override
    public final boolean isZoomable() {
        return zoomable.value;
    }

    @Override
    public final int getMaxTickCount() {
        return maxTickCount.value;
    }

    @Override
    public final StrokeBrush getTickRange() {
        return tickBrush.value;
    }

    @Override
    public final boolean isPanEnabled() {
        return panEnabled.value;
    }

    @Override
    public CharSequence formatCoordinate(Comparable axisValue) {
        // Unlike formatTick, this reads the formatter without taking the label axis read lock.
        final DefaultLabelledAxis labelAxis = (DefaultLabelledAxis) this.labelFormatter;
        return labelAxis.formatter.formatSecondary(Preconditions.toDouble(axisValue));
    }

    @Override
    public final boolean isRangeFixed() {
        return rangeFixed.value;
    }

    @Override
    public final Comparable getMinValue() {
        return minValue.value;
    }

    @Override
    public final AutoRangeMode getAnimationMode() {
        return animationMode.value;
    }

    @Override
    public final StrokeBrush getPreviousRange() {
        return previousRangeBrush.value;
    }

    @Override
    public final AbstractFill getTickStyle() {
        return tickStyle.value;
    }

    @Override
    public final boolean isMinorGridVisible() {
        return minorGridVisible.value;
    }

    @Override
    public final Range<T> getZoomRange() {
        // Reads the range source of the ChartAxis subclass, asking for the cached range without a
        // clone.
        return ((ChartAxis<T>) this).rangeSource.getCachedRange(false);
    }

    /**
     * A null range returns false, because Class.isInstance is false for null and the && chain
     * stops before any method call; a range from 3 to 3 fails on zero span.
     */
    public boolean isRangeValid(Range range) {
        return getRangeClass().isInstance(range)
                && range.isDefined()
                && range.isOrdered()
                && !range.isZeroSpan();
    }

    @Override
    public final float getPanSpeed() {
        return panSpeed.value;
    }

    @Override
    public final StrokeBrush getTickRange2() {
        return tickRange2Brush.value;
    }

    @Override
    public final float getZoomSpeed() {
        return zoomSpeed.value;
    }

    @Override
    public final boolean isLabelVisible() {
        return labelVisible.value;
    }

    @Override
    public final String getAxisIdText() {
        return axisIdText.value;
    }

    @Override
    public final StrokeBrush getLabelTickRange() {
        return labelTickBrush.value;
    }

    @Override
    public void animateRange(Range newRange, long duration) {
        // A zero duration pans straight to the new bounds, with no animation.
        if (duration == 0) {
            this.visibleRange.pan(newRange.getMinAsDouble(), newRange.getMaxAsDouble());
        } else {
            ((SeriesAnimator) this.visibleRangeAnimator).animator.cancel();
            final SeriesAnimator seriesAnimator = (SeriesAnimator) this.visibleRangeAnimator;
            final Range currentRange = seriesAnimator.series.getVisibleRangeValue();
            // startX and startY take the current min and max, endX and endY the target min and
            // max.
            seriesAnimator.startX = currentRange.getMinAsDouble();
            seriesAnimator.startY = currentRange.getMaxAsDouble();
            seriesAnimator.endX = newRange.getMinAsDouble();
            seriesAnimator.endY = newRange.getMaxAsDouble();
            seriesAnimator.animator.setDuration(duration);
            seriesAnimator.animator.start();
        }
    }

    @Override
    public final boolean hasServiceLocator() {
        return services.hasLocator;
    }

    @Override
    public final LabelledAxis getTickStyleSource() {
        return labelFormatter;
    }

    @Override
    public final RwLockOps getViewport() {
        return rwLock;
    }

    @Override
    public final Range<T> getLastRange() {
        return lastRange;
    }

    @Override
    public final void refresh() {
        invalidate(true);
    }

    @Override
    public final Range<T> getVisibleRangeValue() {
        return visibleRange;
    }

    @Override
    public final boolean isRangeSynced() {
        // True only when all three ranges are equal by equals, for example right after
        // construction if copyRange returns equal copies.
        return minRange.equals(maxRange) && minRange.equals(visibleRange);
    }

    @Override
    public final RangeUpdateMode getRangeMode() {
        // Always MinMax, the same mode applyLastRange uses to combine ranges.
        return RangeUpdateMode.MinMax;
    }

    @Override
    public final Range<T> getMinRangeSource() {
        return minRange;
    }

    public abstract Class<? extends Range<T>> getRangeClass();

    @Override
    public final TickCalculator getLabelStyleSource() {
        return labelStyle;
    }

    public abstract void invalidate(boolean invalidateRender);

    @Override
    public final String getAxisId() {
        return axisId;
    }

    /**
     * Returns true if visible range is valid, false otherwise.
     */
    @Override
    public final boolean isVisibleRangeValid() {
        final boolean isValid = isRangeValid(visibleRange);
        if (!isValid) {
            Objects.toString(visibleRange);
        }
        return isValid;
    }

    /**
     * Compares spans after toCoordinate; with a linear mapping and minimalZoom 2, a span of 5
     * passes and a span of 1 fails.
     */
    public boolean isRangeAboveMinimal(Range<T> visibleRange) {
        return minimalZoom == null || toCoordinate(visibleRange.getDiff())
                >= toCoordinate(minimalZoom);
    }

    public abstract void invalidateLayout();

    @Override
    public final ServiceLocator getServices() {
        return services;
    }

    @Override
    public final int getVisibility() {
        return visibility;
    }

    public final void setTickProvider(ChartUpdatable tickProvider) {
        Preconditions.checkNotNull(tickProvider, "TickCoordinatesProvider should be not null");
        // Passing the already installed provider returns early without detaching, attaching or
        // invalidating.
        if (this.tickProvider == tickProvider) {
            return;
        }
        // The first call, from the constructor, detaches a null provider.
        Preconditions.detach(this, this.tickProvider);
        this.tickProvider = tickProvider;
        Preconditions.attach(this, tickProvider);
        invalidate(true);
    }

    public abstract double toCoordinate(Comparable value);

    @Override
    public final Range<T> getVisibleRangeOrDefault() {
        // Delegates to the subclass with clone set to false.
        return this.getRangeForAxis(false);
    }

    public final void applyLastRange(Range<T> range) {
        Preconditions.checkNotNull(range, "range");
        final Range<T> lastRange = this.lastRange;
        // Merges lastRange into the given range in place using MinMax mode.
        if (lastRange != null) {
            range.combineWith(lastRange, RangeUpdateMode.MinMax);
        }
    }

    @Override
    public final DisposableHandle getHandle() {
        // Each call wraps this axis in a new RefCountedDisposable.
        return new RefCountedDisposable(this);
    }

    @Override
    public final Range<Double> getDefaultRange() {
        return defaultRange;
    }

    @Override
    public abstract Range<T> getRangeForAxis(boolean clone);

    @Override
    public void release() {
    }

    @Override
    public final ChartUpdatable getTickCoordinates() {
        return tickProvider;
    }

    //endregion

    //region Classes

    public final class ChangeListener implements
            ObservableValue.ValueListener,
            ObservableBoolean.BooleanListener,
            ObservableDouble.DoubleListener,
            ObservableFloat.FloatListener,
            ObservableInt.IntListener {
        /**
         * Each overload, whatever the value type, ends in invalidate(true), so any setting change
         * invalidates rendering as well.
         */
        @Override
        public void onChanged(float oldValue, float newValue) {
            invalidate(true);
        }

        @Override
        public void onChanged(double oldValue, double newValue) {
            invalidate(true);
        }

        @Override
        public void onChanged(int oldValue, int newValue) {
            invalidate(true);
        }

        @Override
        public void onChanged(boolean oldValue, boolean newValue) {
            invalidate(true);
        }

        @Override
        public void onChanged(Object oldValue, Object newValue) {
            invalidate(true);
        }
    }

    /**
     * Handles only boolean and object values, and passes false to invalidate for visibility and
     * brush changes.
     */
    public final class RefreshListener implements
            ObservableValue.ValueListener,
            ObservableBoolean.BooleanListener {
        @Override
        public void onChanged(boolean oldValue, boolean newValue) {
            invalidate(false);
        }

        @Override
        public void onChanged(Object oldValue, Object newValue) {
            invalidate(false);
        }
    }

    //endregion
}
