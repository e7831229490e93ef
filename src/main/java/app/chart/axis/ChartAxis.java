/*
 * An abstract generic axis that keeps a visible range, a layout rectangle and a set of renderer
 * helpers, and turns them into a coordinate calculator that maps values to pixels. Its observable
 * properties share the core's change listener, so any change sets the redraw and relayout flags
 * through invalidate, which then asks the chart surface to refresh. Each frame,
 * processPendingLayout measures labels and sets needsDraw; onRender then arranges labels and
 * builds grid vertices, and setup and render draw only while licensed. setServiceLocator attaches
 * the helpers and the chart surface, and clearServiceLocator detaches them. invalidateLayout must
 * run before applyRange, and scrolling does nothing until it has, because it builds the calculator
 * and transformer those methods read.
 */
package app.chart.axis;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.ixvevio.charting.numerics.coordinateCalculators.DoubleCoordinateCalculator;
import com.ixvevio.charting.numerics.coordinateCalculators.FlippedDoubleCoordinateCalculator;
import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;

import app.chart.Anchor;
import app.chart.Bounds;
import app.chart.ClipMode;
import app.chart.ClipModeTarget;
import app.chart.FullModifierSurface;
import chart.axis.mapping.AxisMapper;
import chart.axis.label.LabelledAxis;
import chart.style.ChartStyle;
import chart.style.ChartStyleCache;
import app.chart.ChartSurface;
import chart.range.RangeCalculator;
import app.chart.errors.ListenerRegistry;
import app.chart.errors.RenderErrorLog;
import chart.layout.TouchLayout;
import app.core.services.ServiceLocator;
import app.core.lifecycle.ObservableBoolean;
import app.core.lifecycle.ObservableFloat;
import app.core.lifecycle.ObservableInt;
import app.core.lifecycle.ObservableValue;
import app.core.lifecycle.RefCountedDisposable;
import app.core.lifecycle.Refreshable;
import app.core.lifecycle.ViewComponent;
import app.core.functional.Size;
import o.i.c.licensing.LicenseFeatures;
import app.fifo.Range;
import app.fifo.RangeFactory;
import app.render.brush.FontStyle;
import app.render.brush.RenderContext;
import app.render.brush.RenderFactory;
import app.render.brush.StrokeBrush;
import app.util.Preconditions;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public abstract class ChartAxis<T extends Comparable<T>> extends
		AxisCore<T> implements Axis {
	/**
	 * One static instance, used as the starting value of every axis's layoutInsets.
	 */
	public static final LayoutInsets DEFAULT_PADDING = new LayoutInsets(17, 5, 0, 5, 0);
	// layout orientation, 0 is horizontal
	public int orientationType;

	// axis in flipped state
	public boolean flipped;

	// axis layout strategy
	public AxisAlignment alignmentMode = AxisAlignment.Auto;
	/**
	 * Null until invalidateLayout builds it as an EdgeRangeAdjuster around the new calculator;
	 * applyRange casts it to that type.
	 */
	public Marker transformer;
	/**
	 * Rebuilt on each invalidateLayout from layoutFlags and the visible range at that moment;
	 * scrollInRange returns early while it is null.
	 */
	public AxisMapper coordinateCalculator;
	/**
	 * Written by LicenseChecker in the constructor and in setServiceLocator; setup and render
	 * return at once while it is false.
	 */
	public boolean licensed;

	/**
	 * Must be assigned before resetRange, getRangeForAxis, setVisibleRangeFromMap or applyRange
	 * with MaximumRange, since each dereferences it.
	 */
	public RangeCalculator<T> rangeSource;
	// the core's listener (invalidate on change), shared by the axis' own properties
	public final AxisCore<T>.ChangeListener sharedListener = super.changeListener;
	/**
	 * Held by invalidateLayout while layoutFlags and the calculator built from them are
	 * recomputed.
	 */
	public final ReentrantLock layoutLock = new ReentrantLock();
	/**
	 * Copied into layoutFlags.reversed, where it helps choose the flipped or plain calculator.
	 */
	public final ObservableBoolean reversedLayout = new ObservableBoolean(sharedListener, false);
	/**
	 * Reported as the major tick size; applyStyle takes the theme's marker size while this
	 * property is not set explicitly.
	 */
	public final ObservableFloat markerSize = new ObservableFloat(sharedListener, 0);
	/**
	 * Reported as the minor tick size, and follows the theme's marker border width in the same
	 * way.
	 */
	public final ObservableFloat markerBorderWidth = new ObservableFloat(sharedListener, 0);
	/**
	 * This property and the next two are set together by setRenderersEnabled, which follows
	 * layoutValid.
	 */
	public final ObservableBoolean axisView = new ObservableBoolean(sharedListener, true);
	public final ObservableBoolean lineBase = new ObservableBoolean(sharedListener, true);
	public final ObservableBoolean labelBackground = new ObservableBoolean(sharedListener, true);
	public final ObservableBoolean majorTicksVisible = new ObservableBoolean(sharedListener, true);
	public final ObservableBoolean minorTicksVisible = new ObservableBoolean(sharedListener, false);
	public final ObservableBoolean labelCullingEnabled = new ObservableBoolean(sharedListener, true);
	/**
	 * A plain flag with no listener, so changing it triggers no redraw.
	 */
	public boolean isDefault;
	/**
	 * Declared before autoRangeMode and rangeMode because field initializers run in textual order;
	 * placed after them, those properties would receive a null listener.
	 */
	public final ChartAxis<T>.AxisChangeListener changeListener = new AxisChangeListener();
	public final ObservableBoolean autoRange = new ObservableBoolean(this.sharedListener, true);
	public final ObservableBoolean sizeLocked = new ObservableBoolean(this.sharedListener, true);
	public final ObservableValue<LayoutInsets> layoutInsets = new ObservableValue<LayoutInsets>(this.sharedListener, DEFAULT_PADDING);
	/**
	 * Uses changeListener rather than sharedListener, so a change also runs refreshRenderers
	 * before invalidating.
	 */
	public final ObservableValue<LabelPlacement> autoRangeMode = new ObservableValue<LabelPlacement>(this.changeListener, LabelPlacement.Auto);
	public final ObservableValue<LabelOrientation> rangeMode = new ObservableValue<LabelOrientation>(this.changeListener, LabelOrientation.Auto);
	public final ObservableInt gravity = new ObservableInt(this.sharedListener, 0x11);
	/**
	 * Filled from the theme's axis pen in applyStyle and returned by getMinRange.
	 */
	public final ObservableValue<FontStyle> minRange2 = new ObservableValue<FontStyle>(this.sharedListener);
	/**
	 * Filled from the theme's major tick pen in applyStyle and returned by getMaxRange.
	 */
	public final ObservableValue<FontStyle> maxRange2 = new ObservableValue<FontStyle>(this.sharedListener);

	/**
	 * Has its own listener: a change enables or disables the three renderer flags and then
	 * invalidates with layout.
	 */
	public final ObservableBoolean layoutValid = new ObservableBoolean(new ObservableBoolean.BooleanListener() {
		@Override
		public void onChanged(boolean oldValue, boolean newValue) {
			// The reference is held around both calls and is released in the finally block, even
			// if one of them throws.
			RefCountedDisposable ref = new RefCountedDisposable(ChartAxis.this);

			try {
				setRenderersEnabled(newValue);
				invalidate(true);
			} finally {
				ref.dispose();
			}
		}
	});
	/**
	 * Each of these helper fields is cast to one concrete type elsewhere (AxisLayoutArranger,
	 * StemSeriesRenderer, LabelHost, LabelLayoutManager), so assigning any other implementation
	 * breaks those casts.
	 */
	public OverlaySeries axisRenderer;
	public PaintableSeries gridRenderer;
	public DecoratedSeries titleRenderer;
	/**
	 * Filled by the measure pass in processPendingLayout, cleared while the axis is GONE, and
	 * exposed through getAxisLayout.
	 */
	public final MeasureState tickBuffer = new MeasureState();
	public TaggedSeries layoutManager;
	public AxisHolder labelProvider;
	/**
	 * volatile so that a flag set by invalidate on one thread is seen by the render pass;
	 * invalidate only ever turns the flags on, and onRender clears this one.
	 */
	public volatile boolean needsDraw = false;
	/**
	 * Cleared by processPendingLayout after it refreshes the label style and formatter.
	 */
	public volatile boolean needsLayout = false;
	// current axis layout
	public final Rect layoutRect = new Rect();
	/**
	 * The surface must be both an AxisLayoutView and a TouchLayout, since methods below cast it to
	 * each type.
	 */
	public final SelectableSeries surfaceView;
	/**
	 * Null until setServiceLocator runs and again after clearServiceLocator; invalidate checks for
	 * null, but computeLayoutParams dereferences it when services.hasLocator is set.
	 */
	public ChartSurface chartSurface;

	/**
	 * The surface must be non-null and also an AxisLayoutView, or the cast throws. On a fresh
	 * instance every renderer field is still null, so each replace branch below always runs.
	 */
	public ChartAxis(Range<T> visibleRange, SelectableSeries axisModifierSurface) {
		super(visibleRange);
		// Registers this axis under Axis.class before the surface argument is checked.
		services.services.put(Axis.class, this);
		Preconditions.requireNotNull(axisModifierSurface, "axisModifierSurface");
		this.surfaceView = axisModifierSurface;
		AxisLayoutView surfaceLayout = (AxisLayoutView) axisModifierSurface;
		// The back-reference lets the view reach its axis.
		surfaceLayout.axis = this;

		surfaceLayout.setClipChildren(false);

		// Copies layoutValid's current value onto the three renderer flags.
		setRenderersEnabled(layoutValid.value);

		// Each helper is installed the same way: detach the old one, store the new one, attach it,
		// then invalidate.
		AxisLayoutArranger newAxisRenderer = new AxisLayoutArranger();
		Preconditions.requireNotNull(newAxisRenderer,
				"AxisRenderer should be not null");
		if (this.axisRenderer != newAxisRenderer) {
			Preconditions.detach(this, this.axisRenderer);
			this.axisRenderer = newAxisRenderer;
			Preconditions.attach(this, newAxisRenderer);
			invalidate(true);
		}

		StemSeriesRenderer newGridRenderer = new StemSeriesRenderer();
		Preconditions.requireNotNull(newGridRenderer,
				"GridLinesRenderer should be not null");
		if (gridRenderer != newGridRenderer) {
			Preconditions.detach(this, gridRenderer);
			gridRenderer = newGridRenderer;
			Preconditions.attach(this, newGridRenderer);
			invalidate(true);
		}

		LabelHost newTitleRenderer = new LabelHost();
		Preconditions.requireNotNull(newTitleRenderer,
				"AxisTitleRenderer should be not null");
		if (titleRenderer != newTitleRenderer) {
			Preconditions.detach(this, titleRenderer);
			titleRenderer = newTitleRenderer;
			Preconditions.attach(this, newTitleRenderer);
			invalidate(true);
		}

		LabelLayoutManager newLayoutManager = new LabelLayoutManager();
		Preconditions.requireNotNull(newLayoutManager,
				"AxisLayoutManager should be not null");
		if (layoutManager != newLayoutManager) {
			Preconditions.detach(this, layoutManager);
			layoutManager = newLayoutManager;
			Preconditions.attach(this, newLayoutManager);
			invalidate(true);
		}

		AxisHolder newLabelProvider = new AxisHolder();
		if (labelProvider != newLabelProvider) {
			Preconditions.detach(this, labelProvider);
			labelProvider = newLabelProvider;
			Preconditions.attach(this, newLabelProvider);
			invalidate(true);
		}

		// Sets licensed so that setup and render can draw; it is checked again in
		// setServiceLocator.
		new LicenseChecker().checkLicense(this);
	}

	@Override
	public void invalidate(boolean layout) {
		// Both flags are ORed with the argument, so false never clears a pending request, yet a
		// refresh is still asked for.
		needsDraw |= layout;
		needsLayout |= layout;
		// While this axis is referenced, the flags are still set but no refresh is requested.
		if (RefCountedDisposable.isReferenced(this))
			return;
		Refreshable chart = this.chartSurface;
		if (chart != null)
			chart.refresh();
	}

	/**
	 * The cast to EdgeRangeAdjuster needs invalidateLayout to have run at least once, because that
	 * is where transformer gets built. With Anchor.None the range is only scaled.
	 */
	public final void applyRange(float factor, Anchor anchor, Bounds source, long duration) {
		// Works on a copy, so visibleRange changes only through applyLastRange and animateRange at
		// the end.
		Marker transformer = this.transformer;
		Range<T> nrange = RangeFactory.copyRange(visibleRange);
		((EdgeRangeAdjuster) transformer).calculator.scaleRange(nrange, factor);
		// Otherwise the scaled copy is moved to meet a reference range. For example, if scaling
		// gives 10..90 and the reference is 0..100, the maxima differ, so size = 90 - 100 = -10
		// and both ends shift to 20..100, lining up with the reference maximum.
		if (anchor != Anchor.None) {
			Range<T> vrange;

			switch (source) {
				// The default label sits before VisibleRange, so any other Bounds value falls
				// through and uses the visible range.
				default:
				case VisibleRange:
					vrange = getVisibleRangeOrDefault();
					break;
				case MaximumRange:
					vrange = rangeSource.getCachedRange(false);
					break;
				case LastRange:
					vrange = lastRange;
					break;
			}

			if (anchor != Anchor.None) {
				Range<T> onrange = RangeFactory.copyRange(nrange);
				onrange.setFrom(vrange);

				boolean compareMin = onrange.getMin().compareTo(nrange.getMin()) != 0 ;
				boolean compareMax = onrange.getMax().compareTo(nrange.getMax()) != 0 ;
				double size = compareMax ? nrange.getMaxAsDouble() - onrange.getMaxAsDouble() :
						nrange.getMinAsDouble() - onrange.getMinAsDouble();
				nrange.copyRangeFrom(nrange.getMinAsDouble() - size,  nrange.getMaxAsDouble() - size, vrange);

				// Min takes the reference range only when both ends differ, Mid only when the
				// minima match, Max only when the maxima match, and MinMax always takes it.
				switch (anchor) {
					case Min:
						if (compareMin) {
							if (compareMax) {
								nrange.copyFrom(onrange);
							}

						}

						break;
					case Mid:
						if (!compareMin) {
							nrange.copyFrom(onrange);
						}

						break;
					case Max:
						if (!compareMax) {
							nrange.copyFrom(onrange);
						}
						break;
					case MinMax:
						nrange.copyFrom(onrange);
						break;
					default:
						break;
				}
			}
		}

		// The result is recorded as the last range and then animated over the given duration; 0
		// applies it at once.
		this.applyLastRange(nrange);
		animateRange(nrange, duration);
	}

	@Override
	public final void onRender(RenderFactory renderFactory, RenderErrorLog vm) {
		// needsDraw is cleared in finally, so a frame that throws is not retried until something
		// calls invalidate again.
		if (needsDraw) {
			try {
				if (visibility != View.GONE) {
					((LabelLayoutManager) layoutManager).arrange(renderFactory, axisRenderer, titleRenderer);
				}
				// The grid vertices are rebuilt even when the axis is GONE, sized from the render
				// mode's width and height.
				Size sz = vm.renderMode;
				((StemSeriesRenderer) gridRenderer).buildVertices(renderFactory, sz.width, sz.height);
			} finally {
				needsDraw = false;
			}
		}
	}

	@Override
	public final void render(RenderContext rc, RenderFactory renderFactory, ListenerRegistry lm) {
		// Only the grid is drawn here; the axis and title renderers draw in setup.
		if (RefCountedDisposable.isReferenced(this) || !licensed)
			return;

		((StemSeriesRenderer) gridRenderer).render(rc, renderFactory, lm);
	}

	@Override
	public final void setOrientation(int value) {
		// Setting the same value does nothing. Otherwise renderers refresh before
		// invalidateLayout, which reads isHorizontal to choose between layout width and height.
		if (this.orientationType == value) {
			return;
		}

		this.orientationType = value;
		refreshRenderers();
		invalidateLayout();
		invalidate(true);
	}

	/**
	 * Brings the label layout manager, the axis arranger and the title renderer up to date with
	 * the current orientation and flip state.
	 */
	public final void refreshRenderers() {
		((LabelLayoutManager) layoutManager).refresh();
		((AxisLayoutArranger) axisRenderer).rebuildIfNeeded();
		((LabelHost) titleRenderer).applyLayout();
	}

	@Override
	public void run() {
		((AxisLayoutArranger) axisRenderer).run();
		((LabelHost) titleRenderer).layout.dispose();
		// Invalidates after the arranger runs and the title layout is disposed, so the next frame
		// lays them out again.
		invalidate(true);
	}

	@Override
	public final void invalidateLayout() {
		// The layout flags and the calculator built from them are computed under the lock.
		layoutLock.lock();
		try {
			// layoutFlags is refilled first, because the calculator below is built from it.
			computeLayoutParams(layoutFlags);

			Range<T> range = this.visibleRange;

			// The range ends are passed as doubles, so later changes to the visible range reach
			// the calculator only on the next invalidateLayout.
			AxisMapper calculator = this.coordinateCalculator =
					this.createCoordinateCalculator(layoutFlags, range.getMinAsDouble(), range.getMaxAsDouble());

			this.transformer = new EdgeRangeAdjuster<>(calculator);
		} finally {
			layoutLock.unlock();
		}
	}

	public AxisMapper createCoordinateCalculator(LayoutFlags layoutFlags, double minValue, double maxValue) {
		// The flipped calculator is used when exactly one of flipped and reversed is true; when
		// both are true they cancel out and the plain one is used.
		boolean b = layoutFlags.useMargins ^ layoutFlags.reversed;
		return b ?
				new FlippedDoubleCoordinateCalculator(layoutFlags.minWidth,
						minValue, maxValue, layoutFlags.useMargins, layoutFlags.useInsets,
						layoutFlags.reversed, layoutFlags.minHeight)
				: new DoubleCoordinateCalculator(layoutFlags.minWidth,
				minValue, maxValue, layoutFlags.useMargins, layoutFlags.useInsets,
				layoutFlags.reversed, layoutFlags.minHeight);
	}

	public void computeLayoutParams(LayoutFlags layoutFlags) {
		// useMargins carries the flipped state, and useInsets whether the axis is horizontal.
		layoutFlags.reversed = reversedLayout.value;
		layoutFlags.useMargins = this.flipped;
		layoutFlags.useInsets = this.isHorizontal();
		boolean horizontal = this.isHorizontal();
		// The axis length in pixels along its direction: layout width when horizontal, height
		// otherwise.
		int minWidth = horizontal ? this.getLayoutWidth() : this.getLayoutHeight();

		// A zero length, as before the first setLayoutBounds, falls back to the series area's
		// size, and stays 0 if no chart or area is available.
		if (minWidth == 0) {
			ChartSurface chart = this.chartSurface;
			if (chart != null) {
				FullModifierSurface surface = chart.getRenderableSeriesArea();
				if (surface != null) {
					minWidth = horizontal ? surface.getLayoutWidth() :
							surface.getLayoutHeight();
				}
			}
		}

		layoutFlags.minWidth = minWidth;

		int minHeight = 0;

		// Offset of the axis from the series area along its direction. For example, axis left 120
		// and series left 100 give 20. It stays 0 unless services.hasLocator is set.
		if (services.hasLocator) {
			FullModifierSurface seriesArea = this.chartSurface.getRenderableSeriesArea();
			if (seriesArea != null) {
				Rect seriesRect = seriesArea.getLayoutRect();
				Rect rect = this.layoutRect;
				// calculate offset
				minHeight = isHorizontal() ? rect.left - seriesRect.left :
						rect.top - seriesRect.top;
			}
		}
		layoutFlags.minHeight = minHeight;
	}

	/**
	 * Processes layout only while needsLayout is set, so one invalidate yields one measure pass.
	 */
	@Override
	public final void processPendingLayout() {
		// if new layout pending (layout or size)
		if (needsLayout) {

			// update formatter window and style
			try {
				labelStyle.update();
				((LabelledAxis) labelFormatter).update();
			} finally {
				// needsLayout is cleared even if the style or formatter update throws.
				needsLayout = false;
			}

			if (visibility != View.GONE) {
				try {// first pass calculate size
					((LabelLayoutManager) layoutManager).measure(axisRenderer, titleRenderer, tickBuffer);
				} finally {
					// needsDraw is set even if measuring fails, so onRender still runs its arrange
					// and grid pass.
					needsDraw = true;
				}
			} else {
				// A GONE axis keeps an empty measurement instead of a stale one.
				tickBuffer.clear();
			}
		}
	}

	@Override
	public final boolean containsPoint(float x, float y) {
		return Preconditions.containsPoint((TouchLayout) surfaceView, x, y);
	}

	@Override
	public final void setVisibleRange(double min, double max) {
		// pan sets the copy's ends to min and max; the change takes effect immediately with no
		// animation.
		Range<T> range = RangeFactory.copyRange(visibleRange);
		range.pan(min, max);
		applyLastRange(range);
		animateRange(range, 0);
	}

	@Override
	public final Range<T> setVisibleRangeFromMap(Map<String, AxisMapper> xCalculators) {
		// The computed range is recorded as the last range but is not animated or applied to the
		// visible range here.
		Range<T> vrange = rangeSource.calculateRangeForAxes(xCalculators);
		applyLastRange(vrange);
		return vrange;
	}

	@Override
	public final boolean isFlipped() {
		return flipped;
	}

	@Override
	public final boolean isFlippedFromOrientation() {
		// True for a horizontal axis that is not flipped, or a vertical axis that is.
		return isHorizontal() ^ flipped;
	}

	@Override
	public final void setFlipped(boolean value) {
		// Unlike setOrientation there is no equality check, so setting the same value still
		// refreshes renderers and rebuilds the calculator.
		flipped = value;
		refreshRenderers();
		invalidateLayout();
		invalidate(true);
	}

	@Override
	public final boolean isHorizontal() {
		return orientationType == 0;
	}

	@Override
	public final boolean isLogarithmic() {
		return false;
	}

	@Override
	public void resetRange() {
		RangeCalculator<T> rangeSource = this.rangeSource;
		// Marks the range source for recalculation; the next getRangeForAxis sees isRenderable and
		// recomputes.
		rangeSource.dirty = true;
		rangeSource.isRenderable = true;
	}

	@Override
	public final boolean isAutoRange() {
		return this.autoRange.value;
	}

	@Override
	public final void zoomBy(float factor, Anchor anchor) {
		// Zooms against the maximum range with no animation.
		setRange(factor, anchor, Bounds.MaximumRange);
	}

	@Override
	public final void setRange(float factor, Anchor mid, Bounds maximumRange) {
		applyRange(factor, mid, maximumRange, 0);
	}

	@Override
	public final boolean isLayoutValid() {
		return layoutValid.value;
	}

	@Override
	public final void setAutoLayoutEnabled(boolean value) {
		// Goes through setValue so layoutValid's listener updates the renderer flags and
		// invalidates.
		layoutValid.setValue(value);
	}

	@Override
	public final int getMaxTicks() {
		// Returns the along-axis offset that computeLayoutParams last stored in
		// layoutFlags.minHeight.
		return layoutFlags.minHeight;
	}

	@Override
	public final int getStackOffset() {
		return 0;
	}

	@Override
	public final Context getContext() {
		return surfaceView.getContext();
	}

	@Override
	public final View getView() {
		return ((TouchLayout) surfaceView).getView();
	}

	@Override
	public final int getSpacing() {
		return 0;
	}

	@Override
	public final int getLabelPadding() {
		return 0;
	}

	@Override
	public final boolean hitTest(PointF point, ViewComponent component) {
		return ((TouchLayout) surfaceView).hitTest(point, component);
	}

	@Override
	public final boolean intersects(RectF rect, ViewComponent result) {
		((TouchLayout) surfaceView).getChildBounds(rect, result);
		return true;
	}

	@Override
	public void clearServiceLocator() {
		// Mirrors setServiceLocator: helpers are detached and the surface layer is removed.
		// chartSurface is nulled, so a second call without a new setServiceLocator fails at
		// removeSeriesLayer.
		Preconditions.detach(this, rangeSource);
		Preconditions.detach(this, labelProvider);
		Preconditions.detach(this, axisRenderer);
		Preconditions.detach(this, titleRenderer);
		Preconditions.detach(this, gridRenderer);
		Preconditions.detach(this, layoutManager);
		chartSurface.removeSeriesLayer(surfaceView);
		chartSurface = null;

		Preconditions.detach(this, visibleRangeAnimator);
		Preconditions.detach(this, labelStyle);
		Preconditions.detach(this, tickProvider);
		Preconditions.detach(this, labelFormatter);
		services.clearServiceLocator();
	}

	@Override
	public void setServiceLocator(ServiceLocator serviceLocator) {
		// The license is checked again, and services receives the locator before any helper is
		// attached.
		new LicenseChecker().checkLicense(this);
		services.setServiceLocator(serviceLocator);

		Preconditions.attach(this, visibleRangeAnimator);

		Preconditions.attach(this, labelStyle);

		Preconditions.attach(this, tickProvider);

		Preconditions.attach(this, labelFormatter);

		// getService must return a chart surface here, since the next line dereferences it.
		this.chartSurface = serviceLocator.getService(ChartSurface.class);
		chartSurface.addSeriesLayer(surfaceView);
		// The theme style is applied before the range source and renderer helpers are attached; a
		// theme with no cached style is skipped.
		ChartStyle style = ChartStyleCache.getCachedStyle(chartSurface.getTheme());
		if (style != null)
			applyStyle(style);
		Preconditions.attach(this, rangeSource);
		Preconditions.attach(this, labelProvider);
		Preconditions.attach(this, axisRenderer);
		Preconditions.attach(this, titleRenderer);
		Preconditions.attach(this, gridRenderer);
		Preconditions.attach(this, layoutManager);
	}

	@Override
	public final AxisAlignment getAlignmentMode() {
		return alignmentMode;
	}

	@Override
	public final LabelPlacement getAutoRangeMode() {
		return autoRangeMode.value;
	}

	@Override
	public final LabelOrientation getRangeMode2() {
		return rangeMode.value;
	}

	@Override
	public final int getGravity() {
		return gravity.value;
	}

	@Override
	public final FontStyle getMinRange() {
		return minRange2.value;
	}

	@Override
	public final FontStyle getMaxRange() {
		return maxRange2.value;
	}

	@Override
	public final LayoutInsets getLayoutInsets() {
		return layoutInsets.value;
	}

	@Override
	public final int getLayoutHeight() {
		return this.layoutRect.height();
	}

	@Override
	public final Rect getLayoutRect() {
		return this.layoutRect;
	}

	@Override
	public final int getLayoutWidth() {
		return this.layoutRect.width();
	}

	@Override
	public final SelectableSeries getSurface() {
		return surfaceView;
	}

	@Override
	public AxisHolder getLabelProvider() {
		return this.labelProvider;
	}

	@Override
	public final boolean isSizeLocked() {
		return sizeLocked.value;
	}

	@Override
	public final MeasureState getAxisLayout() {
		return tickBuffer;
	}

	@Override
	public final int getSeriesCount() {
		return 0;
	}

	@Override
	public void applyStyle(ChartStyle value) {
		// The gridline style goes to the two tick brushes and the minor tick style to the other
		// two; setValueIfEnabled leaves explicitly set values alone.
		StrokeBrush majorStyle = value.getGridlineStyle();
		tickBrush.setValueIfEnabled(majorStyle);
		tickRange2Brush.setValueIfEnabled(majorStyle);
		StrokeBrush minorStyle = value.getMinorTickStyle();
		labelTickBrush.setValueIfEnabled(minorStyle);
		previousRangeBrush.setValueIfEnabled(minorStyle);
		this.tickStyle.setValueIfEnabled(value.getBandFillStyle());

		// marker size follows the theme only while it was not set explicitly
		ObservableFloat markerSize = this.markerSize;
		float newSize = value.getMarkerSize();
		// The value is written directly and the listener is called only on a real change, so an
		// equal theme value causes no invalidation.
		if (markerSize.notifyEnabled) {
			float oldSize = markerSize.value;
			if (oldSize != newSize) {
				markerSize.value = newSize;
				markerSize.listener.onChanged(oldSize, newSize);
			}
		}

		ObservableFloat markerBorderWidth = this.markerBorderWidth;
		float newWidth = value.getMarkerBorderWidth();
		// The theme value is taken only while it was not set explicitly.
		if (markerBorderWidth.notifyEnabled) {
			float oldWidth = markerBorderWidth.value;
			if (oldWidth != newWidth) {
				markerBorderWidth.value = newWidth;
				markerBorderWidth.listener.onChanged(oldWidth, newWidth);
			}
		}

		minRange2.setValueIfEnabled(value.getAxisPen());
		maxRange2.setValueIfEnabled(value.getMajorTickPen());
	}

	@Override
	public final Range<T> getRangeForAxis(boolean ignoreVisibilityAndPositive) {
		RangeCalculator<T> rangeSource = this.rangeSource;
		// The range is recomputed when it is marked renderable or when the caller forces it;
		// isRenderable is cleared in finally, so a failing update is not repeated on the next
		// call.
		if (rangeSource.isRenderable || ignoreVisibilityAndPositive) {
			try {
				rangeSource.updateRange(rangeSource.result, ignoreVisibilityAndPositive);
			} finally {
				rangeSource.isRenderable = false;
			}
		}
		// The cached result object itself is returned and recorded, not a copy, so a caller that
		// changes it changes the cache.
		Range<T> range = rangeSource.result;
		applyLastRange(range);
		return range;
	}

	@Override
	public void invalidateRenderables(RenderErrorLog vm) {
		// Only the tick provider is refreshed here.
		tickProvider.update();
	}

	@Override
	public final void setup(RenderContext rc, RenderFactory renderFactory) {
		if (RefCountedDisposable.isReferenced(this) || !licensed)
			return;
		// Only VISIBLE axes set up the axis and title renderers; INVISIBLE and GONE both skip
		// them.
		if (visibility == View.VISIBLE) {
			((AxisLayoutArranger) axisRenderer).setup(rc, renderFactory);
			((LabelHost) titleRenderer).layout.setup(rc, renderFactory);
		}
	}

	public final void setRenderersEnabled(boolean value) {
		// These three flags always change together.
		axisView.setValue(value);
		lineBase.setValue(value);
		labelBackground.setValue(value);
	}

	@Override
	public void setLayoutBounds(int left, int top, int right, int bottom) {
		// Nothing happens unless at least one edge changes.
		if (layoutRect.left != left || layoutRect.top != top || layoutRect.right != right
				|| layoutRect.bottom != bottom) {
			int oldWidth = layoutRect.width();
			int oldHeight = layoutRect.height();
			layoutRect.set(left, top, right, bottom);
			AxisLayoutView surface = (AxisLayoutView) surfaceView;
			// The view's rectangle is kept equal to the axis rectangle, and its layout task is
			// posted to run on the view's thread.
			surface.layoutRect.set(left, top, right, bottom);
			surface.post(surface.layoutTask);
			int width = layoutRect.width();
			int height = layoutRect.height();
			// A new size changes the axis length stored in layoutFlags.minWidth, so the calculator
			// is rebuilt; for example, a width change from 400 to 500 pixels produces a new
			// calculator over the same range.
			invalidateLayout();
			invalidate(true);
		}
	}

	@Override
	public final void zoomBy(double minFraction, double maxFraction) {
		Range<T> range = RangeFactory.copyRange(visibleRange);
		// zoom moves the copy's ends by the given fractions, and the result is applied
		// immediately.
		range.zoom(minFraction, maxFraction);
		applyLastRange(range);
		animateRange(range, 0);
	}

	@Override
	public final boolean isDefault() {
		return isDefault;
	}

	@Override
	public final void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public final boolean isReversed() {
		return reversedLayout.value;
	}

	@Override
	public final Range<T> getDataRange() {
		// Not forced: it recomputes only when the range source is marked renderable.
		return getRangeForAxis(false);
	}

	@Override
	public final boolean isMajorTicksVisible() {
		return majorTicksVisible.value;
	}

	@Override
	public final boolean isMinorTicksVisible() {
		return minorTicksVisible.value;
	}

	@Override
	public final float getMajorTickSize() {
		// markerSize backs the major tick size and markerBorderWidth the minor one.
		return markerSize.value;
	}

	@Override
	public final float getMinorTickSize() {
		return markerBorderWidth.value;
	}

	@Override
	public final boolean isLabelCullingEnabled() {
		return labelCullingEnabled.value;
	}

	@Override
	public final void scroll(float pixels, ClipMode clipMode) {
		// Scrolls clipped against the maximum range.
		scrollInRange(pixels, clipMode, ClipModeTarget.MaximumRange);
	}

	@Override
	public final void scrollInRange(float pixels, ClipMode clipMode, ClipModeTarget target) {
		AxisMapper calculator = this.coordinateCalculator;
		// Does nothing until invalidateLayout has built a calculator.
		if (calculator == null) return;
		Range<T> range = RangeFactory.copyRange(visibleRange);
		calculator.offset(range, pixels);
		if (clipMode != ClipMode.None) {
			// DataRange clips to the data range and VisibleRangeLimit to getMinRangeSource; any
			// other target uses the zoom range.
			Range limit = target == ClipModeTarget.DataRange ? getDataRange()
					: target == ClipModeTarget.VisibleRangeLimit ? getMinRangeSource() : getZoomRange();
			double min = range.getMinAsDouble(), max = range.getMaxAsDouble(), span = max - min;
			double lo = limit.getMinAsDouble(), hi = limit.getMaxAsDouble();
			boolean stretch = clipMode == ClipMode.StretchAtExtents;
			// ClipAtMax skips the minimum side and ClipAtMin skips the maximum side. For a range
			// of 90..110 with a limit of 0..100, a mode that checks the maximum gives 80..100,
			// keeping the width of 20, while StretchAtExtents gives 90..100.
			if (clipMode != ClipMode.ClipAtMax && min < lo) {
				min = lo;
				if (!stretch) max = lo + span;
			}
			if (clipMode != ClipMode.ClipAtMin && max > hi) {
				max = hi;
				if (!stretch) min = hi - span;
			}
			range.pan(min, max);
		}
		applyLastRange(range);
		animateRange(range, 0);
	}

	@Override
	public final Marker getCoordinateTransformer() {
		return transformer;
	}

	@Override
	public final AxisMapper getCoordinateCalculator() {
		return this.coordinateCalculator;
	}

	@Override
	public final AxisMapper calcCoordinateCalculator(Range xRange) {
		// Throws for a range this axis rejects; the calculator uses the current layoutFlags and is
		// not stored.
		Preconditions.requireArgument(isRangeValid(xRange), "VisibleRange is not valid for this axis");
		return createCoordinateCalculator(layoutFlags,
				xRange.getMinAsDouble(), xRange.getMaxAsDouble());
	}

	public static final class LicenseChecker extends LicenseFeatures {
		public void checkLicense(Object target) {
			// The target must be a ChartAxis. licensed becomes true only when both the native
			// license check and the feature check pass.
			ChartAxis<?> _this = (ChartAxis<?>) target;
			_this.licensed = IxveVioCoreNativeJNI.NativeCredentials_checkLicenseValid()
					&& hasFeature(LicenseFeatures.android2dFeature);
		}
	}

	public class AxisChangeListener implements ObservableValue.ValueListener {
		@Override
		public void onChanged(Object o, Object newValue) {
			// The old and new values are ignored; any change refreshes renderers and then
			// invalidates with layout.
			refreshRenderers();
			invalidate(true);
		}
	}
}
