/*
 * Selects which bounds combineWith takes from another range: both, max only, or min only.
 */
package app.fifo;

public enum RangeUpdateMode {
    MinMax,
    Max,
    Min;
}
