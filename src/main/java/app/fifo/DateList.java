/*
 * Presents a list of Date values stored as epoch-millisecond longs, leaving the storage operations
 * (getValue, setValue, appendValue, appendValues, insertValue, insertValues, removeRange) to
 * subclasses. Incoming Dates are turned into longs with getTime, and outgoing values are wrapped
 * in new Date objects, so callers never hold the stored values themselves. The bound-finding
 * methods pass the backing array and an index span to a SciListUtil helper through a LongRange,
 * then copy its min and max into the caller's Range as Dates. Parcel output writes the size, the
 * capacity and the whole array, in that order. DateIterator watches modCount to spot changes made
 * outside its own remove.
 */
package app.fifo;

import android.os.Parcel;

import com.ixvevio.data.model.SciListUtil;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import app.util.Preconditions;

public abstract class DateList implements ParcelableDateList {
    /**
     * The iterator compares this with its snapshot, and DateIterator.remove increments it after
     * removing an element so that its own removal is not reported as a concurrent change.
     */
    public transient int modCount;

    /**
     * The number of points in this list
     */
    public int size;
    /**
     * The array for storing this list values.
     */
    public long[] values;

    /**
     * Returns the raw epoch-millisecond value at index with no bounds check; get, getDate, indexOf
     * and lastIndexOf all read through it.
     */
    public abstract long getValue(int index);

    @Override
    public void forEachInRange(int from, int to, Range<Date> target) {
        // Uses the live backing array from getArray; whatever min and max the helper leaves in the
        // LongRange become the Date bounds of target.
        long[] x = this.getArray();
        RangeBase<Long> range = new LongRange();
        SciListUtil.a_4.c(x, from, to, (RangeBase<Long>) range);
        target.setBounds(new Date(range.min), new Date(range.max));
    }

    @Override
    public void forEachRangeModify(int from, int to, Range<Date> target) {
        long[] x = this.getArray();
        RangeBase<Long> range = new LongRange();
        // Same as forEachInRange except that it calls the helper's A method instead of c.
        SciListUtil.a_4.A(x, from, to, (RangeBase<Long>) range);
        target.setBounds(new Date(range.min), new Date(range.max));
    }

    @Override
    public void forEachElement(Range<Date> target) {
        RangeBase<Long> range = new LongRange();
        // Passes 0 to size over the backing array, so spare capacity past size is left out of the
        // range.
        SciListUtil.a_4.c(values, 0, size, (RangeBase<Long>) range);
        target.setBounds(new Date(range.min), new Date(range.max));
    }

    @Override
    public final long[] getArray() {
        // In this class getRawValues ignores its flag, so the caller gets the live backing array
        // and any writes to it change the list.
        return getRawValues(true);
    }

    public long[] getRawValues(boolean clone) {
        return values;
    }

    /**
     * Only reserves capacity; size stays 0. Zero is allowed, and a negative capacity throws before
     * any array is allocated.
     */
    public DateList(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("capacity < 0");
        }

