/*
 * Extended model that adds band width and height, both NaN after clear; BandHitTester uses half
 * the width as its hit distance.
 */
package app.chart.model;

public class BandSeriesModel extends ExtendedSeriesModel {
  public float width;

  public float height;

  @Override
  public void clear() {
    super.clear();
    this.height = Float.NaN;
    this.width = Float.NaN;
  }
}
