/*
 * Resolves a chart theme from a style resource into ready-made brushes, pens, sizes and drawable
 * ids. The constructor first computes density-scaled default sizes. It then reads each attribute
 * from the style through StyleableAttrs.CHART_THEME, with one of those defaults or a fixed color
 * as fallback, recycles the TypedArray and builds every brush. The getters only return the stored
 * instances, so each call hands out the same shared object.
 */
package chart.style;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.renbevik.deltadrivetool.R;

import chart.StyleableAttrs;
import app.util.Preconditions;
import app.render.brush.AbstractFill;
import app.render.brush.ColorFill;
import app.render.brush.FontStyle;
import app.render.brush.SolidColorBrush;
import app.render.brush.StrokeBrush;

public class DefaultChartStyle implements ChartStyle {
  public final int styleId;
  public final int backgroundResId;
  public final int selectedLabelBackgroundResId;
  public final StrokeBrush axisBorderStyle;
  public final FontStyle axisPen;
  public final FontStyle majorTickPen;
  public final StrokeBrush tickStyle;
  public final StrokeBrush boldTextStyle;
  public final AbstractFill cursorFillStyle;
  public final StrokeBrush minorTickStyle;
  public final StrokeBrush gridlineStyle;
  public final StrokeBrush textStyle;
  public final AbstractFill markerFill;
  public final FontStyle gridlinePen;
  public final StrokeBrush areaBorderStyle;
  public final AbstractFill areaFillStyle;
  public final int labelBackgroundResId;
  public final float markerSize;
  public final float borderWidth;

