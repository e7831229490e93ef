/*
 * Adds nothing to Interaction; AnnotationElement.hitTest takes it as an argument.
 */
package app.chart.annotation;

import app.charting.core.properties.Interaction;

public interface AnnotationBase extends Interaction {

}
