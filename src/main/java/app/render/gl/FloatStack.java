/*
 * A growable stack of floats in which each push and pop moves a whole array at once. To get back
 * the values of a push, in their original order, pop must use an array of the same length.
 */
package app.render.gl;

import java.util.EmptyStackException;

public final class FloatStack {
    public float[] data;
    public int size;

    public FloatStack(final int limit) {
        if (limit < 0)
            throw new IllegalArgumentException("capacity < 0");
        data = new float[limit];
    }

    public void push(float[] value) {
        int el = value.length;
        ensureCapacity(size + el);
        System.arraycopy(value, 0, data, size, el);
        size += el;
    }

    public void pop(float[] output) {
        size -= output.length;
        // Throws EmptyStackException when fewer floats are stored than the output array needs.
        if (size < 0)
            throw new EmptyStackException();
        System.arraycopy(data, size, output, 0, output.length);
    }

    public final void ensureCapacity(int limit) {
        if (data.length >= limit)
            return;

        // Capacity doubles, starting from 4, and jumps straight to the requested size when
        // doubling is not enough. Example: an array of length 4 holding 4 floats gets a push of
        // 16, which asks for 20; doubling gives only 8, so 20 is used.
        int newCap = (data.length == 0) ? 4 : data.length * 2;
        if (newCap < limit)
            newCap = limit;

        if (newCap < size)
            throw new IllegalArgumentException("capacity");

        if (newCap == size)
            return;

        // newCap > size

        float[] newA;
        if (newCap > 0) {
            newA = new float[newCap];
            if (size > 0)
                System.arraycopy(data, 0, newA, 0, size);
        } else
            newA = new float[0];

        data = newA;
    }
}
