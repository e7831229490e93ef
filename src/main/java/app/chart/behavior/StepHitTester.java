/*
 * Hit tester for interpolation models that sets both the hit and highlight flags from the shared
 * check, with no distance test of its own.
 */
package app.chart.behavior;

import app.chart.model.InterpolationSeriesModel;
import app.util.Preconditions;

public class StepHitTester
  extends HitTestModifierBase<InterpolationSeriesModel> {

  public StepHitTester() {
    super(InterpolationSeriesModel.class);
  }

  @Override
  public void hitTest(HitTestInfo info) {
    info.isHit = info.isHighlighted = Preconditions.checkHit(
      info.position,
      this.renderableSeries,
      this.series);
  }
}
