/*
 * Holds two fixed int codes in a public static array that callers read by index.
 */
package app.pump.ui;

public final class ConstantCodes {
    public static final int[] codes = new int[] {2097283076, 2097283077};
}
