/*
 * Nearest-point hit testing bound to a BandSeriesModel taken from the series context.
 */
package app.chart.behavior;

import app.chart.model.BandSeriesModel;

public class BandSeriesHitTester
  extends NearestPointHitTester<BandSeriesModel> {

  public BandSeriesHitTester() {
    super(BandSeriesModel.class);
  }
}
