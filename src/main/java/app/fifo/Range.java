package app.fifo;

import chart.axis.math.NumericOps;

/**
 * A Range allows you to set and track the minimum and maximum values of the range.
 */
public interface Range<T extends Comparable<T>> extends Cloneable {
    /**
     * Gets max minus min.
     *
     * @return The value
     */
    T getDiff();

    /**
     * Setter for the minimum range value.
     *
     * @param min the minimum value.
     */
    void setMin(T min);

    /**
     * Gets the maximum value in the range.
     *
     * @return The value
     */
    T getMax();

    /**
     * Setter for the maximum range value.
     *
     * @param max the maximum value.
     */
    void setMax(T max);

    /**
     * Checks whether both bounds are defined.
     */
    boolean isDefined();

    /**
     * Gets the maximum as a double.
     *
     * @return the maximum
     */
    double getMaxAsDouble();

    /**
     * Gets the minimum as a double.
     *
     * @return the minimum
     */
    double getMinAsDouble();

    /**
     * Gets the minimum value in the range.
     *
     * @return the minimum
     */
    T getMin();

    /**
     * Creates a copy of this range.
     * @return the copy
     */
    Range<T> copy();

    /**
     * Initializes range bounds.
     * @param min the min
     * @param max the max
     */
    void initBounds(T min, T max);

    /**
     * Combine the outerRange with this range based on a mode
     *
     * @param outerRange The outerRange
     * @param mode       The mode
     */
    void combineWith(final Range<T> outerRange, final RangeUpdateMode mode);

    /**
     * Copies range bounds to the specified target.
     * @param min the min
     * @param max the max
     * @param target the target
     */
    void copyRangeFrom(double min, double max, Range<T> target);

    /**
     * Sets the bounds of this range.
     *
     * @param min The minimum
     * @param max The maximum
     */
    void setBounds(T min, T max);

    /**
     * Adds the range visitor.
     *
     * @param visitor The range visitor
     */
    void addVisitor(Interpolator<T> visitor);

    /**
     * Removes the range visitor.
     *
     * @param visitor The range visitor
     */
    void removeVisitor(Interpolator<T> visitor);

    /**
     * Copies specified range to this range.
     * @param src the src
     */
    void setFrom(Range<T> src);

    /**
     * Copies range bounds from the specified range.
     * @param srcRange the source range
     */
    void copyFrom(Range<T> srcRange);

    /**
     * Indicates if min is not above max.
     */
    boolean isOrdered();

    /**
     * Indicates if max - min is zero
     */
    boolean isZeroSpan();

    /**
     * Gets {@link NumericOps} implementation for this Range type.
     * @return the implementation
     */
    NumericOps<T> getAxis();

    /**
     * Zooms range at specified factors.
     * @param factor1 min factor
     * @param factor2 max factor
     */
    void zoom(double factor1, double factor2);

    /**
     * Expands range at specified factors.
     * @param factor1 min factor
     * @param factor2 max factor
     */
    void expand(double factor1, double factor2);

    /**
     * Pans range.
     * @param dMin min shift
     * @param dMax max shift
     */
    void pan(double dMin, double dMax);
}
