/*
 * Holds a one-element array with a single layout resource id.
 */
package app.res;

public final class LayoutIds {
    public static final int[] layoutIds = {2130968835};
}
