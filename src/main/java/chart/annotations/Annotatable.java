/*
 * Empty interface with no members; AnnotationManager implements it as a marker.
 */
package chart.annotations;

public interface Annotatable {
}
