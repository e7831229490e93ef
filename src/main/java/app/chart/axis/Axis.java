/*
 * Defines the chart axis contract by combining the measuring, rendering, lifecycle and view
 * interfaces into one type. It adds queries for range, orientation, flipping, tick and label
 * styling, and layout state, plus commands that zoom, scroll or reset the visible range.
 * Components such as LabelHost and the label and line renderers read their settings through it.
 * These include orientation, gravity, stack offset, spacing, label padding, series count, the
 * size-lock flag and title style. Implementations own the range and layout state, so callers
 * change them only through these methods.
 */
package app.chart.axis;

import app.chart.Anchor;
import app.chart.Bounds;
import app.chart.errors.RenderErrorLog;
import app.chart.errors.RenderListener;
import app.chart.errors.RenderPhase;
import app.chart.layout.Measurable;
import app.core.lifecycle.ContextProvider;
import app.core.lifecycle.ViewComponent;
import app.fifo.Range;
import app.render.brush.FontStyle;
import app.render.brush.RenderSetup;
import chart.axis.mapping.AxisMapper;

import java.util.Map;

public interface Axis extends Measurable, RenderableSeries, Renderer, RenderPhase, RenderListener, ContextProvider, ViewComponent, RenderSetup {
  AxisHolder getLabelProvider();

  boolean isAutoRange();

  void setAutoLayoutEnabled(boolean enable);

  int getMaxTicks();

  int getSpacing();

  int getStackOffset();

  int getSeriesCount();

  int getLabelPadding();

  LabelOrientation getRangeMode2();

  boolean isSizeLocked();

  void zoomBy(float projection, Anchor finalVisibleRange);

  void setVisibleRange(double range, double max);

  Range setVisibleRangeFromMap(Map<String, AxisMapper> axisMetadata);

  boolean isHorizontal();

  LabelPlacement getAutoRangeMode();

  void setRange(float left, Anchor visibleRangeHint, Bounds bounds);

  AxisAlignment getAlignmentMode();

  MeasureState getAxisLayout();

  LayoutInsets getLayoutInsets();

  void processPendingLayout();

  boolean isLayoutValid();

  boolean isLogarithmic();

  int getGravity();

  boolean isFlippedFromOrientation();

  void setFlipped(boolean flipped);

  void setOrientation(int layoutFlag);

  boolean isFlipped();

  void invalidateRenderables(RenderErrorLog errors);

  FontStyle getMinRange();

  FontStyle getMaxRange();

  Marker getCoordinateTransformer();

  SelectableSeries getSurface();

  /**
   * True only for View.VISIBLE, so both INVISIBLE and GONE report the axis as hidden;
   * getVisibility comes from an inherited view-like interface.
   */
  default boolean isVisible() {
    return getVisibility() == android.view.View.VISIBLE;
  }

  /** Widens the visible range by these fractions of its span below the minimum and above the maximum. */
  void zoomBy(double minFraction, double maxFraction);

  boolean isDefault();

  void setDefault(boolean isDefault);

  boolean isReversed();

  Range getDataRange();

  void resetRange();

  /** Moves the visible range by a distance in pixels, kept inside the maximum range as clipMode says. */
  void scroll(float pixels, app.chart.ClipMode clipMode);

  void scrollInRange(float pixels, app.chart.ClipMode clipMode, app.chart.ClipModeTarget target);

  boolean isMajorTicksVisible();

  boolean isMinorTicksVisible();

  float getMajorTickSize();

  float getMinorTickSize();

  boolean isLabelCullingEnabled();
}
