/*
 * Extended model with two flags, area fill and sorted order, that steer how series info
 * interpolates.
 */
package app.chart.model;

public class InterpolationSeriesModel extends ExtendedSeriesModel {
  public boolean isAreaFill;

  public boolean isSorted;
}
