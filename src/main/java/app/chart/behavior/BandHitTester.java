/*
 * Decides whether a touch hits a band point: the highlight flag comes from the shared check, and a
 * hit needs the touch x to lie within half the band width of the point's screen x.
 */
package app.chart.behavior;

import app.chart.model.BandSeriesModel;
import app.chart.model.BaseSeriesModel;
import app.util.Preconditions;

public class BandHitTester
  extends HitTestModifierBase<BandSeriesModel> {

  public BandHitTester() {
    super(BandSeriesModel.class);
  }

  @Override
  public void hitTest(HitTestInfo info) {
    info.isHighlighted = Preconditions.checkHit(
      info.position,
      this.renderableSeries,
      this.series);

    BandSeriesModel model = series;

    BaseSeriesModel base = model;

    // yValues holds x values already mapped to screen space by updateValues, so this is the pixel
    // x of the point at info.index.
    float x = base.yValues.get(info.index);

    // a hit lies within half the band width of the point
    final float offset = model.width / 2f;
    info.isHit = Math.abs(info.position.x - x) < offset;
  }
}
