/*
 * Holds one axis's major ticks, minor ticks and per-major-tick strengths, which
 * TickCalculator.update refills on each run.
 */
package chart.axis.ticks;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import app.core.lifecycle.Clearable;

public final class TickBuffer implements Clearable {
  public final DoubleValues majorTicks = new DoubleValues();
  public final DoubleValues minorTicks = new DoubleValues();
  public final IntegerValues tickStrengths = new IntegerValues();

  /**
   * Set by update; clear leaves it unchanged.
   */
  public boolean valid;

  @Override
  public void clear() {
    this.majorTicks.clear();
    this.minorTicks.clear();
    this.tickStrengths.clear();
  }
}
