/*
 * Fluent builders that configure a chart axis held in the inherited core field, each setter
 * changing the axis directly and returning self() so calls chain. setPosition moves an axis
 * between layout groups and re-places the annotations bound to it, and setTextColor builds the two
 * label font styles. The nested numeric builder sets visible and grow-by ranges. DefaultBuilder
 * wraps a new NumericAxis, whose minimal zoom AxisBaseBuilder's constructor sets to 0.01 before
 * any setter runs.
 */
package app.chart.builder;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Objects;

import app.chart.annotation.Annotation;
import app.chart.axis.AxisAlignment;
import app.chart.axis.ChartAxis;
import app.chart.axis.NumericAxis;
import app.layout.AxisGroup;
import app.layout.DefaultLayoutManager;
import app.layout.LayoutManager;
import app.core.lifecycle.Disposable;
import app.core.lifecycle.RefCountedDisposable;
import app.fifo.DoubleRange;
import app.fifo.Interpolator;
import app.fifo.Range;
import app.render.brush.FontStyle;
import app.util.Preconditions;

public abstract class AxisBuilder<TAxis extends ChartAxis<?>, TBuilder extends AxisBuilder<TAxis, TBuilder>> extends chart.builder.AxisBuilder<TAxis, TBuilder> {
	/**
	 * When the alignment is unchanged this only returns self(); otherwise the old alignment is
	 * kept first, because the group lookup and annotation re-placement below still need it after
	 * the field is overwritten.
	 */
	public TBuilder setPosition(AxisAlignment alignmentMode) {
		final ChartAxis<?> axis = (ChartAxis<?>) core;
		if(axis.alignmentMode != alignmentMode) {
			final AxisAlignment oldAlignment = axis.alignmentMode;
			axis.alignmentMode = alignmentMode;
			// Layout work is skipped while the axis has no surface or the surface has no layout
			// manager, but renderers are still refreshed and the axis invalidated below.
			if (axis.chartSurface != null) {
				final LayoutManager layoutManager = axis.chartSurface.getLayoutManager();
				if (layoutManager != null) {
					final DefaultLayoutManager layout = (DefaultLayoutManager) layoutManager;
					try (final Disposable lock = new RefCountedDisposable(axis)) {
						// Move the axis from the group of its old alignment to the group of the new one
						AxisGroup group = layout.getAxisGroup(oldAlignment, false, axis.flipped);
						if (group != null) {
							group.axes.remove(axis);
						}
						group = layout.getAxisGroup(alignmentMode, false, axis.flipped);
						if (group != null) {
							group.addAxis(axis);
						}
						// An annotation follows this axis when its tag or its name equals the axis
						// id; Objects.equals also lets a null id match an annotation whose tag or
						// name is null.
						final ArrayList<?> annotations = layout.host.getAnnotations();
						for (int i = 0; i < annotations.size(); i++) {
							final Annotation annotation = (Annotation) annotations.get(i);
							final var aid = annotation.getTag();
							final var id = axis.axisId;
							if (Objects.equals(id, aid) || Objects.equals(id, annotation.getName())) {
								annotation.setAxisPlacement(axis, oldAlignment, alignmentMode);
							}
						}
					}
					catch (Exception ex) {
						Log.e("Exception", null, ex);
					}
					axis.invalidateLayout();
				}
			}

			axis.refreshRenderers();
			axis.invalidate(true);
		}

		return self();
	}

	public TBuilder setTextColor(final int textColor)
	{
		// Builds an 18 sp style for maxRange2 and a 12 sp style for minRange2, both in the default
		// typeface and the given color; applyDimension multiplies sp by the scaled density, so at
		// 2.0 they become 36 px and 24 px.
		final FontStyle range2Style =
				new FontStyle(Typeface.DEFAULT,
						TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, displayMetrics), textColor, true );
		final FontStyle range1Style =
				new FontStyle(Typeface.DEFAULT,
						TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics), textColor, true );
		((ChartAxis<?>) core).maxRange2.setValue(range2Style);
		((ChartAxis<?>) self().core).minRange2.setValue(range1Style);
		return self();
	}

	public AxisBuilder(TAxis core, DisplayMetrics displayMetrics) {
		super(core, displayMetrics);
	}

	public static class DefaultBuilder extends AxisBaseBuilder
	{
		@Override
		public chart.builder.AxisBuilder self () {
			return this;
		}

		public DefaultBuilder(Context context)
		{
			super(new NumericAxis(context), context.getResources().getDisplayMetrics());
		}
	}

	public static abstract class AxisBaseBuilder<TAxis extends NumericAxis, TBuilder extends AxisBaseBuilder<TAxis, TBuilder>> extends AxisBuilder<TAxis, TBuilder>
	{
		/**
		 * The new DoubleRange must be an instance of the axis range class or requireInstance
		 * fails; the old bounds are read after the swap to feed the validator's interpolate call.
		 */
		public TBuilder setVisibleRange(double min, double max) {
			final DoubleRange r = new DoubleRange(min, max);
			if (core.visibleRange != r) {
				final Range newRange = (Range) Preconditions.requireInstance(r, core.getRangeClass(), "Expected instance of %s");
				var oldRange = core.visibleRange;
				oldRange.addVisitor(core.visibleRangeValidator);
				core.visibleRange = newRange;
				// Listeners hear only about a change by equals, and get the min and max of the old
				// and new ranges.
				if (!newRange.equals(oldRange)) {
					((Interpolator) core.visibleRangeValidator).interpolate(oldRange.getMin(), oldRange.getMax(), newRange.getMin(), newRange.getMax(), 0);
				}
				newRange.removeVisitor(core.visibleRangeValidator);
			}
			return (TBuilder)this;
		}

		/**
		 * Sets the range the axis grows by.
		 */
		public TBuilder setGrowBy(double min, double max) {
			final DoubleRange r = new DoubleRange(min, max);
			final Range range = core.lastRange;
			if (range != r) {
				if (range != null) {
					range.addVisitor(core.rangeRestorer);
				}
				// castOrNull leaves lastRange unchanged when the new range is not of the axis
				// range class; only a successful cast stores it and applies it to the current
				// visible range.
				final Range newRange = (Range) Preconditions.castOrNull(r, core.getRangeClass());
				if(newRange != null) {
					core.lastRange = newRange;
					core.applyLastRange(core.visibleRange);
				}

				if (core.lastRange != null) {
					core.lastRange.removeVisitor(core.rangeRestorer);
				}
			}
			return self();
		}

		public AxisBaseBuilder(TAxis core, DisplayMetrics displayMetrics) {
			super(core, displayMetrics);
			final Double minimalZoom = 0.01;
			if (core.minimalZoom != minimalZoom) {
				core.minimalZoom = Preconditions.requireInstance(minimalZoom, Double.class, "Expected an instance of the %s type as MinimalZoomConstrain.");
				core.invalidate(true);
			}
		}
	}



}
