/*
 * Empty marker type that declares no methods and carries no state.
 */
package app.chart.axis;

public interface Marker {
}
