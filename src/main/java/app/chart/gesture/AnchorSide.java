/*
 * Lists eight anchor positions: the four sides and the four corners.
 */
package app.chart.gesture;

public enum AnchorSide {
  Left,

  Top,

  Right,

  Bottom,

  TopLeft,

  TopRight,

  BottomLeft,

  BottomRight
}
