/*
 * Kinds of discrete touch gesture: single tap, double tap, long press and fling.
 */
package app.chart.gesture;

public enum GestureType {
    SingleTap,
    DoubleTap,
    LongPress,
    Fling
}
