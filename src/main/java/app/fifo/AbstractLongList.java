/*
 * Keeps a growable list of primitive longs behind the boxed List and Parcelable API. Public
 * methods check for null and check indexes, unbox the value, then hand off to abstract hooks that
 * a subclass implements over the shared elements array and count. A value is read through
 * elementAt and boxed again on the way out. modCount is shared with the inner iterator, so it can
 * detect changes made while it walks. writeToParcel sends count, then the capacity, then the whole
 * backing array.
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

public abstract class AbstractLongList implements LongList
{
	/**
	 * ElementIterator copies this value when it is created and compares it on each next and
	 * remove. In the shown code only ElementIterator.remove increments it, so any other change is
	 * detected only if the subclass hook bumps it.
	 */
	public transient int modCount;
	/**
	 * Backing storage. Its length is the capacity and can be larger than count.
	 */
	public long[] elements;
	/**
	 * Number of live elements, which sit at positions 0 to count - 1 of elements.
	 */
	public int count;

	public AbstractLongList(final int initialCapacity)
	{
		if(initialCapacity < 0)
		{
			throw new IllegalArgumentException("capacity < 0");
		}
		// A capacity of 0 is allowed and starts with an empty array.
		this.elements = new long[initialCapacity];
	}

	@Override
	public void forEachInRange(final int fromIndex, final int toIndex, Range<Long> range)
	{
		// Goes through getArray, so a subclass override of getArrayInternal applies here.
		// forEachElement reads elements directly over 0..count instead.
		final long[] array = getArray();
		SciListUtil.a_4.c(array, fromIndex, toIndex, range);
	}

	@Override
	public void add(int location, Long object)
	{
		Preconditions.checkNotNull(object, "object");
		// The location may equal count, which appends at the end.
		checkIndex(location);
		insertAt(location, object);
	}

	@Override
	public Long get(int location)
	{
		checkElementIndex(location);
		return elementAt(location);
	}

	@Override
	public void forEachElement(Range<Long> range)
	{
		SciListUtil.a_4.c(this.elements, 0, this.count, range);
	}

	@Override
	public Long remove(final int location)
	{
		checkElementIndex(location);
		// The value is read before removeRange changes the list, so the returned value is the one
		// that was removed.
		final long result = elementAt(location);
		removeRange(location, 1);
		return result;
	}

	@Override
	public Long set(int location, Long object)
	{
		Preconditions.checkNotNull(object, "object");
		checkElementIndex(location);
		return replaceAt(location, object);
	}

	public final long[] toPrimitiveArray(final Collection<? extends Long> collection)
	{
		Preconditions.checkNotNull(collection, "collection");

		// The array is sized from collection.size() before the loop. A null element throws
		// NullPointerException when it is unboxed.
		final long[] newElements = new long[collection.size()];
		int i = 0;
		for(final Long element : collection)
		{
			newElements[i++] = element;
		}
		return newElements;
	}

	@Override
	public void forEachRangeModify(int fromIndex, int toIndex, Range<Long> range)
	{
		final long[] array = getArray();
		SciListUtil.a_4.A(array, fromIndex, toIndex, range);
	}

	@Override
	public boolean add(final Long object)
	{
		Preconditions.checkNotNull(object, "object");
		return appendValue(object);
	}

	/**
	 * Accepts insertion positions 0 through count inclusive. With count 3, index 3 passes here as
	 * an append position, while checkElementIndex rejects it.
	 */
	public final void checkIndex(final int index)
	{
		if(index < 0 || index > count)
		{
			throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
		}
	}

	private void checkElementIndex(final int index)
	{
		// Accepts 0 through count - 1, for access to an existing element.
		if(index == count)
		{
			throw new ArrayIndexOutOfBoundsException("SciList: index is out of bounds - " + Integer.toString(index));
		}
		checkIndex(index);
	}

	public long[] getArrayInternal(final boolean forWriting)
	{
		// The base version ignores forWriting and returns the live backing array, not a copy.
		return elements;
	}

	@Override
	public final long[] getArray()
	{
		return getArrayInternal(true);
	}

	@Override
	public boolean addAll(final int location, final Collection<? extends Long> collection)
	{
		// The location is checked before the collection is converted, so a bad position fails
		// before the collection is iterated.
		checkIndex(location);

		final long[] primitiveArray = toPrimitiveArray(collection);
		return insertArray(location, primitiveArray, primitiveArray.length);
	}

	@Override
	public boolean addAll(final Collection<? extends Long> collection)
	{
		final long[] primitiveArray = toPrimitiveArray(collection);
		return appendArray(primitiveArray, primitiveArray.length);
	}

	@Override
	public boolean contains(final Object object)
	{
		final int index = indexOf(object);
		return (index != -1);
	}

	@Override
	public boolean containsAll(final Collection<?> collection)
	{
		for(Object object : collection)
		{
			if(!contains(object))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public abstract long elementAt(int index);  // Unboxed get

	@Override
	public int indexOf(final Object object)
	{
		// Only a Long can match. An Integer 5 returns -1 even when 5L is stored, because no
		// widening is done.
		if((object == null) || !(object instanceof Long))
		{
			return -1;
		}

		final long val = (Long) object;

		int index = 0;
		while(index < this.count)
		{
			if(val == elementAt(index))
			{
				return index;
			}
			++index;
		}
		return -1;
	}

	@Override
	public boolean isEmpty()
	{
		return count == 0;
	}

	@Override
	public Iterator<Long> iterator()
	{
		return new ElementIterator();
	}

	@Override
	public int lastIndexOf(final Object object)
	{
		if((object == null) || !(object instanceof Long))
		{
			return -1;
		}
		final long val = (Long) object;
		// For an empty list the index starts at -1, so the loop is skipped and -1 is returned.
		int index = this.count - 1;
		while(index >= 0)
		{
			if(val == elementAt(index))
			{
				return index;
			}
			--index;
		}
		return -1;
	}

	@Override
	public ListIterator<Long> listIterator()
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public ListIterator<Long> listIterator(final int location)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * The second argument is a number of elements, not an end index. Every caller in this class
	 * passes 1.
	 */
	public abstract void removeRange(int fromIndex, int removeCount);

	public abstract boolean insertAt(int index, long value);

	@Override
	public boolean remove(final Object object)
	{
		Preconditions.checkNotNull(object, "object");

		// Only the first equal element is removed, because indexOf scans from the front.
		final int index = indexOf(object);
		if(index != -1)
		{
			removeRange(index, 1);
			return true;
		}
		return false;
	}

	@Override
	public boolean removeAll(final Collection<?> collection)
	{
		Preconditions.checkNotNull(collection, "collection");

		boolean changed = false;
		// Each match is removed by value through remove(Object), which takes the first equal
		// element rather than necessarily the one the iterator is on.
		final Iterator<?> iter = iterator();
		while(iter.hasNext())
		{
			final Object object = iter.next();
			if(collection.contains(object))
			{
				remove(object);
				changed = true;
			}
		}
		return changed;
	}

	@Override
	public boolean retainAll(final Collection<?> collection)
	{
		Preconditions.checkNotNull(collection, "collection");

		boolean changed = false;
		final Iterator<?> iter = iterator();
		while(iter.hasNext())
		{
			final Object object = iter.next();
			if(!collection.contains(object))
			{
				remove(object);
				changed = true;
			}
		}
		return changed;
	}

	public abstract boolean insertArray(int index, long[] values, int numValues);

	@Override
	public int size()
	{
		return count;
	}

	public abstract boolean appendValue(long value);

	@Override
	public Object[] toArray()
	{
		final int count = this.count;
		final Object[] result = new Object[count];
		for(int i = 0; i < count; i++)
		{
			result[i] = boxedAt(i);
		}
		return result;
	}

	@Override
	public <E> E[] toArray(E[] array)
	{
		if(array.length < this.count)
		{
			// If the array is too small, a new one of the same component type is allocated
			// reflectively with exactly count slots. A large enough array is filled in place and
			// returned.
			@SuppressWarnings("unchecked") final E[] newArray = (E[]) Array.newInstance(array.getClass().getComponentType(), this.count);
			array = newArray;
		}

		final int count = this.count;
		for(int i = 0; i < count; i++)
		{
			@SuppressWarnings("unchecked") final E cast = (E) boxedAt(i);
			array[i] = cast;
		}
		return array;
	}

	public abstract boolean appendArray(long[] values, int numValues);

	@Override
	public void writeToParcel(final Parcel out, final int flags)
	{
		out.writeInt(count);
		// The whole backing array is written, including slots past count, so a reader needs the
		// count written first to know which slots are live.
		out.writeInt(elements.length);
		out.writeLongArray(elements);
	}

	public abstract long replaceAt(int index, long newValue);  // Unboxed set

	public class ElementIterator implements Iterator
	{
		/**
		 * Copy of modCount taken when the iterator is created.
		 */
		public int expectedModCount;

		/**
		 * Number of elements not yet returned by next.
		 */
		public int remaining;

		/**
		 * Index of the element last returned by next. It is -1 when there is nothing to remove.
		 */
		public int lastIndex;

		{
			expectedModCount = modCount;
			remaining = count;
			lastIndex = -1;
		}

		@Override
		public Object next()
		{
			if(modCount != expectedModCount)
			{
				throw new ConcurrentModificationException();
			}
			if(remaining == 0)
			{
				throw new NoSuchElementException();
			}
			// The index comes from the current count. With count 3, remaining 3, 2 and 1 give
			// indexes 0, 1 and 2. If removeRange lowers count after the element just returned is
			// removed, the walk stays aligned. For [1,2,3] after removing 1, count 2 and remaining
			// 2 give index 0, which now holds 2.
			lastIndex = count - remaining--;
			return boxedAt(lastIndex);
		}

		@Override
		public void remove()
		{
			if(modCount != expectedModCount)
			{
				throw new ConcurrentModificationException();
			}
			if(lastIndex < 0)
			{
				throw new IllegalStateException();
			}
			checkIndex(lastIndex);
			elementAt(lastIndex);
			removeRange(lastIndex, 1);
			// Clearing lastIndex makes a second remove without a new next throw
			// IllegalStateException. Resyncing expectedModCount lets this iterator continue, while
			// other open iterators fail on their next call.
			lastIndex = -1;
			++modCount;
			expectedModCount = modCount;
		}

		@Override
		public boolean hasNext()
		{
			return remaining != 0;
		}
	}

	/**
	 * Bounds are checked with checkIndex, which covers 0 through count.
	 */
	public Long boxedAt(int index)
	{
		checkIndex(index);
		return elementAt(index);
	}
}
