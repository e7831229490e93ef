/*
 * Hit tests extended series: when the renderable series has an overlay, both hit and highlight
 * come from the shared check.
 */
package app.chart.behavior;

import app.chart.model.ExtendedSeriesModel;
import app.util.Preconditions;

public class IndexedHitTester
  extends HitTestModifierBase<ExtendedSeriesModel> {

  public IndexedHitTester() {
    super(ExtendedSeriesModel.class);
  }

  @Override
  public void hitTest(HitTestInfo info) {
    // With no overlay, info is left as it was, so earlier flag values remain.
    if (this.renderableSeries.getSeriesOverlay() != null) {
      info.isHit = info.isHighlighted = Preconditions.checkHit(
        info.position,
        this.renderableSeries,
        this.series);
    }
  }
}
