/*
 * Names four series groups: all, all visible, selected and unselected.
 */
package app.chart.gesture;

public enum SeriesSelectionScope {
  AllSeries,

  AllVisibleSeries,

  SelectedSeries,

  UnselectedSeries
}
