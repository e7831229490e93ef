package app.fifo;

import android.os.Parcel;

import com.ixvevio.data.model.SciListUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.util.Preconditions;

/**
 * The base {@link app.fifo.DoubleList} implementation.<br/>
 * Performs {@link java.util.List} interface methods implementation with using following abstract methods: <br/><br/>
 *
 *
 * {@link #getArray()} - gets internal data array <br/>
 * {@link #getArray(boolean)} - gets internal data array <br/>
 *
 * {@link #valueAt(int)} - retrieves value at index <br/>
 * {@link #setValue(int, double)} - sets value at index <br/>
 *
 * {@link #insertValue(int, double)} - inserts value at specified index <br/>
 * {@link #appendValue(double)} - appends value to the list<br/>
 *
 * {@link #insertArray(int, double[], int)} - inserts elements at specified index<br/>
 * {@link #appendArray(double[], int)} - appends range of elements from  array <br/>
 *
 * {@link #toArray()} - convert list to array
 *
 *
 */
@SuppressWarnings("rawtypes")
public abstract class AbstractDoubleList implements DoubleList {
    /**
     * Backing storage. Its length is the capacity, and only the first count slots are list values,
     * as forEachElement shows.
     */
    public double[] elements;
    /**
     * Number of live elements. size(), isEmpty() and every bounds check read this, not
     * elements.length.
     */
    public int count;
    /**
     * Transient, so it is not written to a Parcel. Iterators compare against it to detect changes.
     */
    public transient int modCount;

