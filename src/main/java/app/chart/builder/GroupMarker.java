package app.chart.builder;

/**
 * Marks the modifier group an inner modifier builder belongs to; the app passes null.
 */
public interface GroupMarker {
}
