package app.chart.annotation;

import app.chart.layout.Measurable;
import app.core.lifecycle.LayoutHost;

/**
 * Declares nothing itself and only joins Measurable with LayoutHost.
 */
public interface AnnotationOptions extends Measurable, LayoutHost {
}
