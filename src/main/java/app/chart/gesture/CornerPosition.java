package app.chart.gesture;

/**
 * The four corners, with the top row before the bottom row.
 */
public enum CornerPosition {
  TopLeft,

  TopRight,

  BottomLeft,

  BottomRight
}
