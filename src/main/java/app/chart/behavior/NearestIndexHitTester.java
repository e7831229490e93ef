/*
 * Nearest-point hit testing bound to an ExtendedSeriesModel from the series context.
 */
package app.chart.behavior;

import app.chart.model.ExtendedSeriesModel;

public class NearestIndexHitTester
  extends NearestPointHitTester<ExtendedSeriesModel> {

  public NearestIndexHitTester() {
    super(ExtendedSeriesModel.class);
  }
}
