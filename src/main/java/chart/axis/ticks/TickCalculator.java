/*
 * Recomputes an axis's tick buffer from its visible range. update only clears the buffer unless at
 * least one of the target's grid, minor grid, tick label, auto-range, label or pan flags is on.
 * Otherwise it takes major and minor deltas from a NiceStepCalculator when the target is animated,
 * or straight from the target when it is not. It checks them and fills the major ticks, the minor
 * ticks, one strength per major tick and the valid flag. The instance must be a BaseTickProvider,
 * and a NumericTickProvider once ticks are generated, or the casts throw.
 */
package chart.axis.ticks;

import java.util.Objects;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

import app.chart.axis.RenderableSeries;
import app.fifo.Range;
import chart.axis.ChartComponent;
import chart.axis.Updatable;
import chart.axis.delta.AxisDelta;
import chart.axis.delta.AxisDeltaBase;
import chart.axis.delta.NiceStepCalculator;
import app.util.Preconditions;

public abstract class TickCalculator extends ChartComponent<RenderableSeries> implements Updatable {
  public final TickBuffer tickBuffer = new TickBuffer();

  public TickCalculator() {
    super(RenderableSeries.class);
  }

  @Override
  public final void update() {
    boolean pConsumer = this.target.isGridVisible() || this.target.isMinorGridVisible() || this.target.isTickLabelVisible() || this.target.isAutoRange() || this.target.isLabelVisible() || this.target.isPanEnabled();
    if (pConsumer) {
      BaseTickProvider provider = (BaseTickProvider)this;
      Preconditions.checkNotNull(provider.target, "axis");
      Range tickRange = provider.target.getVisibleRangeValue();
      Comparable majorDelta;
      Comparable minorDelta;
      if (provider.target.isAnimated()) {
        int maxTicks = provider.target.getMaxTickCount();
        int minorsPerMajor = provider.target.getMinTickCount();
        AxisDeltaBase scale = provider.scale;
        Comparable min = tickRange.getMin();
        Comparable max = tickRange.getMax();
        Objects.requireNonNull(scale);
        double minValue = Preconditions.toDouble(min);
        double maxValue = Preconditions.toDouble(max);
        Preconditions.validateValue(minValue);
        Preconditions.validateValue(maxValue);
        NiceStepCalculator calculator = new NiceStepCalculator(minValue, maxValue, minorsPerMajor, maxTicks);
        // Pick a nice major step for the range and align the range to whole steps
        double majorStep = calculator.calculateNiceInterval(calculator.calculateNiceInterval(calculator.max - calculator.min, false) / calculator.majorTicks, true);
        // Example: for a range of 3 to 97 with a major step of 10, niceMin is 0 and niceMax is
        // 100; with minorsPerMajor 5, the minor step below is 2.
        double niceMin = Math.floor(calculator.min / majorStep) * majorStep;
        double niceMax = Math.ceil(calculator.max / majorStep) * majorStep;
        AxisDelta delta = calculator.axisDelta;
        Double minorStep = majorStep / calculator.minorsPerMajor;
        Double majorStepValue = majorStep;
        delta.minorDelta = minorStep;
        delta.majorDelta = majorStepValue;
        calculator.helper.pan(niceMin, niceMax);
        AxisDelta result = calculator.axisDelta;
        majorDelta = result.majorDelta;
        minorDelta = result.minorDelta;
      } else {
        majorDelta = provider.target.getMaxDelta();
        minorDelta = provider.target.getMinValue();
      }

      Preconditions.checkNotNull(tickRange, "tickRange");
      Preconditions.checkArgument(tickRange.isOrdered(), "tickRange has invalid min and max values");
      Preconditions.checkNotNull(minorDelta, "minorDelta");
      Preconditions.checkNotNull(majorDelta, "majorDelta");
      provider.minorDelta = Preconditions.toDouble(minorDelta);
      provider.majorDelta = Preconditions.toDouble(majorDelta);
      // The min and max fields hold the range's min and max, and these are the bounds
      // fillTicks receives.
      provider.min = tickRange.getMinAsDouble();
      provider.max = tickRange.getMaxAsDouble();
      boolean canGenerate = false;
      // Generation needs valid min, max and minorDelta, and a minorDelta of at least 1e-13;
      // otherwise the whole buffer is cleared rather than left stale.
      if (Preconditions.isValidNumber(provider.minorDelta) && Preconditions.isValidNumber(provider.max) && Preconditions.isValidNumber(provider.min) && Double.compare(provider.minorDelta, 1.0E-13D) >= 0) {
        canGenerate = true;
      }

      if (canGenerate) {
        TickBuffer buffer = provider.tickBuffer;
        DoubleValues majorTicks = buffer.majorTicks;
        DoubleValues minorTicks = buffer.minorTicks;
        majorTicks.clear();
        minorTicks.clear();
        BaseTickProvider numericProvider = (NumericTickProvider)provider;
        Preconditions.fillTicks(majorTicks, numericProvider.min, numericProvider.max, numericProvider.majorDelta, numericProvider.majorDelta);
        Preconditions.fillTicks(minorTicks, numericProvider.min, numericProvider.max, numericProvider.minorDelta, numericProvider.majorDelta);
        IntegerValues strengths = provider.tickBuffer.tickStrengths;
        strengths.clear();
        int count = majorTicks.size();

        for(int index = 0; index < count; ++index) {
          // tickStrength divides the value by majorDelta, rounds it to an index and counts how
          // many of 2, 4, 8, 16 and 32 divide that index. With majorDelta 10, tick 80 gives index
          // 8 and strength 3, tick 0 gives 5, and tick 30 gives 0.
          strengths.add(provider.tickStrength(majorTicks.get(index)));
        }

        // True for an empty list or when the first major tick's index is even: with majorDelta 10,
        // a first tick at 40 gives index 4 and true, while one at 30 gives false.
        provider.tickBuffer.valid = majorTicks.size() <= 0 || provider.scaleToTick(majorTicks.get(0)) % 2 == 0;
      } else {
        // This also resets the strengths; valid keeps its previous value because clear does not
        // touch it.
        provider.tickBuffer.clear();
      }
    } else {
      this.tickBuffer.clear();
    }

  }
}
