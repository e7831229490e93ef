package chart.axis.ticks;

import chart.axis.delta.AxisDeltaBase;
import chart.axis.delta.DefaultAxisDelta;

public abstract class BaseTickProvider extends TickCalculator {
  /**
   * These are powers of two, and a tick's strength counts how many of them divide its index: 8
   * gives 3, 0 gives 5, and any odd index gives 0.
   */
  public static final int[] divisors = new int[]{2, 4, 8, 16, 32};
  public double min;
  public double max;
  public double minorDelta;
  public double majorDelta;
  public final AxisDeltaBase scale;

  public BaseTickProvider(DefaultAxisDelta scale) {
    this.scale = scale;
  }

  public final int tickStrength(double value) {
    return this.countDivisors(this.scaleToTick(value));
  }

  // Counts how many of the divisors evenly divide the given tick index
  public final int countDivisors(int index) {
    int count = 0;
    int[] values = divisors;
    int length = values.length;

    for(int position = 0; position < length; ++position) {
      int divisor = values[position];
      if (index % divisor == 0) {
        ++count;
      }
    }

    return count;
  }

  // Converts a value to its index in major steps, wrapping values beyond the int range
  public int scaleToTick(double value) {
    value /= this.majorDelta;
    // Only positive overflow wraps. For example, 3e9 keeps the fraction 0.397 of 2147483647, about
    // 852.5 million. Negative values are clamped by the int cast instead.
    if (value >= 2.147483647E9D) {
      value /= 2.147483647E9D;
      value = 2.147483647E9D * (value - (double)((int)value));
    }

    return (int)(double)Math.round(value);
  }
}
