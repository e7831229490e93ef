/*
 * Generic arithmetic, ordering and limit operations for one value type, plus conversion from
 * double.
 */
package chart.axis.math;

public interface NumericOps<T> {
    T subtract(T a, T b);

    T min(T a, T b);

    T minValue();

    int compare(T a, T b);

    T max(T a, T b);

    T zero();

    T maxValue();

    T fromDouble(double v);

}
