package chart.axis.math;

/**
 * NumericOps for Double, using the finite -Double.MAX_VALUE and Double.MAX_VALUE as limits rather
 * than infinities.
 */
public final class DoubleMath implements NumericOps<Double> {

    @Override
    public Double subtract(Double a, Double b) {
        return a - b;
    }

    @Override
    public Double min(Double a, Double b) {
        // NaN loses: a NaN argument yields the other one, so NaN comes back only when both are
        // NaN. A tie returns b.
        return Double.isNaN(a) || (!Double.isNaN(b) && !(a < b)) ? b : a;
    }

    @Override
    public Double minValue() {
        return -Double.MAX_VALUE;
    }

    @Override
    public int compare(Double a, Double b) {
        // Double.compareTo orders -0.0 below 0.0 and NaN above every other value, unlike min and
        // max.
        return a.compareTo(b);
    }

    @Override
    public Double max(Double a, Double b) {
        return Double.isNaN(a) || (!Double.isNaN(b) && !(a > b)) ? b : a;
    }

    @Override
    public Double zero() {
        return 0.;
    }

    @Override
    public Double maxValue() {
        return Double.MAX_VALUE;
    }

    @Override
    public Double fromDouble(double v) {
        return v;
    }
}
