package app.charting.core.properties;

/**
 * Marker for chart elements the user interacts with (AnnotationBase extends it).
 */
public interface Interaction {
}
