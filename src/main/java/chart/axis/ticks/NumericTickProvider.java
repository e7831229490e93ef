/*
 * Concrete tick provider that gives BaseTickProvider a new DefaultAxisDelta scale.
 */
package chart.axis.ticks;

import chart.axis.delta.DefaultAxisDelta;

public class NumericTickProvider extends BaseTickProvider {
  public NumericTickProvider() {
    super(new DefaultAxisDelta());
  }
}
