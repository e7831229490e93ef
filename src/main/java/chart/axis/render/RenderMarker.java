/*
 * Marker interface declaring no methods; implementing it adds no behaviour.
 */
package chart.axis.render;

public interface RenderMarker {
}