    public AbstractDoubleList(final int capacity) {
        super();
        // Zero is a valid capacity and gives an empty backing array.
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity < 0");
        }
        elements = new double[capacity];
    }

    @Override
    public void add(final int location, final Double object) {
        Preconditions.checkNotNull(object, "object");
        checkIndex(location);
        // After the null check, the cast throws ClassCastException for any non-Double. Integer or
        // Float values are not widened.
        insertValue(location, (Double) object);
    }

    @Override
    public boolean add(final Double object) {
        Preconditions.checkNotNull(object, "object");
        return appendValue(object);
    }

    @Override
    public void forEachInRange(final int start, final int end, final Range<Double> probe) {
        // The array may be longer than count. start and end are passed through without a bounds
        // check here.
        final double data[] = getArray();
        SciListUtil.a_4.l(data, start, end, probe);
    }

    @Override
    public boolean addAll(final int location, final Collection<? extends Double> collection) {
        checkIndex(location);
        // Converting first means a null element fails before the list is touched.
        double[] array = toPrimitiveArray(collection);
        return insertArray(location, array, array.length);
    }

    @Override
    public boolean addAll(final Collection<? extends Double> collection) {
        double[] array = toPrimitiveArray(collection);
        return appendArray(array, array.length);
    }

    @Override
    public void forEachRangeModify(final int start, final int end, final Range<Double> probe) {
        final double data[] = getArray();
        SciListUtil.a_4.p(data, start, end, probe);
    }

    @Override
    public void forEachElement(final Range<Double> probe) {
        // This reads the field directly and stops at count, so slots beyond count are never
        // visited.
        SciListUtil.a_4.l(elements, 0, count, probe);
    }

    /**
     * Accepts 0 through count inclusive, so count itself passes as the insertion point for add and
     * addAll.
     */
    public final void checkIndex(final int index) {
        if (index < 0 || index > count) {
            throw new ArrayIndexOutOfBoundsException(new StringBuilder().append("SciList: index is out of bounds - ").append(Integer.toString(index)).toString());
        }
    }

    /**
     * Returns the backing array itself, whose length is the capacity. The flag is ignored here,
     * but subclasses may override this.
     */
    public double[] getArray(boolean safe) {
        return elements;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final double[] getArray() {
        return getArray(true);
    }

    @Override
    public boolean contains(final Object object) {
        return indexOf(object) != -1;
    }

    @Override
    public boolean containsAll(final Collection<?> collection) {
        for (Object element : collection) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Double get(final int location) {
        checkElementIndex(location);
        return valueAt(location);
    }

    private void checkElementIndex(final int index) {
        if (index < 0 || index >= count) {
            throw new ArrayIndexOutOfBoundsException(new StringBuilder().append("SciList: index is out of bounds - ").append(Integer.toString(index)).toString());
        }
    }

    public abstract double valueAt(int index);

    @Override
    public int indexOf(final Object object) {
        // Primitive == is used, so NaN never matches and 0.0 matches -0.0. A Float or Integer
        // argument returns -1.
        if (object != null && object instanceof Double) {
            double value = (double) object;
            for (int i = 0; i < count; i++) {
                if (value == valueAt(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return (count == 0);
    }

    @Override
    public Iterator<Double> iterator() {
        return new DoubleItr();
    }

    @Override
    public int lastIndexOf(final Object object) {
        if (object != null && object instanceof Double) {
            double value = (double) object;
            for (int i = count - 1; i >= 0; i--) {
                if (value == valueAt(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public ListIterator<Double> listIterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<Double> listIterator(final int location) {
        throw new UnsupportedOperationException();
    }

    public abstract void removeRange(int start, int length);

    @Override
    public Double remove(final int location) {
        checkElementIndex(location);
        // The value is read before removeRange because removal shifts later elements into this
        // slot.
        Double rtn = valueAt(location);
        removeRange(location, 1);
        return rtn;
    }

    @Override
    public boolean remove(final Object object) {
        Preconditions.checkNotNull(object, "object");

        // Only the first match is removed.
        int location = indexOf(object);

        if (location != -1) {
            removeRange(location, 1);
            return true;
        }

        return false;
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
        Preconditions.checkNotNull(collection, "collection");

        boolean removed = false;
        // Removal goes through remove(Object), which drops the first equal value rather than the
        // element at the iterator's position.
        Iterator it = iterator();
        while (it.hasNext()) {
            final Object element = it.next();
            if (collection.contains(element)) {
                remove(element);
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        Preconditions.checkNotNull(collection, "collection");

        boolean changed = false;
        Iterator it = iterator();
        while (it.hasNext()) {
            final Object element = it.next();
            if (!collection.contains(element)) {
                remove(element);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Appends value to the end of this list
     * @param value the value
     * @return <code>true</code> when successful
     */
    public abstract boolean appendValue(final double value);

    public abstract boolean insertValue(final int location, final double value);

    @Override
    public Double set(final int location, final Double object) {
        Preconditions.checkNotNull(object, "object");
        checkElementIndex(location);
        return setValue(location, object);
    }

    @Override
    public int size() {
        return count;
    }

    /**
     * Inserts array of double values to the location
     *
     * @param location location
     * @param array the array
     * @param length length of data to be inserted
     * @return <code>true</code> when successful
     */
    public abstract boolean insertArray(final int location, final double[] array, final int length);

    @Override
    public Object[] toArray() {

        Object[] result = new Object[count];

        for (int i = 0; i < result.length; i++) {
            result[i] = boxedAt(i);
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E> E[] toArray(E[] array) {

        // A shorter array is replaced by a new one of exactly count slots with the same component
        // type. A long enough one is filled in place.
        if (array.length < count) {
            array = (E[]) Array.newInstance(array.getClass().getComponentType(), this.count);
        }

        for (int i = 0; i < count; i++) {
            array[i] = (E) boxedAt(i);
        }

        return array;
    }

    /**
     * boxes value at index to {@link Double}
     * @param location the location
     * @return {@link Double}
     */
    public Double boxedAt(final int location) {
        checkIndex(location);
        return valueAt(location);
    }

    /**
     * Appends another list to the end of this list
     * @param source array to be appended to the end of this list
     * @param length length of data to be appended
     * @return <code>true</code> if successful
     */
    public abstract boolean appendArray(final double[] source, final int length);

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order is count, capacity, then the whole backing array including unused slots. A
        // reader must consume them in this order.
        dest.writeInt(count);
        dest.writeInt(elements.length);
        dest.writeDoubleArray(elements);
    }

    /**
     * Sets value at index in the list
     * @param location the index
     * @param value the new value
     * @return previous value
     */
    public abstract double setValue(final int location, final double value);

    /**
     * Converts collection to double values array
     * @param collection the collection
     * @return double values array
     */
    public final double[] toPrimitiveArray(Collection<? extends Double> collection) {
        Preconditions.checkNotNull(collection, "collection");

        // The array is sized from size() before iterating. A null element throws
        // NullPointerException on unboxing.
        double[] array = new double[collection.size()];
        int index = 0;
        for (double element : collection) {
            array[index++] = element;
        }
        return array;
    }

    public class DoubleItr implements Iterator<Double> {

        /**
         * -1 means nothing may be removed yet. next() sets it and remove() resets it.
         */
        public int lastReturned = -1;
        public int expectedModCount = modCount;
        /**
         * Counts down from the size at creation. hasNext() depends only on this.
         */
        public int remaining = count;

        public DoubleItr() {
        }

        @Override
        @SuppressWarnings("boxing")
        public Double next() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            if (remaining == 0) {
                throw new NoSuchElementException();
            }

            // With count 5, remaining 5 gives index 0 and remaining 1 gives index 4.
            lastReturned = count - remaining;
            --remaining;

            return boxedAt(lastReturned);
        }

        @Override
        public void remove() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            if (lastReturned < 0) {
                throw new IllegalStateException();
            }

            int index = lastReturned;

            checkIndex(index);
            valueAt(index);
            // removeRange must lower count by one. remaining is left unchanged, so count -
            // remaining then equals this index, which now holds the following element.
            removeRange(index, 1);

            lastReturned = -1;
            // Bumping modCount invalidates other iterators, while this one stays valid through the
            // resync below.
            ++modCount;
            expectedModCount = modCount;
        }

        @Override
        public boolean hasNext() {
            return (remaining != 0);
        }
    }
}
