/*
 * Declares the axis contract that range calculators and the animator query. It covers formatting
 * of tick and cursor values, visibility and interaction flags, tick and grid brushes, and the
 * visible, default and last ranges. It also covers the coordinate mappers built from those ranges,
 * and it binds to services, refreshes and attaches through the interfaces it extends.
 */
package app.chart.axis;

import chart.axis.mapping.AxisMapper;
import chart.axis.label.LabelledAxis;
import chart.axis.ticks.TickCalculator;
import chart.axis.values.ChartUpdatable;
import app.core.lifecycle.Attachable;
import app.core.lifecycle.DisposableHandle;
import app.core.lifecycle.Refreshable;
import app.core.lifecycle.ServiceBinder;
import app.core.services.HasServices;
import app.display.RwLockOps;
import app.fifo.Range;
import app.fifo.RangeUpdateMode;
import app.render.brush.AbstractFill;
import app.render.brush.StrokeBrush;
import chart.style.StyleConsumer;

public interface RenderableSeries extends StyleConsumer, HasServices, ServiceBinder, Refreshable, Attachable {
  CharSequence formatTick(Comparable value);

  CharSequence formatCoordinate(Comparable value);

  LabelledAxis getTickStyleSource();

  TickCalculator getLabelStyleSource();

  ChartUpdatable getTickCoordinates();

  RwLockOps getViewport();

  boolean isAnimated();

  boolean isAutoRange();

  boolean isTickLabelVisible();

  boolean isGridVisible();

  boolean isMinorGridVisible();

  boolean isLabelVisible();

  boolean isZoomable();

  boolean isPanEnabled();

  boolean isRangeFixed();

  boolean isRangeSynced();

  boolean isVisibleRangeValid();

  void refresh();

  /** The label text pattern. */
  String getSeriesName();

  /** The cursor text pattern. */
  String getSeriesId();

  String getAxisId();

  String getTitleText();

  String getAxisIdText();

  CharSequence getLabelText();

  Comparable getMaxDelta();

  Comparable getMinValue();

  int getMinTickCount();

  int getMaxTickCount();

  int getVisibility();

  float getPanSpeed();

  float getZoomSpeed();

  StrokeBrush getTickRange();

  StrokeBrush getTickRange2();

  StrokeBrush getPreviousRange();

  StrokeBrush getLabelTickRange();

  AbstractFill getTickStyle();

  AutoRangeMode getAnimationMode();

  RangeUpdateMode getRangeMode();

  /**
   * SeriesAnimator calls pan on whatever instance this returns, on every animation frame, and
   * RangeCalculator falls back to it when it is non-null and defined.
   */
  Range getVisibleRangeValue();

  Range getVisibleRangeOrDefault();

  Range getZoomRange();

  /**
   * RangeCalculator applies a non-null result to its computed range through copyRange, so this
   * range must hold Double bounds.
   */
  Range getLastRange();

  Range getMinRangeSource();

  Range getRangeForAxis(boolean clone);

  /**
   * Used by RangeCalculator.fillFromDefault when the visible range is null or not defined.
   */
  Range<Double> getDefaultRange();

  AxisMapper getCoordinateCalculator();

  AxisMapper calcCoordinateCalculator(Range range);

  void animateRange(Range range, long duration);

  DisposableHandle getHandle();
}
