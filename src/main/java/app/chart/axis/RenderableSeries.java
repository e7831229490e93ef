package app.chart.axis;

import chart.axis.mapping.AxisMapper;
import chart.axis.label.LabelledAxis;
import chart.axis.ticks.TickCalculator;
import chart.axis.values.ChartUpdatable;
import app.core.lifecycle.Attachable;
import app.core.lifecycle.Refreshable;
import app.core.lifecycle.ServiceBinder;
import app.core.services.HasServices;
import app.display.RwLockOps;
import app.fifo.Range;
import app.fifo.RangeUpdateMode;
import app.render.brush.AbstractFill;
import app.render.brush.StrokeBrush;
import chart.style.StyleConsumer;

/**
 * Series contract read by the range code. RangeCalculator takes the X range, falls back to the Y
 * range and applies getRangeOverride. SeriesAnimator pans and zooms the Range returned by
 * getXRange on every frame, so a change only shows if that is the series' own range rather than a
 * copy.
 */
public interface RenderableSeries extends StyleConsumer, HasServices, ServiceBinder, Refreshable, Attachable {
  CharSequence formatX(Comparable value);

  LabelledAxis getSeriesStyle();

  boolean isAnimated();

  boolean isEnabled();

  boolean isSelected();

  RwLockOps getLabelProvider();

  void refresh();

  String getSeriesName();

  Range getXValues();

  Comparable getMaxX();

  CharSequence getSeriesTitle();

  Range getXRange();

  boolean isHitTestable();

  RangeUpdateMode getSeriesType();

  int getPointCount();

  boolean isInteractive();

  Range getYRange();

  int getZIndex();

  TickCalculator getMarkerStyle();

  StrokeBrush getXAxis();

  boolean isEmpty();

  CharSequence formatTooltip(Comparable value);

  boolean isSelectable();

  String getXAxisId();

  Comparable getMinX();

  AutoRangeMode getAnimationHost();

  StrokeBrush getYAxis();

  AbstractFill getPalette();

  boolean isSmooth();

  boolean isHighlighted();

  Range getYRangeCopy();

  AxisMapper getHitInfo(Range range);

  int getVisibility();

  float getOpacity();

  StrokeBrush getDataBounds();

  float getStrokeThickness();

  Range getDataRange();

  Range<Double> getRangeOverride();

  AxisMapper getAxisInfo();

  boolean isAutoRange();

  Range getDataRangeFor(boolean force);

  String getSeriesId();

  StrokeBrush getSecondaryAxis();

  void animateTo(Range range, long duration);

  ChartUpdatable getHighlightMode();
}
