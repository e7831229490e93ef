/*
 * Implements the java.util List contract for primitive bytes on top of a byte array and a size
 * counter, leaving storage changes to the subclass hooks addByte, insertByte, insertBytes,
 * appendBytes, setByte, getByte and removeRange. Boxed List methods reject nulls, check indices,
 * then unbox and delegate to those hooks. Search, containment and bulk removal are built from
 * indexOf and getByte. The iterator derives its position from a remaining-count and compares
 * modCount against a snapshot. Parceling writes the size, the array length and the whole backing
 * array.
 */
package app.fifo;

import android.os.Parcel;

import com.ixvevio.data.model.SciListUtil;

import app.util.Preconditions;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class AbstractByteList implements ByteList {
    /**
     * Backing storage: only the first size slots hold elements and the rest is spare capacity, yet
     * writeToParcel writes all of it.
     */
    public byte[] data;
    public int size;
    /**
     * ByteListIterator compares this against its snapshot, and its own remove increments it.
     */
    public transient int modCount;

    /**
     * Hands the writable array from getArray, with the caller's start and count, to SciListUtil;
     * count is not checked against size here.
     */
    public void forEachInRange(int startIndex, int count, Range<Byte> range) {
        byte[] array = this.getArray();
        SciListUtil.a_4.n(array, startIndex, count, range);
    }

    /**
     * Covers exactly the live elements from 0 to size, reading data directly rather than through
     * getRawArray.
     */
    public void forEachElement(Range<Byte> range) {
        SciListUtil.a_4.n(this.data, 0, this.size, range);
    }

    /**
     * Takes the same arguments as forEachInRange but goes to the other SciListUtil entry point on
     * the writable array.
     */
    public void forEachRangeModify(int startIndex, int count, Range<Byte> range) {
        byte[] array = this.getArray();
        SciListUtil.a_4.v(array, startIndex, count, range);
    }

    public final void checkIndex(int index) {
        // Index equal to size passes, so add(size, x) appends. get, set and remove reject it.
        if (index < 0 || index > this.size) {
            throw new ArrayIndexOutOfBoundsException(new StringBuilder("SciList: index is out of bounds - ").append(Integer.toString(index)).toString());
        }
    }

    /**
     * Stricter than checkIndex: the index must name an existing element, so with size 3, index 3
     * throws.
     */
    private void checkElementIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new ArrayIndexOutOfBoundsException(new StringBuilder("SciList: index is out of bounds - ").append(Integer.toString(index)).toString());
        }
    }

   /**
    * Subclass hook; here the flag is ignored and the backing array itself is returned, so writes
    * through it change the list.
    */
   public byte[] getRawArray(boolean writable) {
        return this.data;
    }

    public final byte[] getArray() {
        return this.getRawArray(true);
    }

    /**
     * Capacity only sizes the backing array, and size starts at 0; zero capacity is allowed.
     */
    public AbstractByteList(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity < 0");
        }
        else {
            this.data = new byte[capacity];
        }
    }


    /**
     * A primitive list cannot hold null, so it is rejected before the Byte is unboxed into
     * addByte.
     */
    public boolean add(Byte object) {
        Preconditions.checkNotNull(object, "object");
        return this.addByte(object);
    }

    /**
     * Copies the collection into a byte array first, so the insert count is fixed before
     * insertBytes shifts elements.
     */
    public boolean addAll(int index, Collection<? extends Byte> collection) {
        this.checkIndex(index);
        byte[] values = this.toByteArray(collection);
        return this.insertBytes(index, values, values.length);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A reader must read the two ints before the array, since unused slots beyond size are written
     * too.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.size);
        parcel.writeInt(this.data.length);
        parcel.writeByteArray(this.data);
    }

    /**
     * Null or non-Byte arguments return -1; otherwise a linear scan from the front through
     * getByte, so the first of several equal values wins.
     */
    public int indexOf(Object object) {
        if (object != null && object instanceof Byte) {
            byte value = (Byte)object;

            for(int index = 0; index < this.size; ++index) {
                if (value == this.getByte(index)) {
                    return index;
                }
            }
        }

        return -1;
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public Iterator<Byte> iterator() {
        return new AbstractByteList.ByteListIterator();
    }

    /**
     * Scans from size-1 down, so the last of several equal values wins; null or non-Byte gives -1.
     */
    public int lastIndexOf(Object object) {
        if (object != null && object instanceof Byte) {
            byte value = (Byte)object;

            for(int index = this.size - 1; index >= 0; --index) {
                if (value == this.getByte(index)) {
                    return index;
                }
            }
        }

        return -1;
    }

    /**
     * Only forward iteration through iterator() is offered; both list-iterator forms throw.
     */
    @Override
    public ListIterator<Byte> listIterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<Byte> listIterator(int index) {
        throw new UnsupportedOperationException();
    }

    public abstract void removeRange(int index, int count);

    /**
     * Removes just the first occurrence found by indexOf, as a one-element removeRange.
     */
    public boolean remove(Object object) {
        Preconditions.checkNotNull(object, "object");
        int index = this.indexOf(object);
        if (index != -1) {
            this.removeRange(index, 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * For each element the iterator yields that the collection contains, removes the first equal
     * value in the list through remove(Object).
     */
    public boolean removeAll(Collection<?> collection) {
        Preconditions.checkNotNull(collection, "collection");
        boolean modified = false;
        Iterator iterator = this.iterator();

        while(iterator.hasNext()) {
            Byte value = (Byte)iterator.next();
            if (collection.contains(value)) {
                this.remove(value);
                modified = true;
            }
        }

        return modified;
    }

    /**
     * For each element the iterator yields that the collection lacks, removes the first equal
     * value in the list through remove(Object).
     */
    public boolean retainAll(Collection<?> collection) {
        Preconditions.checkNotNull(collection, "collection");
        boolean modified = false;
        Iterator iterator = this.iterator();

        while(iterator.hasNext()) {
            Byte value = (Byte)iterator.next();
            if (!collection.contains(value)) {
                this.remove(value);
                modified = true;
            }
        }

        return modified;
    }

    public int size() {
        return this.size;
    }

    /**
     * Stops at the first element this list does not contain and returns false; an empty collection
     * returns true.
     */
    public boolean containsAll(Collection<?> collection) {
        Iterator iterator = collection.iterator();

        Object element;
        do {
            if (!iterator.hasNext()) {
                return true;
            }

            element = iterator.next();
        } while(this.contains(element));

        return false;
    }

    /**
     * The value is read before removeRange shifts later elements down, so the returned Byte is the
     * one removed.
     */
    public Byte remove(int index) {
        this.checkElementIndex(index);
        Byte removed = this.getByte(index);
        this.removeRange(index, 1);
        return removed;
    }

    public abstract boolean addByte(byte value);

    public abstract byte getByte(int index);

    public abstract boolean insertBytes(int index, byte[] values, int count);

    public abstract byte setByte(int index, byte value);

    public Byte get(int index) {
        this.checkElementIndex(index);
        return this.getByte(index);
    }

    /**
     * Unlike get, this goes through checkIndex and so accepts index == size; toArray and the
     * iterator read through it.
     */
    public Byte getBoxed(int index) {
        this.checkIndex(index);
        return this.getByte(index);
    }

    /**
     * Index may equal size, which appends.
     */
    public void add(int index, Byte object) {
        Preconditions.checkNotNull(object, "object");
        this.checkIndex(index);
        this.insertByte(index, object);
    }


    public abstract boolean insertByte(int index, byte value);

    public abstract boolean appendBytes(byte[] values, int count);

    public Byte set(int index, Byte object) {
        Preconditions.checkNotNull(object, "object");
        this.checkElementIndex(index);
        return this.setByte(index, object);
    }

    public boolean addAll(Collection<? extends Byte> collection) {
        byte[] values = this.toByteArray(collection);
        return this.appendBytes(values, values.length);
    }

    public boolean contains(Object object) {
        return this.indexOf(object) != -1;
    }

    /**
     * The array is sized from collection.size() and filled in iteration order; a null element
     * fails when unboxed.
     */
    public final byte[] toByteArray(Collection<? extends Byte> collection) {
        Preconditions.checkNotNull(collection, "collection");
        byte[] values = new byte[collection.size()];
        int index = 0;

        for(Iterator iterator = collection.iterator(); iterator.hasNext(); ++index) {
            Byte value = (Byte)iterator.next();
            values[index] = value;
        }

        return values;
    }

    public Object[] toArray() {
        int count = this.size;
        Object[] result = new Object[count];

        for(int index = 0; index < count; ++index) {
            result[index] = this.getBoxed(index);
        }

        return result;
    }

    /**
     * A too-short array is replaced by a new one of the same component type with exactly size
     * slots; a longer one keeps its slots past size untouched.
     */
    public <E> E[] toArray(E[] array) {
        if (array.length < this.size) {
            array = (E[]) Array.newInstance(array.getClass().getComponentType(), this.size);
        }

        int count = this.size;

        for(int index = 0; index < count; ++index) {
            array[index] = (E) this.getBoxed(index);
        }

        return array;
    }

    /**
     * Forward iterator over the enclosing list; it keeps a count of elements left rather than a
     * cursor.
     */
    public class ByteListIterator implements Iterator<Byte> {
        public int expectedModCount;
        public int remaining; //number of elem remaining
        public int lastReturned;

        public ByteListIterator() {
            this.expectedModCount = AbstractByteList.this.modCount;
            this.remaining = AbstractByteList.this.size;
            this.lastReturned = -1;
        }

        public boolean hasNext() {
            return this.remaining != 0;
        }

        public Byte next() {
            if(AbstractByteList.this.modCount != this.expectedModCount) throw new ConcurrentModificationException();
            else if(0 == this.remaining) throw new NoSuchElementException();
            else {
                // The position is measured from the current size: with size 5 and remaining 2,
                // next returns index 3.
                int index = AbstractByteList.this.size-this.remaining;
                this.lastReturned = index;
                --this.remaining;
                return AbstractByteList.this.getBoxed(index);
            }
        }

        /**
         * Allowed once per next call, since lastReturned goes back to -1 afterwards. remaining is
         * not decremented, so the shrunken size still points at the element that moved into the
         * gap: size 5, next at index 2, remove gives size 4, and the next call reads index 4-2=2.
         */
        public void remove() {
            int index;
            if(AbstractByteList.this.modCount != this.expectedModCount) throw new ConcurrentModificationException();
            else {
                index = this.lastReturned;
                if(index < 0) throw new IllegalStateException();
                else {
                    AbstractByteList.this.checkIndex(index);
                    AbstractByteList.this.getByte(index);
                    AbstractByteList.this.removeRange(index, 1);
                    this.lastReturned = -1;
                    // Bumping modCount and resyncing the snapshot keeps this iterator valid after
                    // its own removal.
                    this.expectedModCount = ++AbstractByteList.this.modCount;
                }
            }
        }


    }
}