  public DefaultChartStyle(Context context, int styleId) {
    this.styleId = styleId;
    // Defaults are converted to pixels for this display, where unit 2 is scaled pixels and unit 1
    // is density-independent pixels, then rounded to whole pixels. At density 2.0 with no font
    // scaling, 12sp gives 24px, 18sp gives 36px and 1dp gives 2px.
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    int largeTextSize = Math.round(TypedValue.applyDimension(2, 18.0F, displayMetrics));
    int smallTextSize = Math.round(TypedValue.applyDimension(2, 12.0F, displayMetrics));
    int mediumTextSize = Math.round(TypedValue.applyDimension(2, 16.0F, displayMetrics));
    int thinStrokeWidth = Math.round(TypedValue.applyDimension(1, 1.0F, displayMetrics));
    int thickStrokeWidth = Math.round(TypedValue.applyDimension(1, 2.0F, displayMetrics));
    Math.round(TypedValue.applyDimension(1, 2.0F, displayMetrics));
    Math.round(TypedValue.applyDimension(1, 15.0F, displayMetrics));
    // Attributes are read from the given style resource. Each index below is a position in
    // CHART_THEME, and an attribute the style leaves out yields the default argument.
    TypedArray attributes = context.getTheme().obtainStyledAttributes(styleId, StyleableAttrs.CHART_THEME);
    this.backgroundResId = attributes.getResourceId(38, R.drawable.sci_chart_v4_dark_background);
    attributes.getResourceId(22, R.drawable.sci_chart_v4_dark_legend_background);
    this.labelBackgroundResId = attributes.getResourceId(1, R.drawable.sci_chart_v4_dark_label_background);
    // Falls back to the same drawable as the plain label background, so a style that sets neither
    // gets identical selected and unselected backgrounds.
    this.selectedLabelBackgroundResId = attributes.getResourceId(21, R.drawable.sci_chart_v4_dark_label_background);
    // getDimensionPixelSize converts the attribute to whole pixels; the 1dp thin stroke width
    // applies only when the attribute is absent.
    int areaBorderWidth = attributes.getDimensionPixelSize(34, thinStrokeWidth);
    // A missing area fill or border color defaults to 0, which as an ARGB color is fully
    // transparent.
    int areaFillColor = attributes.getColor(33, 0);
    int areaBorderColor = attributes.getColor(32, 0);
    int axisTextSize = attributes.getDimensionPixelSize(43, smallTextSize);
    // Major tick text defaults to 18sp against 12sp for axis text, and both pens built below share
    // axisTextColor.
    int majorTickTextSize = attributes.getDimensionPixelSize(45, largeTextSize);
    int axisTextColor = attributes.getColor(42, -16777216);
    int textColor = attributes.getColor(26, -16777216);
    int minorTickColor = attributes.getColor(28, -16777216);
    int bandFillColor = attributes.getColor(0, 0);
    int gridlineColor = attributes.getColor(35, -16777216);
    int axisBorderColor = attributes.getColor(14, -16777216);
    attributes.getColor(37, -16777216);
    attributes.getColor(36, 0);
    int gridlineTextSize = attributes.getDimensionPixelSize(3, mediumTextSize);
    int gridlineTextColor = attributes.getColor(2, -16777216);
    int secondaryTextSize = attributes.getDimensionPixelSize(20, mediumTextSize);
    int secondaryTextColor = attributes.getColor(19, -16777216);
    attributes.getColor(31, -16777216);
    attributes.getColor(30, 0);
    int boldTextColor = attributes.getColor(25, -16777216);
    int tickColor = attributes.getColor(13, -16777216);
    int markerFillColor = attributes.getColor(12, -16777216);
    attributes.getColor(11, -16744448);
    attributes.getColor(10, -65536);
    attributes.getColor(9, 0);
    attributes.getColor(8, 0);
    attributes.getColor(7, -16744448);
    attributes.getColor(6, -65536);
    attributes.getColor(5, Preconditions.withOpacity(-16744448, 0.8F));
    attributes.getColor(4, Preconditions.withOpacity(-65536, 0.8F));
    attributes.getColor(23, -1);
    attributes.getDimensionPixelSize(24, thinStrokeWidth);
    int highlightTextColor = attributes.getColor(40, -1);
    attributes.getColor(39, -16777216);
    // Defaults that reuse earlier values depend on read order: highlightTextSize falls back to
    // secondaryTextSize, and labelTextColor below falls back to secondaryTextColor, both of which
    // are read earlier.
    int highlightTextSize = attributes.getDimensionPixelSize(41, secondaryTextSize);
    int pointFillColor = attributes.getColor(15, -16744448);
    int pointStrokeColor = attributes.getColor(16, -1);
    int labelTextSize = attributes.getDimensionPixelSize(18, mediumTextSize);
    int labelTextColor = attributes.getColor(17, secondaryTextColor);
    // getDimension returns unrounded pixels. The 20 and 10 defaults are used as raw pixels without
    // density scaling, unlike the sizes computed above.
    this.markerSize = attributes.getDimension(27, 20.0F);
    this.borderWidth = attributes.getDimension(29, 10.0F);
    // Recycled once every attribute has been read, so no read may move below this line.
    attributes.recycle();
    // Brushes are built after recycling, using only the plain values captured above.
    this.areaFillStyle = new SolidColorBrush(areaFillColor);
    // Only the area border takes its stroke width from the style; the gridline and axis border
    // brushes use the 2dp default, and the other stroke brushes use the 1dp one.
    this.areaBorderStyle = new ColorFill(areaBorderColor, false, areaBorderWidth, null);
    this.axisPen = new FontStyle(axisTextSize, axisTextColor);
    this.majorTickPen = new FontStyle(majorTickTextSize, axisTextColor);
    this.textStyle = new ColorFill(textColor, false, thinStrokeWidth, null);
    this.minorTickStyle = new ColorFill(minorTickColor, false, thinStrokeWidth, null);
    this.cursorFillStyle = new SolidColorBrush(bandFillColor);
    this.gridlineStyle = new ColorFill(gridlineColor, false, thickStrokeWidth, null);
    this.axisBorderStyle = new ColorFill(axisBorderColor, false, thickStrokeWidth, null);
    new FontStyle(1.0F, 0);
    this.gridlinePen = new FontStyle(gridlineTextSize, gridlineTextColor);
    new FontStyle(secondaryTextSize, secondaryTextColor);
    // Of the stroke brushes, only the bold text style passes true as the second argument.
    this.boldTextStyle = new ColorFill(boldTextColor, true, thinStrokeWidth, null);
    this.markerFill = new SolidColorBrush(markerFillColor);
    this.tickStyle = new ColorFill(tickColor, false, thinStrokeWidth, null);
    new FontStyle(highlightTextSize, highlightTextColor);
    Paint strokePaint = new Paint();
    Paint fillPaint = new Paint();
    strokePaint.setColor(pointStrokeColor);
    strokePaint.setStrokeWidth(thinStrokeWidth);
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.STROKE);
    fillPaint.setColor(pointFillColor);
    fillPaint.setStyle(Paint.Style.FILL);
    new FontStyle(labelTextSize, labelTextColor);
  }

  /**
   * Returns the fill built from bandFillColor, which is stored in cursorFillStyle.
   */
  @Override
  public final AbstractFill getBandFillStyle() {
    return this.cursorFillStyle;
  }

  @Override
  public final StrokeBrush getRenderableSeriesAreaBorderStyle() {
    return this.areaBorderStyle;
  }

  @Override
  public final AbstractFill getRenderableSeriesAreaFillStyle() {
    return this.areaFillStyle;
  }

  @Override
  public final float getMarkerBorderWidth() {
    return this.borderWidth;
  }

  @Override
  public final float getMarkerSize() {
    return this.markerSize;
  }

  @Override
  public final StrokeBrush getTextStyle() {
    return this.textStyle;
  }

  @Override
  public final int getLabelBackgroundId() {
    return this.labelBackgroundResId;
  }

  @Override
  public final FontStyle getGridLinePen() {
    return this.gridlinePen;
  }

  @Override
  public final StrokeBrush getBoldTextStyle() {
    return this.boldTextStyle;
  }

  @Override
  public final StrokeBrush getTickStyle() {
    return this.tickStyle;
  }

  @Override
  public final FontStyle getMajorTickPen() {
    return this.majorTickPen;
  }

  @Override
  public final AbstractFill getMarkerFill() {
    return this.markerFill;
  }

  @Override
  public final FontStyle getAxisPen() {
    return this.axisPen;
  }

  /**
   * Unlike the other getters, this one is not final, so a subclass may override it.
   */
  @Override
  public int getSelectedLabelBackgroundId() {
    return this.selectedLabelBackgroundResId;
  }

  @Override
  public final StrokeBrush getGridlineStyle() {
    return this.gridlineStyle;
  }

  @Override
  public final StrokeBrush getMinorTickStyle() {
    return this.minorTickStyle;
  }

  /**
   * The id this style was built from, which is also the key ChartStyleCache stores it under.
   */
  @Override
  public final int getStyleId() {
    return this.styleId;
  }

  @Override
  public final int getBackgroundResId() {
    return this.backgroundResId;
  }

  @Override
  public final StrokeBrush getAxisBorderStyle() {
    return this.axisBorderStyle;
  }
}
