/*
 * Rounding modes carrying explicit codes 1 to 4, separate from their ordinals.
 */
package chart.axis2;

public enum RoundingMode {
    Exact(1),
    Nearest(2),
    RoundDown(3),
    RoundUp(4);

    public final int value;

    RoundingMode(final int value) {
        this.value = value;
    }
}
