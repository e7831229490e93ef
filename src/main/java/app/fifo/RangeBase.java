/*
 * Holds a min/max pair of comparable values, uses a NumericOps converter for arithmetic and double
 * conversion, and reports bound changes to registered Interpolator observers. Mutators end in
 * setBounds, setMin, setMax or assignDoubleBounds, which store the bounds and call notifyObservers
 * with old and new values plus a flag: 0 for both bounds, 1 for max only, 2 for min only. Clamping
 * helpers such as intersectBounds, combineWith and copyRangeFrom compute the new bounds first and
 * then go through setBounds or pan.
 */
package app.fifo;

import chart.axis.math.NumericOps;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Objects;

public abstract class RangeBase<T extends Comparable<T>> implements Range<T> {
    /**
     * Guarded by this object's lock in addVisitor, removeVisitor and notifyObservers.
     */
    public final ArrayList<Interpolator<T>> observers;
    public final NumericOps<T> converter;
    public T max;
    public T min;

    public abstract Range<T> copy();

    public final void copyFrom(Range<T> range){
        setBounds(range.getMin(), range.getMax());
    }

    public final T getMin(){
        return this.min;
    }

    /**
     * True for equal bounds too, so a zero-span range counts as ordered.
     */
    public final boolean isOrdered(){
        return this.min.compareTo(this.max) <= 0;
    }

    /**
     * Compares max - min with the converter's zero rather than comparing the bounds directly.
     */
    public boolean isZeroSpan(){
        return this.getDiff().compareTo(this.converter.zero()) == 0;
    }

    /** max - min. */
    public final T getDiff() {
        return this.converter.subtract(this.max, this.min);
    }

    /** Widens the range by factor1 of its span below min and factor2 above max (negative factors narrow it). */
    public void zoom(double factor1, double factor2) {
        double lo = Preconditions.toDouble(this.min);
        double hi = Preconditions.toDouble(this.max);
        double span = hi - lo;
        // E.g. min 10, max 20, factors 0.5 and 0.1: span 10, new bounds 5 and 21.
        this.pan(lo - factor1 * span, hi + factor2 * span);
    }

    /**
     * The first argument becomes min and the second max, each converted from double, then set
     * through setBounds so an unchanged pair notifies nobody.
     */
    public final void pan(double delta, double initialCenter){
        this.setBounds(this.converter.fromDouble(delta), this.converter.fromDouble(initialCenter));
    }

    // Assigns both bounds and notifies observers even when the values are unchanged
    public final void assignDoubleBounds(double minValue, double maxValue) {
        T newMin = this.converter.fromDouble(minValue);
        T newMax = this.converter.fromDouble(maxValue);
        T oldMin = this.min;
        T oldMax = this.max;
        this.min = newMin;
        this.max = newMax;
        this.notifyObservers(oldMin, oldMax, newMin, newMax, 0);
    }

    /**
     * Objects.equals makes the check null-safe; an equal value skips notification, and flag 1
     * marks a max-only change.
     */
    public final void setMax(T max){
        if(!Objects.equals(this.max, max)) {
            T oldMax = this.max;
            this.max = max;
            this.notifyObservers(this.min, oldMax, this.min, max, 1);
        }
    }

    /**
     * Same pattern as setMax, with flag 2 for a min-only change.
     */
    public final void setMin(T min){
        if(!Objects.equals(this.min, min)) {
            T oldMin = this.min;
            this.min = min;
            this.notifyObservers(oldMin, this.max, min, this.max, 2);
        }
    }

    public boolean isDefined(){
        return Preconditions.isDefined(this.min) && Preconditions.isDefined(this.max);
    }

    public final T getMax(){
        return this.max;
    }

    /**
     * The observer list starts empty and the bounds are stored as given, with no order check.
     */
    public RangeBase(T min, T max, NumericOps<T> conv) {
        this.observers = new ArrayList();
        this.min = min;
        this.max = max;
        this.converter = conv;
    }


