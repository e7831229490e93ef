/*
 * Builds growable, primitive-backed lists for seven element classes (Double, Float, Long, Integer,
 * Short, Byte and Date), chosen by class through a static registry. createBuffer and
 * createSearchableBuffer look the class up in factories and ask its provider for a plain buffer or
 * a searchable one; a class with no provider throws UnsupportedOperationException. Each plain
 * buffer keeps its values in a primitive array that grows by doubling, shifts the tail on insert
 * and removal, and zero-fills slots it vacates. Each searchable subclass first runs its base
 * mutator, then rechecks only the touched range to keep a sorted flag, an even-spacing flag and
 * the current step, and searchIndex passes the sorted flag to a SciListUtil helper. Dates are held
 * as long timestamps.
 */
package app.fifo;

import android.os.Parcel;
import android.os.Parcelable;

import chart.axis2.RoundingMode;
import com.ixvevio.data.model.SciListUtil;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A factory which creates auto-resizing buffers of fundamental data types
 */
public final class FifoBufferFactory {
    /**
     * Maps each boxed element class to the provider that builds both of its buffer kinds. The
     * static block below fills it once and both create methods read it. It is public and mutable,
     * so a provider put in at run time is used by later create calls, and a put for an existing
     * key replaces that type's buffers.
     */
    public static final HashMap<Class<?>, IndexedRangeProvider<?>> factories = new HashMap<>();
    static {
        // Double pairs SearchableDoubleBuffer (createRange) with DoubleBuffer (createValueRange).
        // Every entry below follows the same pairing for its own type, and both methods pass
        // capacity straight to the buffer constructor.
        factories.put(Double.class, new IndexedRangeProvider<Double>() {
            @Override
            public SearchableList<Double> createRange(int capacity) {
                return new SearchableDoubleBuffer(capacity);
            }

            @Override
            public ParcelableList<Double> createValueRange(int capacity) {
                return new DoubleBuffer(capacity);
            }
        });

        // Float buffers store primitive floats, but the searchable variant keeps its step and
        // slope as doubles, so its spacing arithmetic runs in double precision.
        factories.put(Float.class, new IndexedRangeProvider<Float>() {
            @Override
            public SearchableList<Float> createRange(int capacity) {
                return new SearchableFloatBuffer(capacity);
            }

            @Override
            public ParcelableList<Float> createValueRange(int capacity) {
                return new FloatBuffer(capacity);
            }
        });

        // Long buffers use replaceAt, elementAt and insertAt where the double and float buffers
        // use setValue, valueAt and insertValue. The list API they implement names these methods
        // differently.
        factories.put(Long.class, new IndexedRangeProvider<Long>() {
            @Override
            public SearchableList<Long> createRange(int capacity) {
                return new SearchableLongBuffer(capacity);
            }

            @Override
            public ParcelableList<Long> createValueRange(int capacity) {
                return new LongBuffer(capacity);
            }
        });

        // Integer buffers mirror the double layout, with an elements array, a count and the
        // setValue, valueAt and insertValue names.
        factories.put(Integer.class, new IndexedRangeProvider<Integer>() {
            @Override
            public SearchableList<Integer> createRange(int capacity) {
                return new SearchableIntBuffer(capacity);
            }

            @Override
            public ParcelableList<Integer> createValueRange(int capacity) {
                return new IntBuffer(capacity);
            }
        });

        // Short buffers share the Long naming (replaceAt, elementAt, insertAt) and store primitive
        // shorts.
        factories.put(Short.class, new IndexedRangeProvider<Short>() {
            @Override
            public SearchableList<Short> createRange(int capacity) {
                return new SearchableShortBuffer(capacity);
            }

            @Override
            public ParcelableList<Short> createValueRange(int capacity) {
                return new ShortBuffer(capacity);
            }
        });

        // Byte buffers name their array data and their length size, and use byte-specific method
        // names such as addByte and insertBytes.
        factories.put(Byte.class, new IndexedRangeProvider<Byte>() {
            @Override
            public SearchableList<Byte> createRange(int capacity) {
                return new SearchableByteBuffer(capacity);
            }

            @Override
            public ParcelableList<Byte> createValueRange(int capacity) {
                return new ByteBuffer(capacity);
            }
        });

        // Date buffers keep each date as a long in a values array; only searchIndex handles a Date
        // object, turning it into a long with getTime.
        factories.put(Date.class, new IndexedRangeProvider<Date>() {
            @Override
            public SearchableList<Date> createRange(int capacity) {
                return new SearchableDateBuffer(capacity);
            }

            @Override
            public ParcelableList<Date> createValueRange(int capacity) {
                return new DateBuffer(capacity);
            }
        });
    }

    /**
     * Returns a plain, non-searchable buffer for type with initial capacity count. The lookup
     * matches the exact class object, so a subclass of a registered type misses and throws.
     * Example: createBuffer(Double.class, 16) yields a DoubleBuffer built with capacity 16, while
     * createBuffer(String.class, 16) throws UnsupportedOperationException with a message naming
     * String.
     */
    public static <T extends Comparable<T>> ParcelableList<T> createBuffer(Class<T> type, int count) {
        // The unchecked cast holds because the static block pairs every key with a provider of
        // that same element type; a provider put in by hand under a mismatched key would only fail
        // later, when an element is read.
        @SuppressWarnings("unchecked")
        final IndexedRangeProvider<T> provider = (IndexedRangeProvider<T>)factories.get(type);

        if (provider == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", type.getSimpleName()));
        }

        return provider.createValueRange(count);
    }

    /**
     * Same lookup and failure rule as createBuffer, but returns the searchable variant, which also
     * tracks order and spacing as values are appended or inserted.
     */
    public static <T extends Comparable<T>> SearchableList<T> createSearchableBuffer(Class<T> type, int count) {
        @SuppressWarnings("unchecked")
        final IndexedRangeProvider<T> provider = (IndexedRangeProvider<T>)factories.get(type);

        if (provider == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory", type.getSimpleName()));
        }

        return provider.createRange(count);
    }

    /**
     * Growable list of primitive doubles. elements is the backing array, only its first count
     * slots hold live values, and every structural change increments modCount. All writes go
     * through ensureCapacity, so the array is replaced, never resized in place.
     */
    public static class DoubleBuffer extends AbstractDoubleList {
        /**
         * Android looks up a Parcelable's static CREATOR field by that name; newArray returns a
         * typed array of the requested length with every slot null.
         */
        public static final Parcelable.Creator<DoubleBuffer> CREATOR = new Parcelable.Creator<DoubleBuffer>() {
            @Override
            public DoubleBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public DoubleBuffer[] newArray(int size) {
                return new DoubleBuffer[size];
            }
        };
        public DoubleBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Builds a separate buffer sized end - start and copies as many entries as the new backing
         * array holds, read from src starting at start. Example: start 2 and end 5 copy
         * src.elements[2..4] into slots 0..2.
         */
        public DoubleBuffer(DoubleBuffer src, int start, int end) {
            super(end - start);
            System.arraycopy(src.elements, start, elements, 0, elements.length);
        }
        /**
         * Grows the backing array only when it is shorter than minCapacity; otherwise it does
         * nothing. Example: length 0 and minCapacity 1 give 4; length 4 and minCapacity 5 give 8;
         * length 4 and minCapacity 20 give 20, because doubling alone falls short.
         */
        public final void ensureCapacity(int minCapacity) {
            double[] oldData = elements;
            if (oldData.length < minCapacity)
            {
                // Doubling keeps a run of single appends at amortised constant cost. If
                // oldData.length * 2 overflows to a negative int, the next line also catches it
                // and uses minCapacity instead.
                int newCapacity = (oldData.length == 0) ? 4 : (oldData.length * 2);
                if (newCapacity < minCapacity) newCapacity = minCapacity;
                if (newCapacity < count) throw new IllegalArgumentException("capacity");
                if (newCapacity != count)
                {
                    if (newCapacity > 0)
                    {
                        final double[] newArray = new double[newCapacity];
                        // Only the live prefix is copied; slots from count onward start at zero in
                        // the fresh array.
                        if (count > 0)  System.arraycopy(oldData, 0, newArray, 0, count);
                        elements = newArray;
                    }
                    else
                        elements = new double[0];
                }
            }
        }
        /**
         * Writes one slot and returns the value it replaced. The index is bounded by the array
         * length, not by count.
         */
        @Override
        public double setValue(int index, double value) {
            final double result = elements[index];
            modCount++;
            elements[index] = value;
            return result;
        }
        @Override
        public double valueAt(int index) {
            return elements[index];
        }
        /**
         * Checks the bounds first: start below 0 or end beyond count gives
         * IndexOutOfBoundsException, and start after end gives IllegalArgumentException. It then
         * returns a newly filled buffer, not a view, so later writes to either list do not reach
         * the other. Example: on count 6, subList(2, 6) is accepted and subList(2, 7) throws.
         */
        @Override
        public List<Double> subList(int start, int end) {
            if (start < 0 || end > count) throw new IndexOutOfBoundsException();
            if (start > end) throw new IllegalArgumentException();
            return new DoubleBuffer(this, start, end);
        }
        /**
         * Grows only when the array is full, through ensureCapacity(oldCount + 1), so the capacity
         * doubles. Example: capacity 4 holding 4 values becomes 8 before the fifth value lands at
         * index 4.
         */
        @Override
        public boolean appendValue(double value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);
            elements[count++] = value;
            modCount++;
            return true;
        }

