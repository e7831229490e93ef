/*
 * Holds a mutable static int sentinel, unset, that starts at -1.
 */
package app.ble.dialog;

public final class Defaults {
    public static int unset = -1;
}