    /**
     * Observers are called only if at least one bound differs, with flag 0.
     */
    public final void setBounds(T newMin, T newMax) {
        if (!Objects.equals(this.min, newMin) || !Objects.equals(this.max, newMax)) {
            T oldMin = this.min;
            T oldMax = this.max;
            this.min = newMin;
            this.max = newMax;
            this.notifyObservers(oldMin, oldMax, newMin, newMax, 0);
        }
    }


    /**
     * The new min is the smaller of the current min and the first argument, the new max the larger
     * of the current max and the second, so the range can only grow: 5..10 with arguments 3 and 8
     * becomes 3..10.
     */
    public final void initBounds(T newMax, T newMin) {
        T maxi = this.min.compareTo(newMax) < 0 ? this.min : newMax;
        T mini = this.max.compareTo(newMin) > 0 ? this.max : newMin;
        this.setBounds(maxi, mini);
    }

    /**
     * Clamps each current bound into the window from the first argument to the second: 0..100 with
     * 10 and 50 becomes 10..50, while 20..30 stays 20..30.
     */
    public final void intersectBounds(T newMax, T newMin) {
        T maxi = this.converter.compare(this.min, newMax) < 0 ? newMax : this.min;
        maxi = ((NumericOps)this.converter).compare(maxi, newMin) > 0 ? newMin : maxi;
        T mini = this.converter.compare(this.max, newMin) <= 0 ? this.max : newMin;
        mini = this.converter.compare(mini, newMax) >= 0 ? mini : newMax;
        this.setBounds(maxi, mini);
    }

    public final NumericOps<T> getAxis(){
        return this.converter;
    }

    /**
     * Observers run on the caller's thread while this lock is held, so addVisitor and
     * removeVisitor wait until every observer has been called.
     */
    public final synchronized void notifyObservers(T oldMax, T oldMin, T newMax, T newMin, int flags) {
        int count = this.observers.size();

        for(int index = 0; index < count; ++index) {
            ((Interpolator) this.observers.get(index)).interpolate(oldMax, oldMin, newMax, newMin, flags);
        }
    }

    public Object clone() {
        return this.copy();

    }

    /**
     * Only the concrete class and both bounds count; observers and converter are ignored, matching
     * hashCode.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            return this.max.equals(((RangeBase) obj).max) && this.min.equals(((RangeBase) obj).min);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = this.max.hashCode();
        result = 31 * result + this.min.hashCode();
        return result;
    }

    /**
     * Clamps this range's bounds into the other range's min..max.
     */
    public final void setFrom(Range<T> range) {
        this.intersectBounds(range.getMin(), range.getMax());
    }

    /**
     * Raises start to the anchor's getMinAsDouble() and lowers end to its getMaxAsDouble() before handing them
     * to pan.
     */
    public final void copyRangeFrom(double start, double end, Range<T> anchor) {
        start = Math.max(start, anchor.getMinAsDouble());
        end = Math.min(end, anchor.getMaxAsDouble());
        this.pan(start, end);
    }

    /**
     * Builds the clamp window from the other range: Min pairs its min with this max, Max pairs
     * this min with its max, and MinMax or any other value takes both of its bounds. The current
     * bounds are then clamped into that window.
     */
    public final void combineWith(Range<T> range, RangeUpdateMode what) {
        Object lower = null;
        Object upper = null;
        switch(what) {
            case Min:
                lower = range.getMin();
                upper = this.max;
                break;
            case Max:
                lower = this.min;
                upper = range.getMax();
                break;
            default:
                lower = range.getMin();
                upper = range.getMax();
        }

        this.intersectBounds((T) lower, (T) upper);
    }

    public String toString() {
        return String.format("%s (Min = %s, Max = %s)", this.getClass().toString(), this.min.toString(), this.max.toString());
    }

    public final synchronized void removeVisitor(Interpolator<T> observer) {
        this.observers.remove(observer);
    }

    /**
     * Duplicates are skipped; the null check runs before the lock is taken.
     */
    public final void addVisitor(Interpolator<T> observer) {
        Preconditions.checkNotNull(observer, "observer");
        synchronized(this) {
            if (!this.observers.contains(observer)) {
                this.observers.add(observer);
            }

        }
    }



}
