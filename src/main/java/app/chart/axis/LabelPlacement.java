/*
 * Label placement choices, one of which Axis.getAutoRangeMode returns.
 */
package app.chart.axis;

public enum LabelPlacement {
  Inside,
  Left,
  Right,
  Top,
  Bottom,
  Auto
}
