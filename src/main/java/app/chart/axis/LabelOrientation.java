/*
 * Title orientations; LabelHost maps Horizontal, Vertical and VerticalFlipped to unrotated,
 * clockwise and counterclockwise layouts, and resolves Auto by the axis direction.
 */
package app.chart.axis;

public enum LabelOrientation {
  Horizontal,
  Vertical,
  VerticalFlipped,
  Auto
}
