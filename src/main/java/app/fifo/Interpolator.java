/*
 * Callback that maps a source bounds pair onto a destination bounds pair, given an int mode.
 */
package app.fifo;

public interface Interpolator<T extends Comparable<T>>
{
    void interpolate(T srcMin, T srcMax, T dstMin, T dstMax, int textureInterpolationMode);
}