        values = new long[initialCapacity];
    }

    @Override
    public boolean add(Date object) {
        // The null check runs first because getTime would otherwise throw a NullPointerException
        // with no useful message.
        Preconditions.checkNotNull(object, "object");

        return appendValue(object.getTime());
    }

    @Override
    public void add(int index, Date object) {
        Preconditions.checkNotNull(object, "object");
        // checkIndex accepts index == size, so add(size(), d) appends at the end.
        checkIndex(index);
        insertValue(index, object.getTime());
    }

    @Override
    public boolean addAll(Collection<? extends Date> collection) {
        // All Dates are converted before anything is stored, so a null element makes getTime throw
        // and nothing is appended.
        long[] array = toLongArray(collection);
        return appendValues(array, array.length);
    }

    @Override
    public boolean addAll(int index, Collection<? extends Date> collection) {
        // The index is validated before the conversion, so a bad index fails even when the
        // collection is empty.
        checkIndex(index);
        long[] array = toLongArray(collection);
        return insertValues(index, array, array.length);
    }

    /**
     * Copies in iteration order into an array sized from collection.size(); for example, two dates
     * at 1000 and 2000 give {1000, 2000}.
     */
    public final long[] toLongArray(Collection<? extends Date> collection) {
        Preconditions.checkNotNull(collection, "collection");

        long[] longs = new long[collection.size()];

        int i = 0;
        for (Date dateTime : collection) {
            longs[i++] = dateTime.getTime();
        }

        return longs;
    }

    /**
     * Removes count values starting at first; the single-element removals in this class always
     * pass a count of 1.
     */
    public abstract void removeRange(int first, int count);

    public abstract boolean appendValue(long value);

    public abstract boolean insertValue(int index, long value);

    @Override
    public boolean contains(Object object) {
        // A null or a non-Date argument gives -1 from indexOf, so contains returns false for it.
        return indexOf(object) != -1;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        // An empty collection returns true. The checks stop at the first element that is not
        // present.
        for (Object instance : collection) {
            if (!contains(instance)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Date get(int index) {
        // Uses the strict check, so index == size throws here even though add accepts it.
        checkElementIndex(index);
        long value = getValue(index);
        return new Date(value);
    }

    public int indexOf(Object object) {
        // Matches on getTime only, not Date.equals, and returns the first match after a linear
        // scan from index 0.
        if (object != null && object instanceof Date) {
            long objectValue = ((Date) object).getTime();
            for (int i = 0; i < size; i++) {
                if (objectValue == getValue(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public Iterator<Date> iterator() {
        // Each call creates a new iterator whose count and modCount snapshot are taken at that
        // moment.
        return new DateList.DateIterator();
    }

    public int lastIndexOf(Object obj) {
        if (obj != null && obj instanceof Date) {
            long objectValue = ((Date) obj).getTime();
            // Scans from the end, so it returns the highest index with the same millisecond value.
            for (int i = size - 1; i >= 0; i--) {
                if (objectValue == getValue(i)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public ListIterator<Date> listIterator() {
        // Both listIterator variants always throw; use iterator() or index access instead.
        throw new UnsupportedOperationException();
    }

    public ListIterator<Date> listIterator(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object object) {
        // A null argument throws here instead of returning false. Only the first element with the
        // same millisecond value is removed.
        Preconditions.checkNotNull(object, "object");

        int index = indexOf(object);
        if (index != -1) {
            removeRange(index, 1);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        Preconditions.checkNotNull(collection, "collection");

        boolean result = false;
        // Goes through each element and calls remove(date) for each one the collection contains;
        // the result becomes true after the first match.
        for (Iterator<Date> i = iterator(); i.hasNext(); ) {
            Date date = i.next();
            if (collection.contains(date)) {
                remove(date);
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        Preconditions.checkNotNull(collection, "collection");

        boolean result = false;
        // Calls remove(date) for each element the collection does not contain; the result becomes
        // true after the first such element.
        for (Iterator<Date> i = iterator(); i.hasNext(); ) {
            Date date = i.next();
            if (!collection.contains(date)) {
                remove(date);
                result = true;
            }
        }
        return result;
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * Stores the new epoch-millisecond value and returns the value it replaced, which set wraps in
     * a Date.
     */
    public abstract long setValue(int index, long date);

    @Override
    public Date remove(int index) {
        // The value is read before removeRange because afterwards the index holds the next
        // element.
        checkElementIndex(index);
        long value = getValue(index);
        removeRange(index, 1);
        return new Date(value);
    }

    @Override
    public Date set(int index, Date object) {
        Preconditions.checkNotNull(object, "object");
        checkElementIndex(index);
        // setValue hands back the replaced value, so set returns it as a new Date, in the same way
        // as List.set.
        long previous = setValue(index, object.getTime());
        return new Date(previous);
    }

    @Override
    public Object[] toArray() {
        // Each call builds fresh Date objects through getDate, so changing a returned Date does
        // not touch the stored long.
        int size = this.size;
        Object[] result = new Object[size];
        for (int i = 0; i < size; ++i) {
            result[i] = getDate(i);
        }

        return result;
    }

    @Override
    public <E> E[] toArray(E[] a) {
        // A smaller array is replaced with a new one of the same component type and exactly size
        // slots. A larger array is reused, and its slots past size keep whatever they held.
        if (a.length < size) {
            @SuppressWarnings("unchecked")
            E[] newArray = (E[]) Array.newInstance(a.getClass().getComponentType(), size);
            a = newArray;
        }

        int size = this.size;
        for (int i = 0; i < size; ++i) {
            a[i] = (E) getDate(i);
        }
        return a;
    }

    public abstract boolean insertValues(int index, long[] values, int count);

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Does the same as get: a strict bounds check, then a new Date built from the stored long.
     */
    public Date getDate(int i) {
        checkElementIndex(i);
        long value = getValue(i);
        return new Date(value);
    }

    public abstract boolean appendValues(long[] values, int count);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes size, then capacity, then every slot including the unused tail; for example, size
        // 3 with capacity 10 writes 3, 10 and ten longs, and a reader must take them in that
        // order.
        out.writeInt(size);
        out.writeInt(values.length);
        out.writeLongArray(this.values);
    }

    /**
     * Walks indexes 0 to size - 1 by counting remaining down from the size captured at creation.
     */
    public class DateIterator implements Iterator<Date> {
        /**
         * Number of elements remaining in this iteration
         */
        public int remaining;

        /**
         * Index of element that remove() would remove, or -1 if no such
         * elt
         */
        public int lastIndex;

        /**
         * The modCount value that the iterator believes that the backing
         * List should have. If this expectation is violated, the iterator
         * has detected concurrent modification.
         */
        public int expectedModCount;

        private DateIterator() {
            lastIndex = -1;
            // Snapshots of size and modCount; changes made after this point are judged against
            // them.
            remaining = size;
            expectedModCount = modCount;
        }

        @Override
        public Date next() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            if (remaining == 0) {
                throw new NoSuchElementException();
            }
            // The index is taken from the current size: with size 5 and remaining 5 it reads index
            // 0, and with remaining 4 it reads index 1.
            lastIndex = size - remaining;
            --remaining;
            return getDate(lastIndex);
        }

        @Override
        public void remove() {
            if (modCount != expectedModCount) {
                throw new ConcurrentModificationException();
            }
            int index;
            // Calling remove before next, or twice after one next, finds lastIndex below zero and
            // throws IllegalStateException.
            if ((index = lastIndex) < 0) {
                throw new IllegalStateException();
            }
            checkIndex(index);

            long value = getValue(index);
            removeRange(index, 1);
            new Date(value);

            // Resetting lastIndex blocks a second remove until next is called again, and the
            // modCount bump keeps expectedModCount matched. remaining is left as it was, so if
            // removeRange lowers size by one, next computes size - remaining one lower and reads
            // the element that moved into the removed slot.
            lastIndex = -1;
            expectedModCount = ++modCount;
        }

        @Override
        public boolean hasNext() {
            // Depends only on the countdown; it never checks modCount.
            return remaining != 0;
        }

    }

    /**
     * Accepts insertion positions 0 through size inclusive; with size 3, index 3 passes here but
     * fails checkElementIndex.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i > size) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " +
                    Integer.toString(i));
        }
    }

    /**
     * Accepts 0 through size - 1; only existing elements can be read or replaced.
     */
    private void checkElementIndex(int i) {
        if (i < 0 || i >= size) {
            throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " +
                    Integer.toString(i));
        }
    }
}
