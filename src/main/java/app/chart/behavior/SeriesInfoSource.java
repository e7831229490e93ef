/*
 * Series info that is updated from a hit result, reports its series, and can be cleared.
 */
package app.chart.behavior;

import app.chart.renderable.series.IRenderableSeries;
import app.core.lifecycle.Clearable;

public interface SeriesInfoSource extends Clearable {
  void update(HitTestInfo info, boolean hit);

  IRenderableSeries getRenderableSeries();
}
