package com.ixvevio.core.model;

import java.util.Arrays;

/**
 * A growable array of int values (the chart's primitive value buffer).
 */
public final class IntegerValues {
    private int[] items;
    private int size;

    public IntegerValues() {
        this(16);
    }

    public IntegerValues(int capacity) {
        items = new int[Math.max(capacity, 1)];
    }

    public IntegerValues(int[] values) {
        items = values.clone();
        size = values.length;
    }

    private void ensureCapacity(int capacity) {
        if (capacity > items.length) items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** Grows or shrinks the count; new items are zero. */
    public void setSize(int newSize) {
        ensureCapacity(newSize);
        if (newSize > size) Arrays.fill(items, size, newSize, (int) 0);
        size = newSize;
    }

    public int get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return items[index];
    }

    public void set(int index, int value) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        items[index] = value;
    }

    public void add(int value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    /** Inserts value at index, moving the later items up by one. */
    public void add(int index, int value) {
        if (index < 0 || index > size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        ensureCapacity(size + 1);
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = value;
        size++;
    }

    public void add(int[] values) {
        add(values, 0, values.length);
    }

    public void add(int[] values, int start, int count) {
        ensureCapacity(size + count);
        System.arraycopy(values, start, items, size, count);
        size += count;
    }

    public void clear() {
        size = 0;
    }

    /** The backing array; only the first size() items are the values. */
    public int[] getItemsArray() {
        return items;
    }

    /** Drops the items and frees the backing array. */
    public void disposeItems() {
        items = new int[1];
        size = 0;
    }
}
