/*
 * Read-only view of a resolved chart theme: fills, stroke brushes, font pens, marker sizes,
 * drawable resource ids and the style id it came from. DefaultChartStyle builds it from theme
 * attributes, and ChartStyleCache stores instances by style id.
 */
package chart.style;

import app.render.brush.AbstractFill;
import app.render.brush.FontStyle;
import app.render.brush.StrokeBrush;

public interface ChartStyle {
  AbstractFill getBandFillStyle();

  StrokeBrush getRenderableSeriesAreaBorderStyle();

  AbstractFill getRenderableSeriesAreaFillStyle();

  float getMarkerBorderWidth();

  float getMarkerSize();

  StrokeBrush getTextStyle();

  int getLabelBackgroundId();

  FontStyle getGridLinePen();

  StrokeBrush getBoldTextStyle();

  StrokeBrush getTickStyle();

  FontStyle getMajorTickPen();

  AbstractFill getMarkerFill();

  FontStyle getAxisPen();

  int getSelectedLabelBackgroundId();

  StrokeBrush getGridlineStyle();

  StrokeBrush getMinorTickStyle();

  int getStyleId();

  int getBackgroundResId();

  StrokeBrush getAxisBorderStyle();
}