        /**
         * Appends the first numValues entries of values. ensureCapacity does nothing when there is
         * already room. Example: count 3 and numValues 2 copy values[0..1] into slots 3..4 and
         * leave count at 5.
         */
        @Override
        public boolean appendArray(double[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(values, 0, elements, count, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * index is expected in 0..count. At index == count nothing is shifted and the call acts as
         * an append. Capacity is secured before the shift because the shift writes one slot past
         * the current last value.
         */
        @Override
        public boolean insertValue(int index, double value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);

            // Moves the tail right by one to open a gap. Example: [1,3,4] with insertValue(1, 2)
            // becomes [1,1,3,4] here, and the next line makes it [1,2,3,4].
            if (index < count)
            {
                System.arraycopy(elements, index, elements, index + 1, count - index);
            }
            elements[index] = value;
            count++;
            modCount++;
            return true;
        }
        @Override
        public boolean insertArray(int index, double[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(elements, index, elements, index + numValues, count - index);
            System.arraycopy(values, 0, elements, index, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * The parameter count shadows the field, so the field is reached as this.count throughout.
         * A count of zero or less changes nothing, not even modCount.
         */
        @Override
        public void removeRange(int index, int count) {
            if (count > 0) {
                int newCount = this.count - count;
                this.count = newCount;
                // Slides the survivors left over the removed block. Example: [a,b,c,d,e] with
                // removeRange(1, 2) gives newCount 3 and copies d,e into slots 1..2, leaving
                // [a,d,e,d,e].
                if (index < newCount) System.arraycopy(elements, index + count, elements, index, newCount - index);
                // Zeroes the slots that fell off the end, which turns the example above into
                // [a,d,e,0,0], so no old value lingers past count.
                Arrays.fill(elements, this.count, this.count + count, 0.0);
                modCount++;
            }
        }
        /**
         * Zeroes only the live prefix and resets count. On an empty buffer it returns without
         * touching modCount.
         */
        @Override
        public void clear() {
            if (count > 0) {
                Arrays.fill(elements, 0, count, 0.0);
                count = 0;
                modCount++;
            }
        }
    }

    /**
     * Adds order and spacing bookkeeping to DoubleBuffer. Every append or insert runs the base
     * mutation first, then rechecks only the new values and their neighbours, updating _isSorted,
     * _isEvenlySpaced and _step. No append or insert ever sets a flag back to true; only clear
     * does.
     */
    public static class SearchableDoubleBuffer extends DoubleBuffer implements SearchableList<Double>  {

        /**
         * Parcel lookup field for this subclass, kept apart from the parent's so that Android
         * finds a creator typed to SearchableDoubleBuffer.
         */
        public static final Parcelable.Creator<SearchableDoubleBuffer> CREATOR = new Parcelable.Creator<SearchableDoubleBuffer>() {
            @Override
            public SearchableDoubleBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public SearchableDoubleBuffer[] newArray(int size) {
                return new SearchableDoubleBuffer[size];
            }
        };

        /**
         * True on an empty buffer. Once false it stays false until clear, and it also freezes the
         * spacing flag, because both update methods return at their first line when it is false.
         */
        public boolean _isSorted = true;
        /**
         * Reported by isFixedSize. Any removeRange clears it, and so does a gap or run slope that
         * misses _step by more than the tolerance.
         */
        public boolean _isEvenlySpaced = true;
        /**
         * Current gap between neighbours. It stays 1 until the first measurement replaces it, and
         * it also sets the tolerance, which is _step times 0.000125.
         */
        public double _step = 1.;
        /**
         * Scratch output of isLinearRun. The update methods read it straight after the call to
         * compare a new run against _step, and reset it to 1 before each check.
         */
        public double _slope;

        /**
         * Hands the run [start, start + count) and the tolerance to the helper, stores what it
         * returns in _slope, and counts the run as linear only when that value is above zero. A
         * zero or negative result therefore marks the buffer as not evenly spaced.
         */
        public final boolean isLinearRun(int start, int count, double tolerance) {
            _slope = SciListUtil.a_4.m(elements, start, count, tolerance);
            return _slope > 0.;
        }

        // Updates the sorted and evenly-spaced flags after values were appended at the end
        private void updateAfterAppend(int numValues) {
            // Once the buffer is unsorted nothing more is tracked, and _isEvenlySpaced keeps
            // whatever value it had.
            if (!_isSorted) return;
            int count = this.count;
            // start is the index of the first appended value: a count of 5 after appending 2 gives
            // start 3.
            int start = count - numValues;

            // A single value is ordered by itself, so the helper is consulted only for runs of two
            // or more.
            boolean isSorted = numValues == 1 || SciListUtil.a_4.q(elements, start, numValues);
            // Checks the seam between the old last value and the first new one. When the buffer
            // was empty before (start 0) there is no seam to check.
            isSorted = isSorted && (count <= 1 || start <= 0 || elements[start] >= elements[start - 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            // Reset so that the single-value path, which skips isLinearRun, leaves a known value.
            // On the first append into an empty buffer that 1 becomes _step.
            _slope = 1.;
            // The tolerance scales with the step: a step of 2 gives 0.00025 and a step of 1000
            // gives 0.125.
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = numValues == 1 || this.isLinearRun(start, numValues, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // When a run of two or more joins existing values, its own slope must match the step
            // already in force. A run into an empty buffer (count equals numValues) skips this
            // test and sets the step from its slope below.
            if (count > numValues && numValues >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Trace for appends of 0, 2 and 4 one at a time. The 0 goes in at start 0, so _step
            // becomes the reset slope of 1. The 2 gives delta 2 with count 2, and the nonzero
            // branch sets _step to 2. The 4 gives delta 2 with count 3, which is within 0.00025 of
            // 2, so _step stays 2.
            if (start > 0)
            {
                double delta = elements[start] - elements[start - 1];
                // With only two values there is no earlier gap to compare against, so the first
                // gap becomes the step unless it is zero.
                if (count > 2)
                {
                    // Written as a negated greater-than, so a NaN difference counts as within
                    // tolerance.
                    if (!(Math.abs(delta - _step) > tolerance))
                    {
                        // Taking the measured gap lets _step follow small drift within the
                        // tolerance instead of staying at its first value.
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
                else
                {
                    // A zero first gap (two equal values) can't serve as a step, so spacing is
                    // marked as lost.
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
            }
            else { _step = _slope; }
        }

        // Updates the sorted and evenly-spaced flags after values were inserted at start
        public final void updateAfterRange(int start, int count) {
            if (!_isSorted) return;
            // count1 is the buffer size after the insert, while the parameter count is the number
            // of inserted values.
            int count1 = this.count;
            boolean isSorted = count == 1 || SciListUtil.a_4.q(elements, start, count);
            // end is the last inserted index: inserting 3 values at index 2 gives end 4.
            int end = start + count - 1;
            // The block must be ordered internally and fit between its neighbours. Example:
            // [0,1,3] with 2 inserted at index 2 becomes [0,1,2,3], with count1 4, start and end
            // 2. Then 2 >= 1 and 2 <= 3, so the buffer stays sorted. Inserting 5 there instead
            // fails the right-hand test, because 5 > 3.
            isSorted = isSorted && (start == 0 || elements[start] >= elements[start - 1]) && (end >= count1 - 1 || elements[end] <= elements[end + 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            double tolerance = _step * 0.000125;
            // A single inserted value skips the run test; _slope then keeps the 1 set just above.
            boolean isEvenSpaced = count == 1 || this.isLinearRun(start, count, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // Same rule as on append: a multi-value block going into a non-empty buffer must have
            // a slope within tolerance of _step.
            if (count1 > count && count >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Left seam: the gap between the value before the block and the first inserted value.
            if (start > 0)
            {
                // Example: [0,2] with _step 2 and 1 inserted at index 1 becomes [0,1,2]. Here
                // count1 is 3, the left delta is 1, and |1 - 2| exceeds 0.00025, so spacing is
                // lost and the method returns.
                double delta = elements[start] - elements[start - 1];
                if (count1 > 2)
                {
                    if (!(Math.abs(delta - _step) > tolerance))
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            // Right seam: the gap between the last inserted value and the value shifted after it.
            // An insert that ends at the last index has no right seam and takes the else branch,
            // which sets _step to _slope.
            if (end < count1 - 1)
            {
                // Measured after the base insert has shifted the tail, so end + 1 holds the old
                // value that used to sit at start.
                double delta = elements[end + 1] - elements[end];
                if (count1 > 2)
                {
                    if (!(Math.abs(delta - _step) > tolerance))
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            else { _step = _slope; }
        }

        /**
         * Reports the flag as the update methods left it, without rescanning the array.
         */
        @Override
        public boolean isSorted() { return _isSorted; }
        /**
         * Returns the even-spacing flag.
         */
        @Override
        public boolean isFixedSize() { return _isEvenlySpaced; }
        public SearchableDoubleBuffer(int capacity) {
            super(capacity);
        }
        @Override
        public double setValue(int index, double value) {
            final double result = super.setValue(index, value);
            return result;
        }
        /**
         * Passes only the live range [0, count), the current sorted flag and the rounding mode to
         * the helper, so slots past count are never searched.
         */
        @Override
        public int searchIndex(Double element, RoundingMode mode) {
            return SciListUtil.a_4.g(elements, 0, count, _isSorted, (Double) element, mode);
        }
        @Override
        public void clear() {
            super.clear();
            _isSorted = true;
            _isEvenlySpaced = true;
            _step = 1.;
        }
        /**
         * The base append runs first so that count already includes the new value when
         * updateAfterAppend(1) works out start as count - 1.
         */
        @Override
        public boolean appendValue(double value) {
            super.appendValue(value);
            updateAfterAppend(1);
            return true;
        }
        /**
         * Same order as appendValue: the base copy runs first, then one update call covers the
         * whole appended run.
         */
        @Override
        public boolean appendArray(double[] values, int numValues) {
            super.appendArray(values, numValues);
            updateAfterAppend(numValues);
            return true;
        }
        /**
         * updateAfterRange reads neighbours on both sides of index, so it must run after the base
         * insert has shifted the tail.
         */
        @Override
        public boolean insertValue(int index, double value) {
            super.insertValue(index, value);
            updateAfterRange(index, 1);
            return true;
        }
        /**
         * The whole block is checked as one run, then at both seams, after the base class has
         * placed it.
         */
        @Override
        public boolean insertArray(int index, double[] values, int numValues) {
            super.insertArray(index, values, numValues);
            updateAfterRange(index, numValues);
            return true;
        }
        /**
         * Removing values keeps a sorted buffer sorted, so only the spacing flag is dropped. It is
         * dropped without measuring what remains, even for a zero-length removal.
         */
        @Override
        public void removeRange(int index, int count) {
            super.removeRange(index, count);
            _isEvenlySpaced = false;
        }
    }

    /**
     * Growable list of primitive floats with the same layout and growth rules as DoubleBuffer:
     * elements holds the values, count marks how many are live, and structural changes increment
     * modCount.
     */
    public static class FloatBuffer extends AbstractFloatList {
        /**
         * Android looks up this static CREATOR by name when reading a FloatBuffer from a Parcel;
         * newArray returns a typed array of null slots.
         */
        public static final Parcelable.Creator<FloatBuffer> CREATOR = new Parcelable.Creator<FloatBuffer>() {
            @Override
            public FloatBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public FloatBuffer[] newArray(int size) {
                return new FloatBuffer[size];
            }
        };
        public FloatBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Fills a separate buffer sized end - start by copying from src.elements at start, so
         * changes to the source don't show through.
         */
        public FloatBuffer(FloatBuffer src, int start, int end) {
            super(end - start);
            System.arraycopy(src.elements, start, elements, 0, elements.length);
        }
        /**
         * Grows to the larger of twice the current length (or 4 if empty) and minCapacity.
         * Example: length 8 and minCapacity 9 give 16; length 8 and minCapacity 40 give 40.
         */
        public final void ensureCapacity(int minCapacity) {
            float[] oldData = elements;
            if (oldData.length < minCapacity)
            {
                // If doubling overflows to a negative, the minCapacity comparison on the next line
                // takes over.
                int newCapacity = (oldData.length == 0) ? 4 : (oldData.length * 2);
                if (newCapacity < minCapacity) newCapacity = minCapacity;
                if (newCapacity < count) throw new IllegalArgumentException("capacity");
                if (newCapacity != count)
                {
                    if (newCapacity > 0)
                    {
                        final float[] newArray = new float[newCapacity];
                        // Copies only the live prefix; the rest of the new array starts at 0.0f.
                        if (count > 0)  System.arraycopy(oldData, 0, newArray, 0, count);
                        elements = newArray;
                    }
                    else
                        elements = new float[0];
                }
            }
        }
        /**
         * Returns the replaced value. The index is bounded by the array length, not by count.
         */
        @Override
        public float setValue(int index, float value) {
            final float result = elements[index];
            modCount++;
            elements[index] = value;
            return result;
        }
        @Override
        public float valueAt(int index) {
            return elements[index];
        }
        /**
         * Rejects start < 0, end > count and start > end, then returns a copy of the range rather
         * than a view.
         */
        @Override
        public List<Float> subList(int start, int end) {
            if (start < 0 || end > count) throw new IndexOutOfBoundsException();
            if (start > end) throw new IllegalArgumentException();
            return new FloatBuffer(this, start, end);
        }
        /**
         * Grows only when full, which doubles the capacity, then stores the value at the old
         * count.
         */
        @Override
        public boolean appendValue(float value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);
            elements[count++] = value;
            modCount++;
            return true;
        }

        /**
         * Copies values[0..numValues) after the live prefix. Example: count 2 and numValues 3 fill
         * slots 2..4 and leave count at 5.
         */
        @Override
        public boolean appendArray(float[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(values, 0, elements, count, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * index is expected in 0..count; at count nothing shifts. Capacity comes first because the
         * shift needs one free slot at the end.
         */
        @Override
        public boolean insertValue(int index, float value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);

            if (index < count)
            {
                System.arraycopy(elements, index, elements, index + 1, count - index);
            }
            elements[index] = value;
            count++;
            modCount++;
            return true;
        }
        /**
         * Shifts the tail by numValues before copying the new values in, so the existing values
         * are not overwritten.
         */
        @Override
        public boolean insertArray(int index, float[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(elements, index, elements, index + numValues, count - index);
            System.arraycopy(values, 0, elements, index, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * The count parameter shadows the field, hence this.count. Example: count 4 and
         * removeRange(0, 1) move slots 1..3 to 0..2 and zero slot 3.
         */
        @Override
        public void removeRange(int index, int count) {
            if (count > 0) {
                int newCount = this.count - count;
                this.count = newCount;
                if (index < newCount) System.arraycopy(elements, index + count, elements, index, newCount - index);
                // Clears the vacated tail so stale floats don't remain past count.
                Arrays.fill(elements, this.count, this.count + count, 0.0f);
                modCount++;
            }
        }
        /**
         * Zeroes the live prefix only. An already empty buffer is left untouched, with modCount
         * unchanged.
         */
        @Override
        public void clear() {
            if (count > 0) {
                Arrays.fill(elements, 0, count, 0.0f);
                count = 0;
                modCount++;
            }
        }
    }

    /**
     * Float counterpart of SearchableDoubleBuffer. Each append or insert calls the base method
     * first and then rechecks order and spacing over the touched range, while the step and slope
     * are kept as doubles.
     */
    public static class SearchableFloatBuffer extends FloatBuffer implements SearchableList<Float>  {

        public static final Parcelable.Creator<SearchableFloatBuffer> CREATOR = new Parcelable.Creator<SearchableFloatBuffer>() {
            @Override
            public SearchableFloatBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public SearchableFloatBuffer[] newArray(int size) {
                return new SearchableFloatBuffer[size];
            }
        };

        /**
         * Stays false once an append or insert breaks the order, until clear. While false, the
         * spacing flag also stops being updated.
         */
        public boolean _isSorted = true;
        /**
         * Read through isFixedSize. removeRange clears it, as does any gap or run slope that
         * misses _step beyond the tolerance.
         */
        public boolean _isEvenlySpaced = true;
        /**
         * Current spacing as a double, starting at 1. The tolerance is this value times 0.000125,
         * so a step of 0.5 allows 0.0000625.
         */
        public double _step = 1.;
        /**
         * Output of isLinearRun, compared with _step right after the call.
         */
        public double _slope;

        /**
         * Stores the helper's result for the float run in _slope and reports the run as linear
         * only when that result is positive.
         */
        public final boolean isLinearRun(int start, int count, double tolerance) {
            _slope = SciListUtil.a_4.C(elements, start, count, tolerance);
            return _slope > 0.;
        }

        // Updates the sorted and evenly-spaced flags after values were appended at the end
        private void updateAfterAppend(int numValues) {
            if (!_isSorted) return;
            int count = this.count;
            // start is the index of the first appended float: after appending 3 to reach count 7,
            // start is 4.
            int start = count - numValues;

            // Only runs of two or more floats need the helper; a single value can't be out of
            // order by itself.
            boolean isSorted = numValues == 1 || SciListUtil.a_4.r(elements, start, numValues);
            // The join with the previous last value must not step down. An empty buffer before the
            // append (start 0) has nothing to join.
            isSorted = isSorted && (count <= 1 || start <= 0 || elements[start] >= elements[start - 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            // Relative tolerance: with _step 4 it is 0.0005, so a new gap of 4.0004 still counts
            // as even.
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = numValues == 1 || this.isLinearRun(start, numValues, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A multi-value append into existing data must carry the same slope as the current
            // step; appending into an empty buffer instead sets the step from the slope.
            if (count > numValues && numValues >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Example: [1,2] and then 3 gives delta 1 with count 3 > 2, which is within 0.000125
            // of _step 1, so _step stays 1.
            if (start > 0)
            {
                // The cast makes the subtraction run in double, matching the precision of _step.
                double delta = elements[start] - (double) elements[start - 1];
                // With two values there is no prior gap to compare, so any nonzero first gap
                // becomes the step.
                if (count > 2)
                {
                    if (!(Math.abs(delta - _step) > tolerance))
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
            }
            else { _step = _slope; }
        }

        // Updates the sorted and evenly-spaced flags after values were inserted at start
        public final void updateAfterRange(int start, int count) {
            if (!_isSorted) return;
            // Size after the insert; the parameter count is how many floats went in.
            int count1 = this.count;
            // The inserted run is checked only when it holds more than one value.
            boolean isSorted = count == 1 || SciListUtil.a_4.r(elements, start, count);
            int end = start + count - 1;
            // Both seams must hold: the left neighbour must not exceed the first new value, and
            // the last new value must not exceed the right neighbour. Example: [1,4] with 2 and 3
            // inserted at index 1 passes 2 >= 1 and 3 <= 4.
            isSorted = isSorted && (start == 0 || elements[start] >= elements[start - 1]) && (end >= count1 - 1 || elements[end] <= elements[end + 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = count == 1 || this.isLinearRun(start, count, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A block of two or more going into a non-empty buffer must have a slope matching the
            // current step.
            if (count1 > count && count >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Checks the left seam first and returns as soon as spacing is lost, so the right seam
            // is then never measured.
            if (start > 0)
            {
                // Promoted to double before subtracting, like the append path.
                double delta = elements[start] - (double) elements[start - 1];
                if (count1 > 2)
                {
                    if (!(Math.abs(delta - _step) > tolerance))
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            // Right seam, present only when values sit after the block; otherwise _step is set
            // from the run's slope.
            if (end < count1 - 1)
            {
                // elements[end + 1] is the value that used to sit at start before the base insert
                // shifted it.
                double delta = elements[end + 1] - (double) elements[end];
                if (count1 > 2)
                {
                    if (!(Math.abs(delta - _step) > tolerance))
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            else { _step = _slope; }
        }

        /**
         * Returns the cached flag without scanning.
         */
        @Override
        public boolean isSorted() { return _isSorted; }
        /**
         * Returns the even-spacing flag.
         */
        @Override
        public boolean isFixedSize() { return _isEvenlySpaced; }
        public SearchableFloatBuffer(int capacity) {
            super(capacity);
        }
        @Override
        public float setValue(int index, float value) {
            final float result = super.setValue(index, value);
            return result;
        }
        /**
         * Searches only [0, count) and passes the cached sorted flag, which is why that flag is
         * refreshed on every append and insert.
         */
        @Override
        public int searchIndex(Float element, RoundingMode mode) {
            return SciListUtil.a_4.h(elements, 0, count, _isSorted, (Float) element, mode);
        }
        /**
         * Restores the initial flags for an empty buffer; _slope is overwritten before its next
         * use.
         */
        @Override
        public void clear() {
            super.clear();
            _isSorted = true;
            _isEvenlySpaced = true;
            _step = 1.;
        }
        /**
         * Runs the base append first, so count already includes the value when the update derives
         * start.
         */
        @Override
        public boolean appendValue(float value) {
            super.appendValue(value);
            updateAfterAppend(1);
            return true;
        }
        @Override
        public boolean appendArray(float[] values, int numValues) {
            super.appendArray(values, numValues);
            updateAfterAppend(numValues);
            return true;
        }
        /**
         * The update reads the shifted neighbours, so it has to follow the base insert.
         */
        @Override
        public boolean insertValue(int index, float value) {
            super.insertValue(index, value);
            updateAfterRange(index, 1);
            return true;
        }
        @Override
        public boolean insertArray(int index, float[] values, int numValues) {
            super.insertArray(index, values, numValues);
            updateAfterRange(index, numValues);
            return true;
        }
        /**
         * Removal can't break the order, so only the spacing flag drops, with no measurement of
         * what is left.
         */
        @Override
        public void removeRange(int index, int count) {
            super.removeRange(index, count);
            _isEvenlySpaced = false;
        }
    }

    /**
     * Growable list of primitive longs, with elements and count as in the other numeric buffers,
     * but with the accessor names replaceAt, elementAt and insertAt.
     */
    public static class LongBuffer extends AbstractLongList {
        /**
         * Static CREATOR that Android reads by name for Parcel handling; newArray returns
         * null-filled LongBuffer arrays.
         */
        public static final Parcelable.Creator<LongBuffer> CREATOR = new Parcelable.Creator<LongBuffer>() {
            @Override
            public LongBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public LongBuffer[] newArray(int size) {
                return new LongBuffer[size];
            }
        };
        public LongBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Copies a slice of src.elements starting at start into a new buffer sized end - start.
         */
        public LongBuffer(LongBuffer src, int start, int end) {
            super(end - start);
            System.arraycopy(src.elements, start, elements, 0, elements.length);
        }
        /**
         * Same growth rule as the other buffers: double (or start at 4), but never below
         * minCapacity. Example: length 4 and minCapacity 6 give 8.
         */
        public final void ensureCapacity(int minCapacity) {
            long[] oldData = elements;
            if (oldData.length < minCapacity)
            {
                // Overflow of the doubling is caught by the comparison with minCapacity on the
                // next line.
                int newCapacity = (oldData.length == 0) ? 4 : (oldData.length * 2);
                if (newCapacity < minCapacity) newCapacity = minCapacity;
                if (newCapacity < count) throw new IllegalArgumentException("capacity");
                if (newCapacity != count)
                {
                    if (newCapacity > 0)
                    {
                        final long[] newArray = new long[newCapacity];
                        // Only live values move across; the rest of the new array starts at 0L.
                        if (count > 0)  System.arraycopy(oldData, 0, newArray, 0, count);
                        elements = newArray;
                    }
                    else
                        elements = new long[0];
                }
            }
        }
        /**
         * Returns the previous long at index and records the write in modCount. The index is
         * bounded by the array length, not by count.
         */
        @Override
        public long replaceAt(int index, long value) {
            final long result = elements[index];
            modCount++;
            elements[index] = value;
            return result;
        }
        @Override
        public long elementAt(int index) {
            return elements[index];
        }
        /**
         * Bounds against count are checked before copying the range into a separate LongBuffer.
         */
        @Override
        public List<Long> subList(int start, int end) {
            if (start < 0 || end > count) throw new IndexOutOfBoundsException();
            if (start > end) throw new IllegalArgumentException();
            return new LongBuffer(this, start, end);
        }
        /**
         * Doubles the capacity only when the array is full, then writes at the old count.
         */
        @Override
        public boolean appendValue(long value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);
            elements[count++] = value;
            modCount++;
            return true;
        }

        /**
         * Copies the first numValues longs from values after the live prefix, growing first if
         * needed.
         */
        @Override
        public boolean appendArray(long[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(values, 0, elements, count, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * Expects index in 0..count; an insert at count shifts nothing. Growing comes before the
         * shift, which needs one spare slot.
         */
        @Override
        public boolean insertAt(int index, long value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);

            if (index < count)
            {
                System.arraycopy(elements, index, elements, index + 1, count - index);
            }
            elements[index] = value;
            count++;
            modCount++;
            return true;
        }
        /**
         * The tail is shifted right by numValues before the new block is copied into the gap; the
         * opposite order would overwrite live values.
         */
        @Override
        public boolean insertArray(int index, long[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(elements, index, elements, index + numValues, count - index);
            System.arraycopy(values, 0, elements, index, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * This.count is the field and count is the removal length. Example: [10,20,30,40] with
         * removeRange(2, 2) needs no slide, since index 2 is not below newCount 2; slots 2..3 are
         * then zeroed.
         */
        @Override
        public void removeRange(int index, int count) {
            if (count > 0) {
                int newCount = this.count - count;
                this.count = newCount;
                if (index < newCount) System.arraycopy(elements, index + count, elements, index, newCount - index);
                // Clears the freed tail with 0L.
                Arrays.fill(elements, this.count, this.count + count, 0);
                modCount++;
            }
        }
        /**
         * Zeroes the live prefix. An empty buffer is left alone and modCount does not change.
         */
        @Override
        public void clear() {
            if (count > 0) {
                Arrays.fill(elements, 0, count, 0);
                count = 0;
                modCount++;
            }
        }
    }

    /**
     * Long counterpart of SearchableDoubleBuffer. The base mutation runs first, then the touched
     * range updates the sorted and spacing flags, and the tolerance tests here use <= rather than
     * a negated >.
     */
    public static class SearchableLongBuffer extends LongBuffer implements SearchableList<Long>  {

        public static final Parcelable.Creator<SearchableLongBuffer> CREATOR = new Parcelable.Creator<SearchableLongBuffer>() {
            @Override
            public SearchableLongBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public SearchableLongBuffer[] newArray(int size) {
                return new SearchableLongBuffer[size];
            }
        };

        /**
         * Once false it stays false until clear, and the spacing flag is no longer maintained.
         */
        public boolean _isSorted = true;
        /**
         * Read by isFixedSize; removeRange or a spacing mismatch on append or insert clears it.
         */
        public boolean _isEvenlySpaced = true;
        /**
         * Current step kept as a double, initially 1. The tolerance is 0.000125 times this value,
         * e.g. 0.125 for a step of 1000.
         */
        public double _step = 1.;
        /**
         * Written by isLinearRun and read right after by the update methods.
         */
        public double _slope;

        /**
         * Stores the helper's result in _slope and treats only a positive result as a linear run.
         */
        public final boolean isLinearRun(int start, int count, double tolerance) {
            _slope = SciListUtil.a_4.b(elements, start, count, tolerance);
            return _slope > 0.;
        }

        // Updates the sorted and evenly-spaced flags after values were appended at the end
        private void updateAfterAppend(int numValues) {
            if (!_isSorted) return;
            int count = this.count;
            // start is the index of the first appended long.
            int start = count - numValues;

            // Order is checked through the helper only when at least two longs were appended.
            boolean isSorted = numValues == 1 || SciListUtil.a_4.y(elements, start, numValues);
            // The first new value must not be smaller than the old last value; with start 0 there
            // is no old value.
            isSorted = isSorted && (count <= 1 || start <= 0 || elements[start] >= elements[start - 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            // Example: a step of 60000 gives a tolerance of 7.5, so a gap of 60005 still matches.
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = numValues == 1 || this.isLinearRun(start, numValues, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A run of two or more appended to existing data must carry a slope within tolerance
            // of _step.
            if (count > numValues && numValues >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Example: [100,200], then appending 300 gives delta 100 with count 3 > 2, which
            // matches _step 100 exactly, so _step stays 100.
            if (start > 0)
            {
                // The cast makes the subtraction run in double, so a gap between far-apart longs
                // such as Long.MAX_VALUE and Long.MIN_VALUE doesn't wrap around as a long
                // difference would.
                double delta = elements[start] - (double) elements[start - 1];
                // With only two values the first nonzero gap becomes the step outright.
                if (count > 2)
                {
                    // Unlike the negated form in the double and float buffers, this test is a
                    // plain <=.
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
            }
            else { _step = _slope; }
        }

        // Updates the sorted and evenly-spaced flags after values were inserted at start
        public final void updateAfterRange(int start, int count) {
            if (!_isSorted) return;
            // Size after the insert; the count parameter is the block length.
            int count1 = this.count;
            // A one-value insert skips the helper; longer blocks are checked as a run.
            boolean isSorted = count == 1 || SciListUtil.a_4.y(elements, start, count);
            int end = start + count - 1;
            // Example: [10,30] with 20 inserted at index 1 passes 20 >= 10 and 20 <= 30, so the
            // buffer stays sorted.
            isSorted = isSorted && (start == 0 || elements[start] >= elements[start - 1]) && (end >= count1 - 1 || elements[end] <= elements[end + 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = count == 1 || this.isLinearRun(start, count, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A block of two or more going into existing data must match the current step.
            if (count1 > count && count >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Left seam: the gap from the value before the block to its first element; a mismatch
            // returns at once.
            if (start > 0)
            {
                // Promoted to double before subtracting, as in the append path, to avoid long
                // overflow.
                double delta = elements[start] - (double) elements[start - 1];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            // Right seam, when values follow the block. An insert that ends at the last slot
            // instead sets _step from the run's slope.
            if (end < count1 - 1)
            {
                // The neighbour at end + 1 is the value that the base insert shifted right.
                double delta = elements[end + 1] - (double) elements[end];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            else { _step = _slope; }
        }



        /**
         * Returns the cached flag without rescanning.
         */
        @Override
        public boolean isSorted() { return _isSorted; }
        /**
         * Returns the even-spacing flag.
         */
        @Override
        public boolean isFixedSize() { return _isEvenlySpaced; }
        public SearchableLongBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Passes the write straight to LongBuffer.replaceAt and returns the old value.
         */
        @Override
        public long replaceAt(int index, long value) {
            final long result = super.replaceAt(index, value);
            return result;
        }
        /**
         * Searches the live range [0, count) only, using the cached sorted flag and the given
         * mode.
         */
        @Override
        public int searchIndex(Long element, RoundingMode mode) {
            return SciListUtil.a_4.t(elements, 0, count, _isSorted,(Long) element, mode);
        }
        /**
         * After the base clear the buffer is empty, so the flags return to their initial values.
         */
        @Override
        public void clear() {
            super.clear();
            _isSorted = true;
            _isEvenlySpaced = true;
            _step = 1.;
        }
        /**
         * The base append comes first so that updateAfterAppend sees the new count.
         */
        @Override
        public boolean appendValue(long value) {
            super.appendValue(value);
            updateAfterAppend(1);
            return true;
        }
        @Override
        public boolean appendArray(long[] values, int numValues) {
            super.appendArray(values, numValues);
            updateAfterAppend(numValues);
            return true;
        }
        /**
         * The update compares against the neighbours shifted by the base insert, so the order of
         * these calls matters.
         */
        @Override
        public boolean insertAt(int index, long value) {
            super.insertAt(index, value);
            updateAfterRange(index, 1);
            return true;
        }
        @Override
        public boolean insertArray(int index, long[] values, int numValues) {
            super.insertArray(index, values, numValues);
            updateAfterRange(index, numValues);
            return true;
        }
        /**
         * Removal keeps the order, so only spacing is dropped, and it is dropped without checking
         * the values that remain.
         */
        @Override
        public void removeRange(int index, int count) {
            super.removeRange(index, count);
            _isEvenlySpaced = false;
        }
    }

    /**
     * Growable list of primitive ints using the elements array, the count and the setValue,
     * valueAt and insertValue names.
     */
    public static class IntBuffer extends AbstractIntList {
        /**
         * Static CREATOR read by name for Parcel handling; newArray returns IntBuffer arrays of
         * null slots.
         */
        public static final Parcelable.Creator<IntBuffer> CREATOR = new Parcelable.Creator<IntBuffer>() {
            @Override
            public IntBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public IntBuffer[] newArray(int size) {
                return new IntBuffer[size];
            }
        };
        public IntBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Builds a detached copy of part of src, starting at start, sized end - start.
         */
        public IntBuffer(IntBuffer src, int start, int end) {
            super(end - start);
            System.arraycopy(src.elements, start, elements, 0, elements.length);
        }
        /**
         * Grows to twice the current length, 4 when empty, or minCapacity when that is larger.
         * Example: length 16 and minCapacity 17 give 32.
         */
        public final void ensureCapacity(int minCapacity) {
            int[] oldData = elements;
            if (oldData.length < minCapacity)
            {
                // A doubling that overflows past Integer.MAX_VALUE comes out negative and is
                // replaced by minCapacity.
                int newCapacity = (oldData.length == 0) ? 4 : (oldData.length * 2);
                if (newCapacity < minCapacity) newCapacity = minCapacity;
                if (newCapacity < count) throw new IllegalArgumentException("capacity");
                if (newCapacity != count)
                {
                    if (newCapacity > 0)
                    {
                        final int[] newArray = new int[newCapacity];
                        // Copies only the live ints; the unused part of the new array starts at 0.
                        if (count > 0)  System.arraycopy(oldData, 0, newArray, 0, count);
                        elements = newArray;
                    }
                    else
                        elements = new int[0];
                }
            }
        }
        /**
         * Returns the previous int. The index is checked only against the array length.
         */
        @Override
        public int setValue(int index, int value) {
            final int result = elements[index];
            modCount++;
            elements[index] = value;
            return result;
        }
        @Override
        public int valueAt(int index) {
            return elements[index];
        }
        /**
         * Bounds are checked against count before the range is copied into a new IntBuffer.
         */
        @Override
        public List<Integer> subList(int start, int end) {
            if (start < 0 || end > count) throw new IndexOutOfBoundsException();
            if (start > end) throw new IllegalArgumentException();
            return new IntBuffer(this, start, end);
        }
        /**
         * Grows only at full capacity, then writes the value at the old count.
         */
        @Override
        public boolean appendValue(int value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);
            elements[count++] = value;
            modCount++;
            return true;
        }

        /**
         * Appends values[0..numValues) after the live prefix.
         */
        @Override
        public boolean appendArray(int[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(values, 0, elements, count, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * Valid indexes run from 0 to count, and an insert at count is an append. Capacity is
         * secured before the one-slot shift.
         */
        @Override
        public boolean insertValue(int index, int value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);

            if (index < count)
            {
                System.arraycopy(elements, index, elements, index + 1, count - index);
            }
            elements[index] = value;
            count++;
            modCount++;
            return true;
        }
        /**
         * Shifts the tail first and then fills the gap. Example: [1,4] with insertArray(1, {2,3},
         * 2) gives [1,2,3,4].
         */
        @Override
        public boolean insertArray(int index, int[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(elements, index, elements, index + numValues, count - index);
            System.arraycopy(values, 0, elements, index, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * Example: [5,6,7] with removeRange(0, 1) slides 6 and 7 to slots 0..1 and zeroes slot 2.
         */
        @Override
        public void removeRange(int index, int count) {
            if (count > 0) {
                int newCount = this.count - count;
                this.count = newCount;
                if (index < newCount) System.arraycopy(elements, index + count, elements, index, newCount - index);
                // Clears the vacated tail slots.
                Arrays.fill(elements, this.count, this.count + count, 0);
                modCount++;
            }
        }
        /**
         * Zeroes the live prefix only. On an empty buffer nothing happens and modCount is
         * unchanged.
         */
        @Override
        public void clear() {
            if (count > 0) {
                Arrays.fill(elements, 0, count, 0);
                count = 0;
                modCount++;
            }
        }
    }

    /**
     * Int counterpart of SearchableDoubleBuffer. Every append or insert runs the base method first
     * and then refreshes the flags from the touched range.
     */
    public static class SearchableIntBuffer extends IntBuffer implements SearchableList<Integer>  {

        public static final Parcelable.Creator<SearchableIntBuffer> CREATOR = new Parcelable.Creator<SearchableIntBuffer>() {
            @Override
            public SearchableIntBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public SearchableIntBuffer[] newArray(int size) {
                return new SearchableIntBuffer[size];
            }
        };

        /**
         * Stays false once broken until clear, and while false the spacing flag is frozen too.
         */
        public boolean _isSorted = true;
        /**
         * Read through isFixedSize; cleared by removal or by a gap outside the tolerance.
         */
        public boolean _isEvenlySpaced = true;
        /**
         * Step between neighbours as a double, initially 1. With integer data a step of 3 gives a
         * tolerance of 0.000375, so only exact gaps match.
         */
        public double _step = 1.;
        /**
         * Written by isLinearRun and read immediately after it.
         */
        public double _slope;

        /**
         * Stores the helper's result in _slope; the run counts as linear only when that result is
         * positive.
         */
        public final boolean isLinearRun(int start, int count, double tolerance) {
            _slope = SciListUtil.a_4.B(elements, start, count, tolerance);
            return _slope > 0.;
        }

        // Updates the sorted and evenly-spaced flags after values were appended at the end
        private void updateAfterAppend(int numValues) {
            if (!_isSorted) return;
            int count = this.count;
            // Index of the first appended int within the now longer buffer.
            int start = count - numValues;

            // The helper is asked about order only for runs longer than one.
            boolean isSorted = numValues == 1 || SciListUtil.a_4.e(elements, start, numValues);
            // The first new value must not fall below the previous last value. Example: [1,5],
            // then appending 4 fails 4 >= 5, so the buffer becomes unsorted.
            isSorted = isSorted && (count <= 1 || start <= 0 || elements[start] >= elements[start - 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            // Proportional to the step, e.g. 0.000125 for a step of 1.
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = numValues == 1 || this.isLinearRun(start, numValues, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A multi-value run into existing data must share the current step.
            if (count > numValues && numValues >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Example: [0,3], then appending 6 gives delta 3 with count 3 > 2, which matches _step
            // 3.
            if (start > 0)
            {
                // The cast moves the subtraction into double, so a gap such as Integer.MAX_VALUE
                // minus -1 doesn't wrap as int arithmetic would.
                double delta = elements[start] - (double) elements[start - 1];
                // With two values the first gap becomes the step, unless it is zero.
                if (count > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
            }
            else { _step = _slope; }
        }

        // Updates the sorted and evenly-spaced flags after values were inserted at start
        public final void updateAfterRange(int start, int count) {
            if (!_isSorted) return;
            // Buffer size after the insert; count is the inserted block length.
            int count1 = this.count;
            // Only blocks of two or more are checked as a run.
            boolean isSorted = count == 1 || SciListUtil.a_4.e(elements, start, count);
            int end = start + count - 1;
            // Both seams must hold. Example: [2,8] with 5 inserted at index 1 passes 5 >= 2 and 5
            // <= 8.
            isSorted = isSorted && (start == 0 || elements[start] >= elements[start - 1]) && (end >= count1 - 1 || elements[end] <= elements[end + 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = count == 1 || this.isLinearRun(start, count, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A block of two or more into existing data must match _step.
            if (count1 > count && count >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Left seam first; a mismatch returns before the right seam is measured.
            if (start > 0)
            {
                // Computed in double, as on the append path.
                double delta = elements[start] - (double) elements[start - 1];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            // Right seam when values follow the block; an insert at the end sets _step from the
            // slope instead.
            if (end < count1 - 1)
            {
                // end + 1 holds the value that the base insert moved right.
                double delta = elements[end + 1] - (double) elements[end];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            else { _step = _slope; }
        }



        /**
         * Returns the cached sorted flag.
         */
        @Override
        public boolean isSorted() { return _isSorted; }
        /**
         * Returns the even-spacing flag.
         */
        @Override
        public boolean isFixedSize() { return _isEvenlySpaced; }
        public SearchableIntBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Delegates to IntBuffer.setValue and returns the old value.
         */
        @Override
        public int setValue(int index, int value) {
            final int result = super.setValue(index, value);
            return result;
        }
        /**
         * Searches [0, count) with the cached sorted flag; slots past count are never examined.
         */
        @Override
        public int searchIndex(Integer element, RoundingMode mode) {
            return SciListUtil.a_4.d(elements, 0, count, _isSorted,(Integer) element, mode);
        }
        /**
         * The flags return to their initial values once the base clear has emptied the buffer.
         */
        @Override
        public void clear() {
            super.clear();
            _isSorted = true;
            _isEvenlySpaced = true;
            _step = 1.;
        }
        /**
         * Base append first so that count already includes the value when start is derived.
         */
        @Override
        public boolean appendValue(int value) {
            super.appendValue(value);
            updateAfterAppend(1);
            return true;
        }
        @Override
        public boolean appendArray(int[] values, int numValues) {
            super.appendArray(values, numValues);
            updateAfterAppend(numValues);
            return true;
        }
        /**
         * Runs after the base insert, whose shift places the neighbours this update compares.
         */
        @Override
        public boolean insertValue(int index, int value) {
            super.insertValue(index, value);
            updateAfterRange(index, 1);
            return true;
        }
        @Override
        public boolean insertArray(int index, int[] values, int numValues) {
            super.insertArray(index, values, numValues);
            updateAfterRange(index, numValues);
            return true;
        }
        /**
         * Only spacing is dropped, since removal can't break the order.
         */
        @Override
        public void removeRange(int index, int count) {
            super.removeRange(index, count);
            _isEvenlySpaced = false;
        }
    }

    /**
     * Growable list of primitive shorts, with elements and count and the replaceAt, elementAt and
     * insertAt names.
     */
    public static class ShortBuffer extends AbstractShortList {
        /**
         * Static CREATOR read by name for Parcel handling; newArray returns ShortBuffer arrays of
         * null slots.
         */
        public static final Parcelable.Creator<ShortBuffer> CREATOR = new Parcelable.Creator<ShortBuffer>() {
            @Override
            public ShortBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public ShortBuffer[] newArray(int size) {
                return new ShortBuffer[size];
            }
        };
        public ShortBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Copies the requested slice of src into a new buffer sized end - start.
         */
        public ShortBuffer(ShortBuffer src, int start, int end) {
            super(end - start);
            System.arraycopy(src.elements, start, elements, 0, elements.length);
        }
        /**
         * Same growth rule: double, start at 4 when empty, and never go below minCapacity.
         * Example: length 4 and minCapacity 7 give 8.
         */
        public final void ensureCapacity(int minCapacity) {
            short[] oldData = elements;
            if (oldData.length < minCapacity)
            {
                // A doubling that overflows is replaced by minCapacity on the next line.
                int newCapacity = (oldData.length == 0) ? 4 : (oldData.length * 2);
                if (newCapacity < minCapacity) newCapacity = minCapacity;
                if (newCapacity < count) throw new IllegalArgumentException("capacity");
                if (newCapacity != count)
                {
                    if (newCapacity > 0)
                    {
                        final short[] newArray = new short[newCapacity];
                        // Only live shorts are copied; the rest of the new array starts at 0.
                        if (count > 0)  System.arraycopy(oldData, 0, newArray, 0, count);
                        elements = newArray;
                    }
                    else
                        elements = new short[0];
                }
            }
        }

        /**
         * Returns the replaced short. The index is bounded by the array length, not by count.
         */
        @Override
        public short replaceAt(int index, short value) {
            final short result = elements[index];
            modCount++;
            elements[index] = value;
            return result;
        }
        @Override
        public short elementAt(int index) {
            return elements[index];
        }
        /**
         * Checks the bounds against count, then copies the range into a new ShortBuffer.
         */
        @Override
        public List<Short> subList(int start, int end) {
            if (start < 0 || end > count) throw new IndexOutOfBoundsException();
            if (start > end) throw new IllegalArgumentException();
            return new ShortBuffer(this, start, end);
        }
        /**
         * Grows only when full, then writes at the old count.
         */
        @Override
        public boolean appendValue(short value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);
            elements[count++] = value;
            modCount++;
            return true;
        }

        /**
         * Copies values[0..numValues) after the live prefix.
         */
        @Override
        public boolean appendArray(short[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(values, 0, elements, count, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * index is expected in 0..count. Capacity comes before the one-slot shift that opens the
         * gap.
         */
        @Override
        public boolean insertAt(int index, short value) {
            int oldCount = count;
            if (oldCount == elements.length)
                ensureCapacity(oldCount + 1);

            if (index < count)
            {
                System.arraycopy(elements, index, elements, index + 1, count - index);
            }
            elements[index] = value;
            count++;
            modCount++;
            return true;
        }
        /**
         * The tail is moved before the block is copied, so no live short is overwritten.
         */
        @Override
        public boolean insertArray(int index, short[] values, int numValues) {
            ensureCapacity(count + numValues);
            System.arraycopy(elements, index, elements, index + numValues, count - index);
            System.arraycopy(values, 0, elements, index, numValues);
            count += numValues;
            modCount++;
            return true;
        }
        /**
         * The count parameter shadows the field. Example: [1,2,3,4] with removeRange(1, 2) slides
         * 4 to slot 1 and zeroes slots 2..3.
         */
        @Override
        public void removeRange(int index, int count) {
            if (count > 0) {
                int newCount = this.count - count;
                this.count = newCount;
                if (index < newCount) System.arraycopy(elements, index + count, elements, index, newCount - index);
                // The cast is needed because Arrays.fill on a short array takes a short value.
                Arrays.fill(elements, this.count, this.count + count, (short)0);
                modCount++;
            }
        }
        /**
         * Zeroes the live prefix. An empty buffer is left untouched.
         */
        @Override
        public void clear() {
            if (count > 0) {
                Arrays.fill(elements, 0, count, (short)0);
                count = 0;
                modCount++;
            }
        }
    }

    /**
     * Short counterpart of SearchableDoubleBuffer, with the same base-first ordering and the same
     * flag updates.
     */
    public static class SearchableShortBuffer extends ShortBuffer implements SearchableList<Short>  {

        public static final Parcelable.Creator<SearchableShortBuffer> CREATOR = new Parcelable.Creator<SearchableShortBuffer>() {
            @Override
            public SearchableShortBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public SearchableShortBuffer[] newArray(int size) {
                return new SearchableShortBuffer[size];
            }
        };

        /**
         * Once false it stays false until clear, and it also freezes the spacing flag.
         */
        public boolean _isSorted = true;
        /**
         * Read through isFixedSize; cleared by removal or by a spacing mismatch.
         */
        public boolean _isEvenlySpaced = true;
        /**
         * Current step kept as a double, initially 1, and the base of the tolerance.
         */
        public double _step = 1.;
        /**
         * Output of isLinearRun, consumed by the update methods.
         */
        public double _slope;

        /**
         * Stores the helper's result in _slope; only a positive result counts as linear.
         */
        public final boolean isLinearRun(int start, int count, double tolerance) {
            _slope = SciListUtil.a_4.s(elements, start, count, tolerance);
            return _slope > 0.;
        }

        // Updates the sorted and evenly-spaced flags after values were appended at the end
        private void updateAfterAppend(int numValues) {
            if (!_isSorted) return;
            int count = this.count;
            // start is the first appended index.
            int start = count - numValues;

            // Runs longer than one are checked through the helper.
            boolean isSorted = numValues == 1 || SciListUtil.a_4.w(elements, start, numValues);
            // Checks the join with the previous last value, if there was one.
            isSorted = isSorted && (count <= 1 || start <= 0 || elements[start] >= elements[start - 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            // Example: _step 10 gives a tolerance of 0.00125.
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = numValues == 1 || this.isLinearRun(start, numValues, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A multi-value append into existing data must match the current step.
            if (count > numValues && numValues >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Example: [10,20], then appending 30 gives delta 10 with count 3, which matches _step
            // 10.
            if (start > 0)
            {
                // No cast is needed: short minus short is computed as an int, and even -32768 to
                // 32767 gives 65535 without overflow.
                double delta = elements[start] - elements[start - 1];
                // With two values the first nonzero gap becomes the step.
                if (count > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
            }
            else { _step = _slope; }
        }

        // Updates the sorted and evenly-spaced flags after values were inserted at start
        public final void updateAfterRange(int start, int count) {
            if (!_isSorted) return;
            // Size after the insert; count is the block length.
            int count1 = this.count;
            // Single inserted values skip the run check.
            boolean isSorted = count == 1 || SciListUtil.a_4.w(elements, start, count);
            int end = start + count - 1;
            // Both seams must keep the order. Example: [1,9] with 5 at index 1 passes 5 >= 1 and 5
            // <= 9.
            isSorted = isSorted && (start == 0 || elements[start] >= elements[start - 1]) && (end >= count1 - 1 || elements[end] <= elements[end + 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = count == 1 || this.isLinearRun(start, count, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A multi-value block into existing data must match _step.
            if (count1 > count && count >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Left seam first; a mismatch returns at once.
            if (start > 0)
            {
                // Int arithmetic on promoted shorts, so the gap can't overflow.
                double delta = elements[start] - elements[start - 1];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            // Right seam when values follow the block; otherwise _step takes the run's slope.
            if (end < count1 - 1)
            {
                // end + 1 is the neighbour that the base insert shifted right.
                double delta = elements[end + 1] - elements[end];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            else { _step = _slope; }
        }



        /**
         * Returns the cached sorted flag.
         */
        @Override
        public boolean isSorted() { return _isSorted; }
        /**
         * Returns the even-spacing flag.
         */
        @Override
        public boolean isFixedSize() { return _isEvenlySpaced; }
        public SearchableShortBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Delegates the write to ShortBuffer.replaceAt and returns the old value.
         */
        @Override
        public short replaceAt(int index, short value) {
            final short result = super.replaceAt(index, value);
            return result;
        }
        /**
         * Searches only [0, count), passing the cached sorted flag and mode.
         */
        @Override
        public int searchIndex(Short element, RoundingMode mode) {
            return SciListUtil.a_4.x(elements, 0, count, _isSorted,(Short) element, mode);
        }
        /**
         * Restores the initial flag values for the now empty buffer.
         */
        @Override
        public void clear() {
            super.clear();
            _isSorted = true;
            _isEvenlySpaced = true;
            _step = 1.;
        }
        /**
         * Base append first, so that updateAfterAppend sees the new count.
         */
        @Override
        public boolean appendValue(short value) {
            super.appendValue(value);
            updateAfterAppend(1);
            return true;
        }
        @Override
        public boolean appendArray(short[] values, int numValues) {
            super.appendArray(values, numValues);
            updateAfterAppend(numValues);
            return true;
        }
        /**
         * The update reads the neighbours placed by the base shift, so it must come second.
         */
        @Override
        public boolean insertAt(int index, short value) {
            super.insertAt(index, value);
            updateAfterRange(index, 1);
            return true;
        }
        @Override
        public boolean insertArray(int index, short[] values, int numValues) {
            super.insertArray(index, values, numValues);
            updateAfterRange(index, numValues);
            return true;
        }
        /**
         * Removal can't break the order, so only the spacing flag is dropped.
         */
        @Override
        public void removeRange(int index, int count) {
            super.removeRange(index, count);
            _isEvenlySpaced = false;
        }
    }

    /**
     * Growable list of primitive bytes. Its array is data and its live length is size, but it
     * follows the same growth, shift and zero-fill rules as the other buffers.
     */
    public static class ByteBuffer extends AbstractByteList {
        /**
         * Static CREATOR read by name for Parcel handling; newArray returns ByteBuffer arrays of
         * null slots.
         */
        public static final Parcelable.Creator<ByteBuffer> CREATOR = new Parcelable.Creator<ByteBuffer>() {
            @Override
            public ByteBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public ByteBuffer[] newArray(int size) {
                return new ByteBuffer[size];
            }
        };
        public ByteBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Copies bytes from src.data starting at start into a new buffer sized end - start.
         */
        public ByteBuffer(ByteBuffer src, int start, int end) {
            super(end - start);
            System.arraycopy(src.data, start, data, 0, data.length);
        }
        /**
         * Doubles the array (4 when empty) but never below minCapacity. Example: length 4 and
         * minCapacity 100 give 100.
         */
        public final void ensureCapacity(int minCapacity) {
            byte[] oldData = data;
            if (oldData.length < minCapacity)
            {
                // A doubling that overflows is caught by the comparison with minCapacity.
                int newCapacity = (oldData.length == 0) ? 4 : (oldData.length * 2);
                if (newCapacity < minCapacity) newCapacity = minCapacity;
                // Compares against size, the live length, since this class has no count field.
                if (newCapacity < size) throw new IllegalArgumentException("capacity");
                if (newCapacity != size)
                {
                    if (newCapacity > 0)
                    {
                        final byte[] newArray = new byte[newCapacity];
                        // Copies only the size live bytes; the rest of the new array starts at 0.
                        if (size > 0)  System.arraycopy(oldData, 0, newArray, 0, size);
                        data = newArray;
                    }
                    else
                        data = new byte[0];
                }
            }
        }
        /**
         * Returns the replaced byte. The index is bounded by the array length, not by size.
         */
        @Override
        public byte setByte(int index, byte value) {
            final byte result = data[index];
            modCount++;
            data[index] = value;
            return result;
        }
        @Override
        public byte getByte(int index) {
            return data[index];
        }
        /**
         * Checks the bounds against size, then returns a separate copy of the range.
         */
        @Override
        public List<Byte> subList(int start, int end) {
            if (start < 0 || end > size) throw new IndexOutOfBoundsException();
            if (start > end) throw new IllegalArgumentException();
            return new ByteBuffer(this, start, end);
        }
        /**
         * Grows only when full, then stores at the old size.
         */
        @Override
        public boolean addByte(byte value) {
            int oldCount = size;
            if (oldCount == data.length)
                ensureCapacity(oldCount + 1);

            data[size++] = value;
            modCount++;
            return true;
        }

        /**
         * Appends values[0..numValues) after the live bytes.
         */
        @Override
        public boolean appendBytes(byte[] values, int numValues) {
            ensureCapacity(size + numValues);
            System.arraycopy(values, 0, data, size, numValues);
            size += numValues;
            modCount++;
            return true;
        }
        /**
         * Valid indexes are 0..size, and capacity is secured before the one-slot shift.
         */
        @Override
        public boolean insertByte(int index, byte value) {
            int oldCount = size;
            if (oldCount == data.length)
                ensureCapacity(oldCount + 1);

            if (index < size)
            {
                System.arraycopy(data, index, data, index + 1, size - index);
            }
            data[index] = value;
            size++;
            modCount++;
            return true;
        }
        /**
         * Shifts the tail before copying the new bytes in, so nothing live is overwritten.
         */
        @Override
        public boolean insertBytes(int index, byte[] values, int numValues) {
            ensureCapacity(size + numValues);
            System.arraycopy(data, index, data, index + numValues, size - index);
            System.arraycopy(values, 0, data, index, numValues);
            size += numValues;
            modCount++;
            return true;
        }
        /**
         * Example: size 5 with removeRange(4, 1) needs no slide, since index 4 is not below
         * newCount 4; only slot 4 is zeroed.
         */
        @Override
        public void removeRange(int index, int count) {
            if (count > 0) {
                int newCount = size - count;
                size = newCount;
                if (index < newCount) System.arraycopy(data, index + count, data, index, newCount - index);
                // The cast is needed because Arrays.fill on a byte array takes a byte value.
                Arrays.fill(data, size, size + count, (byte)0);
                modCount++;
            }
        }
        /**
         * Zeroes the live bytes; an empty buffer is left untouched.
         */
        @Override
        public void clear() {
            if (size > 0) {
                Arrays.fill(data, 0, size, (byte)0);
                size = 0;
                modCount++;
            }
        }
    }

    /**
     * Byte counterpart of SearchableDoubleBuffer, working on data and size. All comparisons use
     * signed byte values, so -128 sorts below 0 and 0 below 127.
     */
    public static class SearchableByteBuffer extends ByteBuffer implements SearchableList<Byte>  {

        public static final Parcelable.Creator<SearchableByteBuffer> CREATOR = new Parcelable.Creator<SearchableByteBuffer>() {
            @Override
            public SearchableByteBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public SearchableByteBuffer[] newArray(int size) {
                return new SearchableByteBuffer[size];
            }
        };

        /**
         * Once false it stays false until clear, and the spacing flag then stops changing.
         */
        public boolean _isSorted = true;
        /**
         * Read through isFixedSize; cleared by removal or by a spacing mismatch.
         */
        public boolean _isEvenlySpaced = true;
        /**
         * Current step as a double, initially 1.
         */
        public double _step = 1.;
        /**
         * Output of isLinearRun, read straight after by the update methods.
         */
        public double _slope;

        /**
         * Stores the helper's result for the byte run in _slope and counts only a positive result
         * as linear.
         */
        public final boolean isLinearRun(int start, int count, double tolerance) {
            _slope = SciListUtil.a_4.u(data, start, count, tolerance);
            return _slope > 0.;
        }

        // Updates the sorted and evenly-spaced flags after values were appended at the end
        private void updateAfterAppend(int numValues) {
            if (!_isSorted) return;
            // Named count locally to match the other buffers; the value is the byte buffer's size.
            int count = this.size;
            // Index of the first appended byte.
            int start = count - numValues;

            // Only runs longer than one need the helper's order check.
            boolean isSorted = numValues == 1 || SciListUtil.a_4.k(data, start, numValues);
            // The first new byte must not fall below the previous last byte under signed
            // comparison, so appending -1 after 100 makes the buffer unsorted.
            isSorted = isSorted && (count <= 1 || start <= 0 || data[start] >= data[start - 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            // Example: _step 2 gives a tolerance of 0.00025.
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = numValues == 1 || this.isLinearRun(start, numValues, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A multi-byte run into existing data must match the current step.
            if (count > numValues && numValues >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Example: [0,5], then appending 10 gives delta 5 with size 3, which matches _step 5.
            if (start > 0)
            {
                // Bytes are promoted to int before subtracting, so 127 - (-128) yields 255 without
                // wrapping.
                double delta = data[start] - data[start - 1];
                // With two values the first nonzero gap becomes the step.
                if (count > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
            }
            else { _step = _slope; }
        }

        // Updates the sorted and evenly-spaced flags after values were inserted at start
        public final void updateAfterRange(int start, int count) {
            if (!_isSorted) return;
            // Size after the insert; count is the block length.
            int count1 = this.size;
            // A single inserted byte skips the run check.
            boolean isSorted = count == 1 || SciListUtil.a_4.k(data, start, count);
            int end = start + count - 1;
            // Both seams must keep signed order. Example: [-5,5] with 0 inserted at index 1 passes
            // 0 >= -5 and 0 <= 5.
            isSorted = isSorted && (start == 0 || data[start] >= data[start - 1]) && (end >= count1 - 1 || data[end] <= data[end + 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = count == 1 || this.isLinearRun(start, count, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A block of two or more into existing data must match _step.
            if (count1 > count && count >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Left seam first; a mismatch returns at once.
            if (start > 0)
            {
                // Int arithmetic on promoted bytes.
                double delta = data[start] - data[start - 1];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            // Right seam when bytes follow the block; otherwise _step takes the slope.
            if (end < count1 - 1)
            {
                // end + 1 is the byte that the base insert shifted right.
                double delta = data[end + 1] - data[end];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            else { _step = _slope; }
        }



        /**
         * Returns the cached sorted flag.
         */
        @Override
        public boolean isSorted() { return _isSorted; }
        /**
         * Returns the even-spacing flag.
         */
        @Override
        public boolean isFixedSize() { return _isEvenlySpaced; }
        public SearchableByteBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Delegates to ByteBuffer.setByte and returns the old byte.
         */
        @Override
        public byte setByte(int index, byte value) {
            final byte result = super.setByte(index, value);
            return result;
        }
        /**
         * Searches only [0, size) with the cached sorted flag and mode.
         */
        @Override
        public int searchIndex(Byte element, RoundingMode mode) {
            return SciListUtil.a_4.f(data, 0, size, _isSorted,(Byte) element, mode);
        }
        /**
         * Resets the flags once the base clear has emptied the buffer.
         */
        @Override
        public void clear() {
            super.clear();
            _isSorted = true;
            _isEvenlySpaced = true;
            _step = 1.;
        }
        /**
         * Base add first, so that size includes the new byte when start is derived.
         */
        @Override
        public boolean addByte(byte value) {
            super.addByte(value);
            updateAfterAppend(1);
            return true;
        }
        @Override
        public boolean appendBytes(byte[] values, int numValues) {
            super.appendBytes(values, numValues);
            updateAfterAppend(numValues);
            return true;
        }
        /**
         * The update compares against the shifted neighbours, so it follows the base insert.
         */
        @Override
        public boolean insertByte(int index, byte value) {
            super.insertByte(index, value);
            updateAfterRange(index, 1);
            return true;
        }
        @Override
        public boolean insertBytes(int index, byte[] values, int numValues) {
            super.insertBytes(index, values, numValues);
            updateAfterRange(index, numValues);
            return true;
        }
        /**
         * Only spacing is dropped, since removal preserves order.
         */
        @Override
        public void removeRange(int index, int count) {
            super.removeRange(index, count);
            _isEvenlySpaced = false;
        }
    }

    /**
     * Growable list of dates stored as long values in a values array, with size as the live
     * length.
     */
    public static class DateBuffer extends DateList {
        /**
         * Static CREATOR read by name for Parcel handling; newArray returns DateBuffer arrays of
         * null slots.
         */
        public static final Parcelable.Creator<DateBuffer> CREATOR = new Parcelable.Creator<DateBuffer>() {
            @Override
            public DateBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public DateBuffer[] newArray(int size) {
                return new DateBuffer[size];
            }
        };
        public DateBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Copies longs from src.values starting at start into a new buffer sized end - start.
         */
        public DateBuffer(DateBuffer src, int start, int end) {
            super(end - start);
            System.arraycopy(src.values, start, values, 0, values.length);
        }
        /**
         * Doubles the array (4 when empty) but never below minCapacity. Example: length 8 and
         * minCapacity 9 give 16.
         */
        public final void ensureCapacity(int minCapacity) {
            long[] oldData = values;
            if (oldData.length < minCapacity)
            {
                // A doubling that overflows to a negative is replaced by minCapacity.
                int newCapacity = (oldData.length == 0) ? 4 : (oldData.length * 2);
                if (newCapacity < minCapacity) newCapacity = minCapacity;
                if (newCapacity < size) throw new IllegalArgumentException("capacity");
                if (newCapacity != size)
                {
                    if (newCapacity > 0)
                    {
                        final long[] newArray = new long[newCapacity];
                        // Copies only the live timestamps.
                        if (size > 0)  System.arraycopy(oldData, 0, newArray, 0, size);
                        values = newArray;
                    }
                    else
                        values = new long[0];
                }
            }
        }
        /**
         * Takes and returns raw long values, not Date objects. The index is bounded by the array
         * length.
         */
        @Override
        public long setValue(int index, long value) {
            final long result = values[index];
            modCount++;
            values[index] = value;
            return result;
        }
        @Override
        public long getValue(int index) {
            return values[index];
        }
        /**
         * Checks the bounds against size, then returns a separate DateBuffer holding the copied
         * range.
         */
        @Override
        public List<Date> subList(int start, int end) {
            if (start < 0 || end > size) throw new IndexOutOfBoundsException();
            if (start > end) throw new IllegalArgumentException();
            return new DateBuffer(this, start, end);
        }
        /**
         * Grows only when full, then stores the long at the old size.
         */
        @Override
        public boolean appendValue(long value) {
            int oldCount = size;
            if (oldCount == values.length)
                ensureCapacity(oldCount + 1);

            values[size++] = value;
            modCount++;
            return true;
        }

        /**
         * The parameter values shadows the field, so the backing array is reached as this.values.
         */
        @Override
        public boolean appendValues(long[] values, int numValues) {
            ensureCapacity(size + numValues);
            // Reads from the caller's array and writes after the live prefix of the field.
            System.arraycopy(values, 0, this.values, size, numValues);
            size += numValues;
            modCount++;
            return true;
        }
        /**
         * Valid indexes are 0..size, and capacity is secured before the one-slot shift.
         */
        @Override
        public boolean insertValue(int index, long value) {
            int oldCount = size;
            if (oldCount == values.length)
                ensureCapacity(oldCount + 1);

            if (index < size)
            {
                System.arraycopy(values, index, values, index + 1, size - index);
            }
            values[index] = value;
            size++;
            modCount++;
            return true;
        }
        /**
         * The parameter shadows the field here as well. The tail of this.values moves first, then
         * the caller's values are copied into the gap.
         */
        @Override
        public boolean insertValues(int index, long[] values, int numValues) {
            ensureCapacity(size + numValues);
            System.arraycopy(this.values, index, this.values, index + numValues, size - index);
            System.arraycopy(values, 0, this.values, index, numValues);
            size += numValues;
            modCount++;
            return true;
        }
        /**
         * Example: size 3 with removeRange(0, 3) slides nothing, since index 0 is not below
         * newCount 0, and zeroes slots 0..2.
         */
        @Override
        public void removeRange(int index, int count) {
            if (count > 0) {
                int newCount = size - count;
                size = newCount;
                if (index < newCount) System.arraycopy(values, index + count, values, index, newCount - index);
                // Clears the vacated tail with 0L.
                Arrays.fill(values, size, size + count, 0);
                modCount++;
            }
        }
        /**
         * Zeroes the live prefix; an empty buffer is left untouched.
         */
        @Override
        public void clear() {
            if (size > 0) {
                Arrays.fill(values, 0, size, 0);
                size = 0;
                modCount++;
            }
        }
    }

    /**
     * Date counterpart of SearchableDoubleBuffer. It works on long timestamps with the same a_4
     * calls as SearchableLongBuffer, since both hold long arrays.
     */
    public static class SearchableDateBuffer extends DateBuffer implements SearchableList<Date>  {

        public static final Parcelable.Creator<SearchableDateBuffer> CREATOR = new Parcelable.Creator<SearchableDateBuffer>() {
            @Override
            public SearchableDateBuffer createFromParcel(Parcel source) {
                return null;
            }

            @Override
            public SearchableDateBuffer[] newArray(int size) {
                return new SearchableDateBuffer[size];
            }
        };

        /**
         * Once false it stays false until clear, and the spacing flag is then frozen.
         */
        public boolean _isSorted = true;
        /**
         * Read through isFixedSize; cleared by removal or by a timestamp gap outside the
         * tolerance.
         */
        public boolean _isEvenlySpaced = true;
        /**
         * Current gap between timestamps as a double, initially 1.
         */
        public double _step = 1.;
        /**
         * Output of isLinearRun, read right after by the update methods.
         */
        public double _slope;

        /**
         * Stores the helper's result in _slope; only a positive result counts as a linear run.
         */
        public final boolean isLinearRun(int start, int count, double tolerance) {
            _slope = SciListUtil.a_4.b(values, start, count, tolerance);
            return _slope > 0.;
        }

        // Updates the sorted and evenly-spaced flags after values were appended at the end
        private void updateAfterAppend(int numValues) {
            if (!_isSorted) return;
            // The buffer's size, under the local name count used throughout the update.
            int count = this.size;
            int start = count - numValues;

            // Runs longer than one timestamp are checked through the helper.
            boolean isSorted = numValues == 1 || SciListUtil.a_4.y(values, start, numValues);
            // The first new timestamp must not precede the previous last one.
            isSorted = isSorted && (count <= 1 || start <= 0 || values[start] >= values[start - 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            // Example: a step of 1000 gives a tolerance of 0.125, so only exact gaps of 1000
            // match.
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = numValues == 1 || this.isLinearRun(start, numValues, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A multi-value append into existing data must match the current step.
            if (count > numValues && numValues >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Example: [0,1000], then appending 2000 gives delta 1000 with size 3, which matches
            // _step 1000.
            if (start > 0)
            {
                // Computed in double, so far-apart timestamps don't overflow a long subtraction.
                double delta = values[start] - (double) values[start - 1];
                // With two values the first nonzero gap becomes the step.
                if (count > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                    }
                }
            }
            else { _step = _slope; }
        }

        // Updates the sorted and evenly-spaced flags after values were inserted at start
        public final void updateAfterRange(int start, int count) {
            if (!_isSorted) return;
            // Size after the insert; count is the block length.
            int count1 = this.size;
            // A single inserted timestamp skips the run check.
            boolean isSorted = count == 1 || SciListUtil.a_4.y(values, start, count);
            int end = start + count - 1;
            // Both seams must keep the order. Example: [100,300] with 200 inserted at index 1
            // passes 200 >= 100 and 200 <= 300.
            isSorted = isSorted && (start == 0 || values[start] >= values[start - 1]) && (end >= count1 - 1 || values[end] <= values[end + 1]);

            _isSorted = isSorted;
            if (!_isEvenlySpaced) return;
            _slope = 1.;
            double tolerance = _step * 0.000125;
            boolean isEvenSpaced = count == 1 || this.isLinearRun(start, count, tolerance);
            if (!isEvenSpaced) { _isEvenlySpaced = false; return; }
            // A block of two or more into existing data must match _step.
            if (count1 > count && count >= 2 && Math.abs(_step - _slope) > tolerance)
            {
                _isEvenlySpaced = false;
                return;
            }
            // Left seam first; a mismatch returns at once.
            if (start > 0)
            {
                // Promoted to double before subtracting.
                double delta = values[start] - (double) values[start - 1];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            // Right seam when timestamps follow the block; otherwise _step takes the run's slope.
            if (end < count1 - 1)
            {
                // end + 1 is the timestamp that the base insert shifted right.
                double delta = values[end + 1] - (double) values[end];
                if (count1 > 2)
                {
                    if (Math.abs(delta - _step) <= tolerance)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
                else
                {
                    if (delta != 0.)
                    {
                        _step = delta;
                    }
                    else
                    {
                        _isEvenlySpaced = false;
                        return;
                    }
                }
            }
            else { _step = _slope; }
        }



        /**
         * Returns the cached sorted flag.
         */
        @Override
        public boolean isSorted() { return _isSorted; }
        /**
         * Returns the even-spacing flag.
         */
        @Override
        public boolean isFixedSize() { return _isEvenlySpaced; }
        public SearchableDateBuffer(int capacity) {
            super(capacity);
        }
        /**
         * Delegates to DateBuffer.setValue and returns the old long.
         */
        @Override
        public long setValue(int index, long value) {
            final long result = super.setValue(index, value);
            return result;
        }
        /**
         * Unwraps the Date into its millisecond timestamp so it can be compared against the stored
         * longs; a null element throws NullPointerException at getTime.
         */
        @Override
        public int searchIndex(Date element, RoundingMode mode) {
            Date d = (Date) element;
            // Searches only [0, size) with the cached sorted flag and mode.
            return SciListUtil.a_4.t(values, 0, size, _isSorted, d.getTime(), mode);
        }
        /**
         * Restores the initial flags once the base clear has emptied the buffer.
         */
        @Override
        public void clear() {
            super.clear();
            _isSorted = true;
            _isEvenlySpaced = true;
            _step = 1.;
        }
        /**
         * Base append first, so that size includes the new timestamp when start is derived.
         */
        @Override
        public boolean appendValue(long value) {
            super.appendValue(value);
            updateAfterAppend(1);
            return true;
        }
        /**
         * The parameter values here is the caller's array; the update reads the field through the
         * inherited state.
         */
        @Override
        public boolean appendValues(long[] values, int numValues) {
            super.appendValues(values, numValues);
            updateAfterAppend(numValues);
            return true;
        }
        /**
         * Follows the base insert, whose shift places the neighbours the update compares.
         */
        @Override
        public boolean insertValue(int index, long value) {
            super.insertValue(index, value);
            updateAfterRange(index, 1);
            return true;
        }
        @Override
        public boolean insertValues(int index, long[] values, int numValues) {
            super.insertValues(index, values, numValues);
            updateAfterRange(index, numValues);
            return true;
        }
        /**
         * Removal keeps the order, so only the spacing flag is dropped.
         */
        @Override
        public void removeRange(int index, int count) {
            super.removeRange(index, count);
            _isEvenlySpaced = false;
        }
    }
}
