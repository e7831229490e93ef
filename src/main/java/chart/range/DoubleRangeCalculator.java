/*
 * RangeCalculator over Double, using new DoubleRange objects for result and cache and the double
 * math operations.
 */
package chart.range;

import chart.axis.math.GenericMath;
import app.fifo.DoubleRange;

public class DoubleRangeCalculator extends RangeCalculator<Double> {
   public DoubleRangeCalculator() {
      super(new DoubleRange(), new DoubleRange(), GenericMath.doubleMath);
   }
}
